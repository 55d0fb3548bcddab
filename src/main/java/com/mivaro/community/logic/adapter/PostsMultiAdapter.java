/*
 * Lists PostsEntity items through MultiTypeAdapter with two item delegates, registered in the
 * constructor: the text delegate first, then the image delegate. Each item's view comes from
 * whichever delegate MultiTypeAdapter picks.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.personal.logic.adapter.delegate.PostsImageItemDelegate;
import com.mivaro.personal.logic.adapter.delegate.PostsTextItemDelegate;

import java.util.List;

public class PostsMultiAdapter extends MultiTypeAdapter<PostsEntity> {

    public PostsMultiAdapter(Context context, List<PostsEntity> data) {
        super(context, data);
        addItemViewDelegate(new PostsTextItemDelegate(context));
        addItemViewDelegate(new PostsImageItemDelegate(context));
    }

}
