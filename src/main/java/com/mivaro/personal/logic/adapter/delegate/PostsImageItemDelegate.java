/*
 * Reuses the text row's layout and binding, then turns the picture strip on. Its isForViewType is
 * the exact opposite of the parent's, so each post matches exactly one of the two.
 */
package com.mivaro.personal.logic.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.community.R;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TreatGIFImageView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A post with pictures in a user's post list: the text row plus its first three pictures and, past
 * three, their count.
 */
public class PostsImageItemDelegate extends PostsTextItemDelegate {

    public PostsImageItemDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(PostsEntity item, int position) {
        return !TextUtils.isEmpty(item.imgs);
    }

    @Override
    public void convert(ViewHolder holder, PostsEntity item, int position) {
        super.convert(holder, item, position);
        // imgs is a comma-separated list. "a,b" fills two slots and hides the third; "a,b,c,d,e"
        // fills three and shows "5张".
        String[] imgs = item.imgs.split(",");
        holder.setVisible(R.id.posts_pict_ll, true);
        holder.setVisible(R.id.posts_pict_none, false);
        int[] slots = {R.id.pict_1, R.id.pict_2, R.id.pict_3};
        for (int i = 0; i < slots.length; i++) {
            TreatGIFImageView pict = holder.getView(slots[i]);
            // Every slot's visibility is set each time, so a reused row doesn't keep pictures from
            // an earlier post.
            pict.setVisibility(i < imgs.length ? View.VISIBLE : View.INVISIBLE);
            if (i < imgs.length) {
                pict.loadImage(CollectionUtils.formatImageUrl(imgs[i]));
            }
        }
        holder.setVisible(R.id.pict_count, imgs.length > 3);
        holder.setText(R.id.pict_count, imgs.length + "张");
    }
}
