/*
 * Adapts a single layout to every item of the list: the constructor registers one delegate that
 * claims every item, returns the given layout id and forwards binding to the subclass's convert. A
 * subclass supplies only convert, and the base adapter handles view types and recycling.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/** A list adapter of one item layout, over a list of T: convert binds a row. */
public abstract class BaseViewHolder<T> extends DataAdapter<T> {

    public BaseViewHolder(Context context, @LayoutRes final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Always true, because this is the only delegate, so every position uses layoutId.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                // Qualified with BaseViewHolder.this so the call reaches the outer abstract
                // convert rather than this delegate's own convert, which would recurse.
                BaseViewHolder.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
