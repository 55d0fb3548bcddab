/*
 * Shows ActivityDetail items in a MultiTypeAdapter whose only registered view delegate is
 * ActivityItemAdapter, built with the adapter's own context.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.ActivityDetail;

import java.util.List;

public class ActivityDetailAdapter extends MultiTypeAdapter<ActivityDetail>{
    public ActivityDetailAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new com.mivaro.community.logic.adapter.card.ActivityItemAdapter(context));
    }
}
