/*
 * Shows the no-data row in a multi-type list of column detail entries. It claims an item when the
 * item is null or its topicList is null or empty. Binding does nothing, so the row is just the
 * static no-data layout.
 */
package com.mivaro.community.logic.adapter.card;

import com.mivaro.community.R;
import com.mivaro.community.entity.ColumnDetailEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：无数据
 */
public class ColumnDetailDelegate implements ItemViewDelegate<ColumnDetailEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_no_data;
    }

    @Override
    public boolean isForViewType(ColumnDetailEntity item, int position) {
        return !hasTopicList(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ColumnDetailEntity t, int position) {
        bindItem(holder, t, position);
    }

    /**
     * Returns true only for a non-null entity whose topicList has entries, according to
     * CollectionUtils; isForViewType negates this result.
     */
    public boolean hasTopicList(ColumnDetailEntity t, int position) {
        return t != null && CollectionUtils.isNotEmpty(t.topicList);
    }

    public void bindItem(ViewHolder holder, ColumnDetailEntity t, int position) {
    }
}
