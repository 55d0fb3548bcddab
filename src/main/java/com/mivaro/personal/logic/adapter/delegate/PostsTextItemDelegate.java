/*
 * Binds a post to the item_my_publish_ row for a multi-type list adapter. It takes posts with no
 * pictures. PostsImageItemDelegate extends it for the rest and calls this convert before showing
 * its pictures.
 */
package com.mivaro.personal.logic.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.community.R;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A post without pictures in a user's post list: title, text, time, circle and reply count.
 */
public class PostsTextItemDelegate implements ItemViewDelegate<PostsEntity> {
    protected Context context;

    public PostsTextItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_publish_;
    }

    @Override
    public boolean isForViewType(PostsEntity item, int position) {
        return TextUtils.isEmpty(item.imgs);
    }

    @Override
    public void convert(ViewHolder holder, PostsEntity item, int position) {
        // The badge shows only when essence is exactly "1".
        holder.setVisible(R.id.post_essence, "1".equals(item.essence));
        holder.setVisible(R.id.posts_title_tv, !TextUtils.isEmpty(item.title));
        holder.setText(R.id.posts_title_tv, item.title);
        // When uuids is present the content goes through CollectionUtils.buildContent; otherwise
        // it is shown as is.
        holder.setText(R.id.posts_content_tv, TextUtils.isEmpty(item.uuids) ? item.content
                : CollectionUtils.buildContent(item.uuids, item.content));
        // Hides the picture strip and shows the no-picture part. The image subclass switches both
        // back.
        holder.setVisible(R.id.posts_pict_ll, false);
        holder.setVisible(R.id.posts_pict_none, true);
        holder.setText(R.id.posts_time_tv, item.createDate);
        holder.setText(R.id.circle_name_tv, item.clubName + "  |  ");
        // remarkTotal goes through formatCount, and "回帖" is appended to the result.
        holder.setText(R.id.remark_count_tv, CollectionUtils.formatCount(item.remarkTotal) + "回帖");
    }
}
