/*
 * Takes TOPIC events whose topic has videoInfo and binds them to the same item_my_publish_ row the
 * post delegates use, with the video's picture in the first slot. Text and counts come from
 * item.topic, while the time comes from item.createTime. A TOPIC event with no topic goes to
 * SimplePublishDelegate instead.
 */
package com.mivaro.personal.logic.adapter.mypublish;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.MyPublishData;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TreatGIFImageView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * func:视频帖子 — a post with a video (PostItemDelegate takes the others): title, text, the video's
 * picture, time, circle and reply count.
 */
public class PublishItemDelegate implements ItemViewDelegate<MyPublishData> {
    private Context context;

    public PublishItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_publish_;
    }

    @Override
    public boolean isForViewType(MyPublishData item, int position) {
        // These null checks are what protect convert, which reads item.topic and topic.videoInfo
        // without checking them.
        return "TOPIC".equals(item.eventSubType) && item.topic != null && item.topic.videoInfo != null;
    }

    @Override
    public void convert(ViewHolder holder, MyPublishData item, int position) {
        holder.setVisible(R.id.post_essence, "1".equals(item.topic.essence));
        holder.setVisible(R.id.posts_title_tv, !TextUtils.isEmpty(item.topic.title));
        holder.setText(R.id.posts_title_tv, item.topic.title);
        holder.setText(R.id.posts_content_tv, TextUtils.isEmpty(item.topic.uuids) ? item.topic.content
                : CollectionUtils.buildContent(item.topic.uuids, item.topic.content));
        // Without a video picture the strip is hidden and the no-picture part is shown.
        boolean hasPicture = !TextUtils.isEmpty(item.topic.videoInfo.videoImg);
        holder.setVisible(R.id.posts_pict_ll, hasPicture);
        holder.setVisible(R.id.posts_pict_none, !hasPicture);
        // The second and third slots are made invisible rather than hidden, so they keep their
        // space in the strip.
        holder.getView(R.id.pict_2).setVisibility(View.INVISIBLE);
        holder.getView(R.id.pict3Layout).setVisibility(View.INVISIBLE);
        holder.setVisible(R.id.pict_count, false);
        if (hasPicture) {
            TreatGIFImageView pict = holder.getView(R.id.pict_1);
            // pict_1 is set visible outright, so it doesn't depend on the reused row's earlier
            // state.
            pict.setVisibility(View.VISIBLE);
            pict.loadImage(CollectionUtils.formatImageUrl(item.topic.videoInfo.videoImg));
        }
        holder.setText(R.id.posts_time_tv, item.createTime);
        holder.setText(R.id.circle_name_tv, item.topic.clubName + "  |  ");
        // remarkTotal + "" makes the string that formatCount takes, and "回帖" follows the formatted
        // count.
        holder.setText(R.id.remark_count_tv, CollectionUtils.formatCount(item.topic.remarkTotal + "") + "回帖");
    }
}
