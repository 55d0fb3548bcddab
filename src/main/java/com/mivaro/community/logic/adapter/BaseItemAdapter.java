/*
 * Base RecyclerView adapter that by default inflates one layout for every row and leaves per-row
 * binding to subclasses through bindItem. onCreateViewHolder and onBindViewHolder forward to the
 * public createHolder and bindHolder hooks, so a subclass can override either step and keep the
 * default for the other. The item list is held by reference and may be null, which counts as
 * empty.
 */
package com.mivaro.community.logic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Protected so subclasses can reach it while binding; set through setListener, which returns
     * this for chaining.
     */
    protected OnItemClickListener listener;
    private List<T> items;
    private int layoutRes;


    public BaseItemAdapter(int layoutRes, List<T> items) {
        this.layoutRes = layoutRes;
        this.items = items;
    }


    public void replaceItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.inflate(parent, layoutRes);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final CommonViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    protected abstract void bindItem(CommonViewHolder holder, int position);

    protected T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public BaseItemAdapter setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Removes from the held list object itself and animates only that row; an index at or past the
     * size, such as 3 in a list of 3, is ignored.
     */
    public void removeItem(int index) {
        if (this.items != null && items.size() > index) {
            this.items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index, View childView);
    }
}
