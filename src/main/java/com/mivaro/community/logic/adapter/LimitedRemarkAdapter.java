/*
 * Caps RemarkAdapter's item count at five while binding exactly as RemarkAdapter does.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.mivaro.sports.modulepublic.bean.RemarkEntity;

import java.util.List;

/**
 * @description:帖子详情 评论最多5条
 */

public class LimitedRemarkAdapter extends RemarkAdapter {

    public LimitedRemarkAdapter(Context context, @LayoutRes int layoutResId, List<RemarkEntity> data) {
        super(context, layoutResId, data);
    }

    @Override
    public int getItemCount() {
        // For example, 8 remarks give a count of 5, and 3 remarks give 3.
        return super.getItemCount() > 5 ? 5 : super.getItemCount();
    }
}
