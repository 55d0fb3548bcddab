/*
 * Multi-type adapter for column content: single-topic, multi-topic and column-detail items each
 * get their own delegate, registered in that order.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.logic.adapter.card.ColumnDetailDelegate;
import com.mivaro.community.logic.adapter.card.ColumnMultiTopicAdapter;
import com.mivaro.community.logic.adapter.card.ColumnSingleTopicAdapter;

import java.util.List;

public class MixedDelegateAdapter extends MultiTypeAdapter {

    public MixedDelegateAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new ColumnSingleTopicAdapter(context));
        addItemViewDelegate(new ColumnMultiTopicAdapter(context));
        addItemViewDelegate(new ColumnDetailDelegate());
    }

    /**
     * Answers false to the base class's isShowSelector query for every item of this adapter.
     */
    @Override
    protected boolean isShowSelector() {
        return false;
    }
}
