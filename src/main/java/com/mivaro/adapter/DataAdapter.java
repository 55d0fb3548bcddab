package com.mivaro.adapter;

import android.content.Context;
import android.util.TypedValue;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A list adapter over a list of T that the screen keeps: the list bases clear it, add pages to it
 * and remove rows from it through here. Rows are drawn by the item view delegates added to it.
 */
public abstract class DataAdapter<T> extends MultiItemTypeAdapter<T> {

    public DataAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * These change the list only and send no notify; the caller notifies the adapter afterwards.
     */
    public void clear() {
        mDatas.clear();
    }

    public void addAll(List<T> datas) {
        // A null page is ignored.
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void remove(int position) {
        // position must lie within the list, or remove throws IndexOutOfBoundsException.
        mDatas.remove(position);
    }

    /** Whether a row shows the pressed state when touched. */
    protected boolean isShowSelector() {
        return true;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only a row without a background of its own gets the theme's selectable background, so
        // backgrounds set in a layout are kept.
        if (isShowSelector() && holder.itemView.getBackground() == null) {
            TypedValue value = new TypedValue();
            mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            holder.itemView.setBackgroundResource(value.resourceId);
        }
        super.onBindViewHolder(holder, position);
    }
}
