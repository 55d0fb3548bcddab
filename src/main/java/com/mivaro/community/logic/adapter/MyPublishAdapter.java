/*
 * Sets up a multi-type list adapter for MyPublishData items by registering six item view delegates
 * with the MultiTypeAdapter base, which receives the context and the data list.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.result.MyPublishData;
import com.mivaro.personal.logic.mypublish.InfoImagesDelegate;
import com.mivaro.personal.logic.adapter.mypublish.InfoItemDelegate;
import com.mivaro.personal.logic.adapter.mypublish.PlainPublishDelegate;
import com.mivaro.personal.logic.mypublish.PostItemDelegate;
import com.mivaro.personal.logic.adapter.mypublish.PublishItemDelegate;
import com.mivaro.personal.logic.adapter.mypublish.SimplePublishDelegate;

import java.util.List;

/**
 * 我的发布 列表adapter
 */
public class MyPublishAdapter extends MultiTypeAdapter<MyPublishData> {

    /**
     * The delegates are added right after super(context, data), so all six are registered before
     * the constructor returns. The first four are built with the context and the last two without
     * it.
     */
    public MyPublishAdapter(Context context, List<MyPublishData> data) {
        super(context, data);
        addItemViewDelegate(new InfoItemDelegate(context));
        addItemViewDelegate(new InfoImagesDelegate(context));
        addItemViewDelegate(new PostItemDelegate(context));
        addItemViewDelegate(new PublishItemDelegate(context));
        addItemViewDelegate(new SimplePublishDelegate());
        addItemViewDelegate(new PlainPublishDelegate());
    }

}
