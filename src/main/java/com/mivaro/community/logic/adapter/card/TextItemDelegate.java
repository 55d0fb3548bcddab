/*
 * Draws one "text" block of the discovery page: a block name, a subtitle, and one inflated row per
 * second-level entry with title, new price and old price. Each row opens the entry's jumpLink.
 * Rows are rebuilt inside a LinearLayout on every bind instead of being held by a nested list.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.DiscoveryListResult;
import com.mivaro.community.utils.ChannelDao;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：发现  文字模块（商品）：模块名、副标题，每个条目一行（标题、现价、原价），点击跳转
 */
public class TextItemDelegate implements ItemViewDelegate<DiscoveryListResult.DataBean.ListBean> {
    private Context context;

    public TextItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_discovery_text;
    }

    @Override
    public boolean isForViewType(DiscoveryListResult.DataBean.ListBean item, int position) {
        // The block must be type "2" and have at least one entry. An empty or missing
        // secondBlockData leaves the item to another delegate, so convert can iterate it without a
        // null check.
        return item != null && "2".equals(item.blockType) && item.secondBlockData != null && !item.secondBlockData.isEmpty();
    }

    @Override
    public void convert(ViewHolder holder, DiscoveryListResult.DataBean.ListBean bean, int position) {
        holder.setText(R.id.tv_head_title, TextUtils.isEmpty(bean.blockName) ? "" : bean.blockName);
        holder.setText(R.id.tv_second_title, TextUtils.isEmpty(bean.secondTitle) ? "" : bean.secondTitle);
        LinearLayout list = holder.getView(R.id.ll_text_list);
        // A recycled holder still holds the previous block's rows. Without clearing, each bind
        // would append its rows after the old ones.
        list.removeAllViews();
        // The loop variable is final so each row's click listener captures its own entry.
        for (final DiscoveryListResult.DataBean.ListBean.SecondListBean item : bean.secondBlockData) {
            // Inflated with the parent for layout params, but not attached (false), because
            // addView below attaches it exactly once.
            View row = LayoutInflater.from(context).inflate(R.layout.item_discovery_text_row, list, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(item.title) ? "" : item.title);
            ((TextView) row.findViewById(R.id.tv_new_price)).setText(TextUtils.isEmpty(item.newPrice) ? "" : item.newPrice);
            ((TextView) row.findViewById(R.id.tv_old_price)).setText(TextUtils.isEmpty(item.oldPrice) ? "" : item.oldPrice);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row opens its own entry's link. For example, the third row opens the
                    // third entry's jumpLink.
                    ChannelDao.openUrl(context, item.jumpLink);
                }
            });
            list.addView(row);
        }
    }
}
