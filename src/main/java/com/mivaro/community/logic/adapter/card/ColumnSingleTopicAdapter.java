package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.ColumnDetailEntity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.a.a.a.a;
import com.zhy.a.a.a.c;

/************************************************
 * 功能描述：单独一个topic逻辑
 *
 ************************************************
 */
public class ColumnSingleTopicAdapter implements a<ColumnDetailEntity> {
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
    public void convert(c viewHolder, ColumnDetailEntity entity, int i) {
        bindSingleTopic(viewHolder, entity, i);
    }

    public ColumnSingleTopicAdapter(Context context) {
        this.context = context;
    }


    /**
     * Handles only columns with exactly one topic; the multi-topic delegate takes sizes above one,
     * so the two never claim the same item.
     */
    public boolean isValid(ColumnDetailEntity entity, int position) {
        return (entity != null && entity.topicList != null && entity.topicList.size() == 1);
    }

    public void bindSingleTopic(c holder, final ColumnDetailEntity entity, int position) {
        holder.a(R.id.tv_column_title, entity.columnName);

        // Safe to read index 0 because isValid required exactly one topic.
        final ColumnDetailEntity.TopicDetail topic = entity.topicList.get(0);
        holder.a(R.id.tv_big, topic.title);
        com.bumptech.glide.l.c(context).a(CollectionUtils.getImageUrl(topic.img))
                .d().d(R.drawable.img_banner_holder)
                .j(R.drawable.img_banner_holder)
                .a((ImageView) holder.a(R.id.img_big));
        // A tap opens the detail page of this topic by its topicId.
        holder.a(R.id.img_big, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostsDetailActivity.class);
                intent.putExtra("id", topic.topicId);
                context.startActivity(intent);
            }
        });
    }
}
