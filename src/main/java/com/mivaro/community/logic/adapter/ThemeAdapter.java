/*
 * Lists ThemeInfo items through MultiTypeAdapter with ThemeItemAdapter as the only view delegate.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.result.ThemeInfo;
import com.mivaro.community.logic.adapter.card.ThemeItemAdapter;

import java.util.List;

public class ThemeAdapter extends MultiTypeAdapter<ThemeInfo> {

    public ThemeAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new ThemeItemAdapter(context));
    }

    /**
     * Returns false to the base class's isShowSelector hook for this list.
     */
    @Override
    protected boolean isShowSelector() {
        return false;
    }
}
