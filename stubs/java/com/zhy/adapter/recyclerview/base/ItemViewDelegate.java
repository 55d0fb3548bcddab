/*
 * Stand-in for baseAdapter (com.zhy:base-rvadapter, not served): one kind of row in a MultiItemTypeAdapter.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /** Whether this delegate draws the item at that position. */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
