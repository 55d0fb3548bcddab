/*
 * Binds a column card that holds exactly one topic: the column name, the topic's title and image,
 * and a tap on the image that opens PostsDetailActivity with the topic's id. isForViewType admits
 * only entities whose topic list has size one, which is what lets bindSingleTopic read index 0
 * directly.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.ColumnDetailEntity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/************************************************
 * 功能描述：单独一个topic逻辑
 *
 ************************************************
 */
public class ColumnSingleTopicAdapter implements ItemViewDelegate<ColumnDetailEntity> {
    public Context context;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.column_item_layout;
    }

    @Override
    public boolean isForViewType(ColumnDetailEntity entity, int i) {
        return isValid(entity, i);
    }

    @Override
    public void convert(ViewHolder viewHolder, ColumnDetailEntity entity, int i) {
        bindSingleTopic(viewHolder, entity, i);
    }

    public ColumnSingleTopicAdapter(Context context) {
        this.context = context;
    }


    public boolean isValid(ColumnDetailEntity entity, int position) {
        // A null entity, a null list or any other size is left to other delegates;
        // ColumnMultiTopicAdapter takes sizes above one.
        return (entity != null && entity.topicList != null && entity.topicList.size() == 1);
    }

    public void bindSingleTopic(ViewHolder holder, final ColumnDetailEntity entity, int position) {
        holder.setText(R.id.tv_column_title, entity.columnName);

        // Index 0 always exists here, because isValid admitted only lists of size one.
        final ColumnDetailEntity.TopicDetail topic = entity.topicList.get(0);
        holder.setText(R.id.tv_big, topic.title);
        // The banner placeholder is shown while loading and again if the load fails, and
        // centerCrop fills the view.
        Glide.with(context).load(CollectionUtils.formatImageUrl(topic.img))
                .centerCrop().placeholder(R.drawable.img_banner_holder)
                .error(R.drawable.img_banner_holder)
                .into((ImageView) holder.getView(R.id.img_big));
        holder.setOnClickListener(R.id.img_big, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostsDetailActivity.class);
                intent.putExtra("", topic.topicId);
                context.startActivity(intent);
            }
        });
    }
}
