package com.mivaro.adapter;

import android.content.Context;

import java.util.List;

/** A list adapter whose rows take the layout of the first item view delegate that claims them. */
public class MultiTypeAdapter<T> extends DataAdapter<T> {

    /**
     * Add one delegate per row kind; every item must be claimed by one.
     */
    public MultiTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
