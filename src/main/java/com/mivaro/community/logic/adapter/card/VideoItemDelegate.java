/*
 * Binds a video post in the information flow: title, duration and cover picture. It claims only
 * posts that carry videoInfo, so other post kinds in the same list fall to other delegates.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.InformationFlowResult;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 视频帖条目：封面、时长、标题
 */
public class VideoItemDelegate implements ItemViewDelegate<InformationFlowResult.InformationFlowPage.ListBean> {
    private Context context;

    public VideoItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video_card;
    }

    @Override
    public boolean isForViewType(InformationFlowResult.InformationFlowPage.ListBean item, int position) {
        // A null videoInfo fails this test, which lets convert dereference item.videoInfo without
        // a check.
        return item != null && item.videoInfo != null;
    }

    @Override
    public void convert(ViewHolder holder, InformationFlowResult.InformationFlowPage.ListBean item, int position) {
        // The text shown is the title, or the content when the title is empty, or "" when both are
        // missing. For example, title "" and content "goal" shows "goal".
        holder.setText(R.id.tv_video_title, TextUtils.isEmpty(item.title) ? (item.content == null ? "" : item.content) : item.title);
        holder.setText(R.id.video_time, item.videoInfo.videoTime == null ? "" : item.videoInfo.videoTime);
        // The cover is loaded through ImageLoaderUtils only when videoImg is non-empty.
        if (!TextUtils.isEmpty(item.videoInfo.videoImg)) {
            ImageLoaderUtils.loadImage(context, item.videoInfo.videoImg, (ImageView) holder.getView(R.id.post_video_cover));
        }
    }
}
