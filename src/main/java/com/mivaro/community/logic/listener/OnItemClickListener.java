/*
 * Item click callback passing the BaseViewHolder, clicked view and position.
 */
package com.mivaro.community.logic.listener;

import android.view.View;

import com.mivaro.adapter.BaseViewHolder;

public interface OnItemClickListener {
    void onItemClick(BaseViewHolder adapter, View v, int position);
}
