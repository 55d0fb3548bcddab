/*
 * Catches discovery list blocks that no other check here accepts, and shows them as a static
 * not-supported row with nothing bound. The test depends on ServerUrls.isDebugEnv.
 */
package com.mivaro.community.logic.adapter.card;

import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.DiscoveryListResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：不支持的模块
 */
public class DiscoveryNotFoundDelegate implements ItemViewDelegate<DiscoveryListResult.DataBean.ListBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_not_found;
    }

    @Override
    public boolean isForViewType(DiscoveryListResult.DataBean.ListBean item, int position) {
        return isUnsupportedBlock(item, position);
    }

    @Override
    public void convert(ViewHolder holder, DiscoveryListResult.DataBean.ListBean t, int position) {
        bindNotFound(holder, t, position);
    }

    public boolean isUnsupportedBlock(DiscoveryListResult.DataBean.ListBean t, int position) {
        // Outside debug, an item matches unless it is a type "1" block with five entries, a type
        // "2" block with entries, type "3", or type "4". In debug, the type "1" and type "4"
        // exclusions drop out, so those items match too. A null item matches in both cases.
        return (ServerUrls.isDebugEnv || !(t != null && "1".equals(t.blockType) && t.secondBlockData != null && t.secondBlockData.size() == 5))
                && !(t != null && "2".equals(t.blockType) && t.secondBlockData != null && !t.secondBlockData.isEmpty())
                && !(t != null && "3".equals(t.blockType))
                && (ServerUrls.isDebugEnv || !(t != null && "4".equals(t.blockType)));
    }

    public void bindNotFound(ViewHolder holder, DiscoveryListResult.DataBean.ListBean t, int position) {
    }
}
