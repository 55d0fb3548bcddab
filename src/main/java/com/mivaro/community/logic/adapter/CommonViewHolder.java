/*
 * Wraps one inflated RecyclerView row and caches its child views by id, so repeated getView calls
 * for the same id skip findViewById; inflate builds the row without attaching it to the parent.
 */
package com.mivaro.community.logic.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础RecyclerViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewCache;
    private View rootView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.viewCache = new SparseArray<>();
    }

    public static CommonViewHolder inflate(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonViewHolder(view);

    }

    /**
     * Returns the cached view or looks it up under rootView. A null lookup is stored but still
     * reads as a miss, and the cast is unchecked, so asking for the wrong T fails at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }


}
