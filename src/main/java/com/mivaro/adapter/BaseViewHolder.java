package com.mivaro.adapter;

import android.support.v7.widget.RecyclerView;

/** A list adapter of one item layout, over a list of T. */
public abstract class BaseViewHolder<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
