/*
 * Item adapter for RecommendEntity rows. It passes the item_recommend_child layout and the given
 * list to BaseItemAdapter's constructor.
 */
package com.mivaro.community.logic.adapter;

import com.mivaro.community.R;
import com.mivaro.community.entity.RecommendEntity;

import java.util.List;

public class RecommendChildAdapter extends BaseItemAdapter<RecommendEntity> {

    public RecommendChildAdapter(List<RecommendEntity> data) {
        super(R.layout.item_recommend_child, data);
    }

    @Override
    protected void bindItem(CommonViewHolder holder, int position) {

    }
}
