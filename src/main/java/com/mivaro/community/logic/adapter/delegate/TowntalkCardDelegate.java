/*
 * Binds a topic card in the topic lists: title, a time span built from the start and end times,
 * and a picture loaded by Glide. Any non-null ActivityDetail is drawn by this delegate, so it
 * suits a list holding only topics.
 */
package com.mivaro.community.logic.adapter.delegate;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.community.R;
import com.mivaro.community.entity.ActivityDetail;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A topic card of the topic lists: its picture, title and time.
 */
public class TowntalkCardDelegate implements ItemViewDelegate<ActivityDetail> {
    private Context context;

    public TowntalkCardDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_towntalk_card;
    }

    @Override
    public boolean isForViewType(ActivityDetail item, int position) {
        return item != null;
    }

    @Override
    public void convert(ViewHolder holder, ActivityDetail item, int position) {
        holder.setText(R.id.towntalk_title, item.title);
        // The two times are joined with a hyphen as given. For example, startTime "05.01" and
        // endTime "05.07" show "05.01-05.07".
        holder.setText(R.id.towntalk_time, item.startTime + "-" + item.endTime);
        // Only a placeholder is set, with no error drawable. The picture is center-cropped into
        // the card's image view.
        Glide.with(context).load(CollectionUtils.formatImageUrl(item.img)).centerCrop()
                .placeholder(R.drawable.placeholder_grey).into((ImageView) holder.getView(R.id.towntalk_img));
    }
}
