/*
 * Binds a column post row: title and creation date as given, plus a picture that is shown and
 * loaded only when the post has an image address. The image address is passed through
 * CollectionUtils.formatImageUrl before Glide loads it with a grey placeholder.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostInfoEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 专栏帖子条目: the post's title, date and picture (hidden when it has none).
 */
public class PostItemDelegate implements ItemViewDelegate<PostInfoEntity> {
    private Context context;

    public PostItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_info;
    }

    @Override
    public boolean isForViewType(PostInfoEntity item, int position) {
        return item != null;
    }

    @Override
    public void convert(ViewHolder holder, PostInfoEntity post, int position) {
        holder.setText(R.id.posts_title_tv, post.title);
        holder.setText(R.id.posts_time_tv, post.createDate);
        // The visibility is set on every bind, not only when hiding. A recycled row that last
        // showed a picture must hide it for a post without one.
        holder.setVisible(R.id.img_pic, !TextUtils.isEmpty(post.img));
        if (!TextUtils.isEmpty(post.img)) {
            // The grey drawable stands in both while loading and when the load fails. centerCrop
            // fills the view's bounds.
            Glide.with(context).load(CollectionUtils.formatImageUrl(post.img)).centerCrop()
                    .placeholder(R.drawable.placeholder_grey).error(R.drawable.placeholder_grey)
                    .into((ImageView) holder.getView(R.id.img_pic));
        }
    }
}
