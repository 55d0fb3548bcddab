/*
 * Binds one activity card in a multi-type list. The delegate accepts any non-null ActivityDetail
 * and hands it to bindActivity with its adapter position. bindActivity fills the title, date range
 * and cover, picks a background by position, and toggles a state flag and a leading spacer.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.ActivityDetail;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 活动条目的适配器
 */
public class ActivityItemAdapter implements ItemViewDelegate<ActivityDetail> {
    private Context context;

    public ActivityItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.activity_item_layout;
    }

    @Override
    public boolean isForViewType(ActivityDetail activityDetail, int i) {
        return isValid(activityDetail, i);
    }

    @Override
    public void convert(ViewHolder viewHolder, ActivityDetail activityDetail, int i) {
        bindActivity(viewHolder, activityDetail, i);
    }

    public boolean isValid(ActivityDetail item, int position) {
        return item != null;
    }

    public void bindActivity(ViewHolder holder, final ActivityDetail activityDetail, int position) {
        holder.setText(R.id.tv_activity_title, activityDetail.title);
        holder.setText(R.id.tv_activity_date, "活动时间：" + activityDetail.startTime + "-" + activityDetail.endTime);

        Glide.with(context).load(CollectionUtils.formatImageUrl(activityDetail.img)).centerCrop().into((ImageView) holder.getView(R.id.img_content_bg));
        // Backgrounds cycle through drawables named bg_activity0 to bg_activity9, looked up by
        // name in the com.mivaro.community package; position 13 uses bg_activity3. getIdentifier
        // returns 0 when no drawable has that name.
        int index = position % 10;
        int resId = context.getResources().getIdentifier("bg_activity" +  index, "drawable", "com.mivaro.community");
        holder.setBackgroundRes(R.id.img_bg, resId);

        // The flag shows only when isOver is exactly "0"; null or any other value hides it.
        if ("0".equals(activityDetail.isOver)) {
            holder.setVisible(R.id.tv_activity_flag, true);
        } else {
            holder.setVisible(R.id.tv_activity_flag, false);
        }


        // first_space shows only on the first row.
        if (position == 0) {
            holder.setVisible(R.id.first_space, true);
        } else {
            holder.setVisible(R.id.first_space, false);
        }
    }
}
