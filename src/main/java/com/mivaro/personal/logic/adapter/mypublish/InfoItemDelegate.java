/*
 * Picks news events that carry their info body and binds them to the info_images_item row, with at
 * most the cover in the first picture slot. The plain and simple delegates share isNews and use it
 * to take the news events left over.
 */
package com.mivaro.personal.logic.adapter.mypublish;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.MyPublishData;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TreatGIFImageView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * func:资讯 — a news item other than a picture set (InfoImagesDelegate): title, cover, time and comment count.
 */
public class InfoItemDelegate implements ItemViewDelegate<MyPublishData> {
    private Context context;

    public InfoItemDelegate(Context context) {
        this.context = context;
    }

    /**
     * News means exactly NEWS, NEWS_DAILY or NEWS_SHORT_VIDEO. Any other value, including null, is
     * not news.
     */
    static boolean isNews(MyPublishData item) {
        return "NEWS".equals(item.eventSubType) || "NEWS_DAILY".equals(item.eventSubType)
                || "NEWS_SHORT_VIDEO".equals(item.eventSubType);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_images_item;
    }

    @Override
    public boolean isForViewType(MyPublishData item, int position) {
        // contentType 2 is excluded only for NEWS. A NEWS_DAILY or NEWS_SHORT_VIDEO item with
        // contentType 2 still comes here.
        return isNews(item) && item.info != null && !("NEWS".equals(item.eventSubType) && item.info.contentType == 2);
    }

    @Override
    public void convert(ViewHolder holder, MyPublishData item, int position) {
        holder.setVisible(R.id.info_title_tv, !TextUtils.isEmpty(item.info.title));
        holder.setText(R.id.info_title_tv, item.info.title);
        holder.setVisible(R.id.info_pict_ll, !TextUtils.isEmpty(item.info.cover));
        // The other slots and the count are hidden each time, since only the cover is ever shown.
        holder.setVisible(R.id.pict_2, false);
        holder.setVisible(R.id.pict3Layout, false);
        holder.setVisible(R.id.pict_count, false);
        if (!TextUtils.isEmpty(item.info.cover)) {
            ((TreatGIFImageView) holder.getView(R.id.pict_1)).loadImage(CollectionUtils.formatImageUrl(item.info.cover));
        }
        holder.setText(R.id.info_time_tv, item.createTime);
        // commentNum + "" turns the number into the string that formatCount takes.
        holder.setText(R.id.info_remark_tv, CollectionUtils.formatCount(item.info.commentNum + "") + "评论");
    }
}
