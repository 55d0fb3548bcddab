/*
 * Multi-type adapter whose only registered delegate is DiscoveryGameListDelegate, built with the
 * caller's context.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.logic.adapter.card.DiscoveryGameListDelegate;

import java.util.List;

public class SimpleAdapter extends MultiTypeAdapter {
    public SimpleAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new DiscoveryGameListDelegate(context));
    }
}
