/*
 * Binds a column card that holds several topics: a large first topic, smaller top and bottom
 * slots, and an optional "more" link. It accepts only entities with more than one topic.
 * ColumnSingleTopicAdapter takes exactly one, so a column whose topic list is null or empty
 * matches neither. bindMultiTopic walks the topic list, fills each slot by index, and makes each
 * image open PostsDetailActivity with that topic's id.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.ColumnDetailEntity;
import com.mivaro.community.logic.activity.ColumnPostActivity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.utils.StringUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/************************************************
 * 功能描述：多个topic逻辑
 *
 ************************************************
 */
public class ColumnMultiTopicAdapter implements ItemViewDelegate<ColumnDetailEntity> {
    public Context context;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.column_more_item_layout;
    }

    @Override
    public boolean isForViewType(ColumnDetailEntity entity, int i) {
        return isValid(entity, i);
    }

    @Override
    public void convert(ViewHolder viewHolder, ColumnDetailEntity entity, int i) {
        bindMultiTopic(viewHolder, entity, i);
    }

    public ColumnMultiTopicAdapter(Context context) {
        this.context = context;
    }

    public boolean isValid(ColumnDetailEntity entity, int position) {
        return entity != null && entity.topicList != null && entity.topicList.size() > 1;
    }

    public void bindMultiTopic(ViewHolder holder, final ColumnDetailEntity entity, int position) {
        holder.setText(R.id.tv_column_title, entity.columnName);

        final List<ColumnDetailEntity.TopicDetail> topicList = entity.topicList;

        // The bottom slot's container is shown only when there are at least three topics.
        if (topicList.size() < 3) {
            holder.setVisible(R.id.bottom_layout, false);
        } else {
            holder.setVisible(R.id.bottom_layout, true);
        }

        // Only indexes 0 to 2 have slots, so topics after the third reach default and are not
        // shown. Each listener captures its own final topic, so every image opens the topic it
        // displays.
        for (int i = 0; i < topicList.size(); i++) {
            final ColumnDetailEntity.TopicDetail topic = entity.topicList.get(i);

            switch (i) {
                case 0:
                    holder.setText(R.id.tv_big, topic.title);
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
                    break;
                case 1:
                    // Titles in the two smaller slots go through normalizeBrackets and then
                    // toHalfWidth; the large slot shows the raw title.
                    holder.setText(R.id.tv_top, StringUtils.toHalfWidth(StringUtils.normalizeBrackets(topic.title)));
                    Glide.with(context).load(CollectionUtils.formatImageUrl(topic.img))
                            .centerCrop().placeholder(R.drawable.img_banner_holder)
                            .error(R.drawable.img_banner_holder)
                            .into((ImageView) holder.getView(R.id.img_top));
                    holder.setOnClickListener(R.id.img_top, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PostsDetailActivity.class);
                            intent.putExtra("", topic.topicId);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    holder.setText(R.id.tv_bottom, StringUtils.toHalfWidth(StringUtils.normalizeBrackets(topic.title)));
                    Glide.with(context).load(CollectionUtils.formatImageUrl(topic.img))
                            .centerCrop().placeholder(R.drawable.img_banner_holder)
                            .error(R.drawable.img_banner_holder)
                            .into((ImageView) holder.getView(R.id.img_bottom));
                    holder.setOnClickListener(R.id.img_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PostsDetailActivity.class);
                            intent.putExtra("", topic.topicId);
                            context.startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }


        // TextUtils.equals tolerates a null isMore; only "1" shows the link and sets its listener,
        // which opens ColumnPostActivity with the column's id and name.
        if (TextUtils.equals("1", entity.isMore)) {
            holder.setVisible(R.id.show_more_layout, true);
            holder.setOnClickListener(R.id.show_more_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ColumnPostActivity.class);
                    intent.putExtra("columnId", entity.id);
                    intent.putExtra("columnName", entity.columnName);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.setVisible(R.id.show_more_layout, false);
        }
    }
}
