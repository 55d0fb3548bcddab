/*
 * Multi-type adapter for ActivityDetail lists whose constructor registers TowntalkCardDelegate as
 * its only item view delegate.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.ActivityDetail;
import com.mivaro.community.logic.adapter.delegate.TowntalkCardDelegate;

import java.util.List;

public class TowntalkAdapter extends MultiTypeAdapter<ActivityDetail> {

    public TowntalkAdapter(Context context, List mData) {
        super(context, mData);
        addItemViewDelegate(new TowntalkCardDelegate(context));
    }
}
