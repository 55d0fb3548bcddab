/*
 * Multi-type adapter whose only registered delegate is VideoItemDelegate, which receives the
 * caller's context.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.logic.adapter.card.VideoItemDelegate;

import java.util.List;

public class SingleDelegateAdapter extends MultiTypeAdapter {
    public SingleDelegateAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new VideoItemDelegate(context));
    }
}
