package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.ActivityDetail;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.a.a.a.a;
import com.zhy.a.a.a.c;

/**
 * 活动条目的适配器
 */
public class ActivityItemAdapter implements a<ActivityDetail> {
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
    public void convert(c viewHolder, ActivityDetail activityDetail, int i) {
        bindActivity(viewHolder, activityDetail, i);
    }

    public boolean isValid(ActivityDetail item, int position) {
        return true && item != null;
    }

    public void bindActivity(c holder, final ActivityDetail activityDetail, int position) {
        holder.a(R.id.tv_activity_title, activityDetail.title);
        holder.a(R.id.tv_activity_date, "活动时间：" + activityDetail.startTime + "-" + activityDetail.endTime);

        com.bumptech.glide.l.c(context).a(CollectionUtils.getImageUrl(activityDetail.img)).d().a((ImageView) holder.a(R.id.img_content_bg));
        // Picks one of ten backgrounds by position, e.g. position 13 uses bg_activity3.
        // getIdentifier returns 0 if that drawable is missing.
        int index = position % 10;
        int resId = context.getResources().getIdentifier("bg_activity" +  index, "drawable", "com.mivaro.community");
        holder.c(R.id.img_bg, resId);

        // Only "0" shows the flag; any other value, including null, hides it.
        if ("0".equals(activityDetail.isOver)) {
            holder.a(R.id.tv_activity_flag, true);
        } else {
            holder.a(R.id.tv_activity_flag, false);
        }


        // Extra top spacing only for the first item.
        if (position == 0) {
            holder.a(R.id.first_space, true);
        } else {
            holder.a(R.id.first_space, false);
        }
    }
}
