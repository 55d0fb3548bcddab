/*
 * Lists PostInfoEntity items through a multi-type adapter whose only registered delegate is
 * PostItemDelegate, built with the caller's context.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.PostInfoEntity;
import com.mivaro.community.logic.adapter.card.PostItemDelegate;

import java.util.List;

public class PostInfoAdapter extends MultiTypeAdapter<PostInfoEntity> {
    public PostInfoAdapter(Context context, List<PostInfoEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new PostItemDelegate(context));
    }
}
