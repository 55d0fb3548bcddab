/*
 * Renders a "TOPIC" feed item that has no video as an essence marker, title, content, up to three
 * pictures, a time, a club name and a reply count. A RecyclerView multi-type adapter calls
 * isForViewType to route items here, inflates getItemViewLayoutId and calls convert, which
 * delegates to renderItem. An essence flag of "1" both shows post_essence and adds leading spacing
 * characters to whichever text view comes first. Pictures come from a comma-separated imgs string.
 */
package com.mivaro.personal.logic.mypublish;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.MyPublishData;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TreatGIFImageView;

/**
 * func:帖子信息
 */
public class PostItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<MyPublishData> {
    private Context context;

    public PostItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_publish_;
    }

    @Override
    public boolean isForViewType(MyPublishData item, int position) {
        return isTopicWithoutVideo(item, position);
    }

    /**
     * True only for eventSubType "TOPIC" with a non-null topic whose videoInfo is null; position
     * is ignored, and eventSubType must be non-null.
     */
    public boolean isTopicWithoutVideo(MyPublishData item, int position) {
        if(item.eventSubType.equals("TOPIC")) {
            if(item.topic != null && item.topic.videoInfo == null) {
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final MyPublishData item, int position) {
        renderItem(holder, item, position);
    }

    /**
     * Assumes item.topic is non-null, which isForViewType ensures for items routed here.
     */
    public void renderItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, final MyPublishData item, int position) {
        // 设置精华帖标识
        if ("1".equals(item.topic.essence)) {
            holder.setVisible(R.id.post_essence, true);
        } else {
            holder.setVisible(R.id.post_essence, false);
        }
        // 帖子标题
        if (TextUtils.isEmpty(item.topic.title)) {
            holder.setVisible(R.id.posts_title_tv, false);
        } else {
            // For essence posts, the title is prefixed with two spacing characters whenever the
            // essence marker is visible.
            if ("1".equals(item.topic.essence)) {
                holder.setText(R.id.posts_title_tv, "\u3000\u2000"
                        + item.topic.title);
            } else {
                holder.setText(R.id.posts_title_tv, item.topic.title);
            }
            holder.setVisible(R.id.posts_title_tv, true);
        }
        // 帖子内容
        if (!TextUtils.isEmpty(item.topic.uuids)) {
            String content = CollectionUtils.buildContent(item.topic.uuids,
                    item.topic.content);
            if ("1".equals(item.topic.essence)) {
                if (TextUtils.isEmpty(item.topic.title)) {
                    holder.setText(R.id.posts_content_tv, "\u3000\u3000\u2000"
                            + content);
                } else {
                    holder.setText(R.id.posts_content_tv, content);
                }
            } else {
                holder.setText(R.id.posts_content_tv, content);
            }

        } else {
            // Without uuids, the raw content is shown, following the same prefix rule: it is added
            // only for an essence post with no title.
            if (!TextUtils.isEmpty(item.topic.title)) {
                holder.setText(R.id.posts_content_tv, item.topic.content);
            } else {
                if ("1".equals(item.topic.essence)) {
                    holder.setText(R.id.posts_content_tv, "\u3000\u3000\u2000"
                            + item.topic.content);
                } else {
                    holder.setText(R.id.posts_content_tv, item.topic.content);
                }
            }
        }

        // "a.jpg,b.jpg" splits into two entries. String.split drops trailing empty strings, so ","
        // gives an empty array and falls into the no-picture branch below.
        String imgs[] = null;
        if (!TextUtils.isEmpty(item.topic.imgs)) {
            imgs = item.topic.imgs.split(",");
        }

        TreatGIFImageView pict1 = holder.getView(R.id.pict_1);
        TreatGIFImageView pict2 = holder.getView(R.id.pict_2);
        TreatGIFImageView pict3 = holder.getView(R.id.pict_3);
        RelativeLayout pict3Layout = holder.getView(R.id.pict3Layout);

        // Width is the slot's height times the shared aspect ratio, truncated; for example, height
        // 100 and ratio 1.33 give 133. The third slot sizes its RelativeLayout wrapper.
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) pict1.getLayoutParams();
        p1.width = (int) (p1.height * CollectionUtils.getImageAspectRatio());
        pict1.setLayoutParams(p1);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) pict2.getLayoutParams();
        p2.width = (int) (p2.height * CollectionUtils.getImageAspectRatio());
        pict2.setLayoutParams(p2);

        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) pict3Layout.getLayoutParams();
        p3.width = (int) (p3.height * CollectionUtils.getImageAspectRatio());
        pict3Layout.setLayoutParams(p3);

        // All slots get an explicit visibility in each branch because the holder may still show a
        // previous item's pictures. When there are no pictures, posts_pict_none replaces the
        // picture row.
        if (imgs != null && imgs.length > 0) {
            holder.setVisible(R.id.posts_pict_ll, true);
            holder.setVisible(R.id.posts_pict_none, false);
            if (imgs.length > 2) {
                pict1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                pict2.loadImage(CollectionUtils.formatImageUrl(imgs[1]));
                pict3.loadImage(CollectionUtils.formatImageUrl(imgs[2]));
                pict1.setVisibility(View.VISIBLE);
                pict2.setVisibility(View.VISIBLE);
                pict3Layout.setVisibility(View.VISIBLE);
            } else if (imgs.length == 2) {
                pict1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                pict2.loadImage(CollectionUtils.formatImageUrl(imgs[1]));
                pict1.setVisibility(View.VISIBLE);
                pict2.setVisibility(View.VISIBLE);
                pict3Layout.setVisibility(View.INVISIBLE);
            } else if (imgs.length == 1) {
                pict1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                pict1.setVisibility(View.VISIBLE);
                pict2.setVisibility(View.INVISIBLE);
                pict3Layout.setVisibility(View.INVISIBLE);
            }

            // The count badge is visible only for four or more images; with six it reads "6" plus
            // the suffix.
            holder.setVisible(R.id.pict_count, imgs.length > 3);
            holder.setText(R.id.pict_count, imgs.length + "张");
        } else {
            holder.setVisible(R.id.posts_pict_ll, false);
            holder.setVisible(R.id.posts_pict_none, true);
        }

        // Time is written even when empty, and the club name is followed by a padded separator
        // before the reply count.
        holder.setText(R.id.posts_time_tv, item.createTime);
        holder.setText(R.id.circle_name_tv, item.topic.clubName
                + "  |  ");
        // remarkTotal is concatenated to a string before formatCount, then the suffix is appended.
        holder.setText(R.id.remark_count_tv,
                CollectionUtils.formatCount(item.topic.remarkTotal
                        + "") + "回帖");

    }


}
