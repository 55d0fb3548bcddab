/*
 * Binds one vote option in one of two modes chosen by showResult. Without results the row shows a
 * selected or unselected icon from status and reports taps by position to a VoteClickListener;
 * with results it shows a percentage label and a bar that grows from zero to the option's share of
 * the row width. setShowResult and setListener do not notify the adapter, so they take effect on
 * the next bind.
 */
package com.mivaro.community.logic.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.bean.VoteEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 投票
 */
public class VoteAdapter extends BaseViewHolder<VoteEntity> {
    private VoteClickListener listener;
    private boolean showResult = false;

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    private Context context;

    public VoteAdapter(Context context, int layoutId, List<VoteEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, VoteEntity vote, int position) {
        bindVote(holder, vote, position);
    }


    public void setListener(VoteClickListener listener) {
        this.listener = listener;
    }

    public interface VoteClickListener {
        void onItemClick(int position);
    }

    protected void bindVote(ViewHolder holder, final VoteEntity vote, final int position) {
        final View percentView = holder.getView(R.id.percent_view);
        holder.setText(R.id.vote_content, vote.content);

        // The layout params are captured once and changed on every animation frame, then set back
        // so the bar lays out again.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) percentView.getLayoutParams();
        // Full bar width for 100%: screen width less 20 dp, e.g. 1080 px less 60 px at density 3
        // gives 1020 px.
        final int maxWidth = AppUtils.getScreenWidth() - DensityUtils.dip2px(20);
        if (showResult) {
            ((TextView) holder.getView(R.id.vote_content)).setTextColor(context.getResources().getColor(R.color.circle_common_30));
            holder.setVisible(R.id.select_status_icon, false);
            // The proportion arrives as a string; "100.0" and "0.0" show as 100% and 0%, any other
            // value as written, so "33.3" shows 33.3%.
            if ("100.0".equals(vote.proportion)) {
                holder.setText(R.id.percent_tip, 100 + "%");
            } else if ("0.0".equals(vote.proportion)) {
                holder.setText(R.id.percent_tip, 0 + "%");
            } else {
                holder.setText(R.id.percent_tip, vote.proportion + "%");
            }
            holder.setVisible(R.id.percent_tip, true);
            // A null or empty proportion hides the bar and starts no animation.
            if (!TextUtils.isEmpty(vote.proportion)) {

                // Status "1" gets the stronger blue bar and label color, "0" the pale one.
                if ("0".equals(vote.status)) {
                    holder.setBackgroundColor(R.id.percent_view, context.getResources().getColor(R.color.color_D7EFF8));
                    ((TextView) holder.getView(R.id.percent_tip)).setTextColor(context.getResources().getColor(R.color.circle_common_99));
                } else if ("1".equals(vote.status)) {
                    holder.setBackgroundColor(R.id.percent_view, context.getResources().getColor(R.color.color_7EDAFD));
                    ((TextView) holder.getView(R.id.percent_tip)).setTextColor(context.getResources().getColor(R.color.color_0D7DE0));
                }
                // The cast truncates, so "33.3" animates to 33; a non-numeric proportion throws
                // NumberFormatException.
                final int percent = (int) Double.parseDouble(vote.proportion);
                holder.setVisible(R.id.percent_view, true);
                //创建一个ValueAnimator提供的对象，并设置好属性
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percent);
                valueAnimator.setDuration(500);
                //为ValueAnimator对象设置一个数值变化的监听器
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 获取改变后的值
                        int curValue = (int) animation.getAnimatedValue();
                        // Integer math multiplies first so small percentages are not lost: 1020 ×
                        // 33 / 100 = 336 px.
                        layoutParams.width = maxWidth * curValue / 100;
                        percentView.setLayoutParams(layoutParams);

                        // The final frame delivers the end value, so the label switches from the
                        // whole-number count to the exact proportion text once the bar is full.
                        if (curValue == percent) {
                            if ("100.0".equals(vote.proportion)) {
                                holder.setText(R.id.percent_tip, 100 + "%");
                            } else if ("0.0".equals(vote.proportion)) {
                                holder.setText(R.id.percent_tip, 0 + "%");
                            } else {
                                holder.setText(R.id.percent_tip, vote.proportion + "%");
                            }

                        } else {
                            holder.setText(R.id.percent_tip, curValue + "%");
                        }
                    }
                });
                valueAnimator.start();
            } else {
                holder.setVisible(R.id.percent_view, false);
            }

        } else {
            ((TextView) holder.getView(R.id.vote_content)).setTextColor(context.getResources().getColor(R.color.circle_common_30));
            // Selection mode hides the bar and label and shows the status icon instead; status "1"
            // shows the selected icon, "0" the unselected one.
            holder.setVisible(R.id.select_status_icon, true);
            holder.setVisible(R.id.percent_tip, false);
            holder.setVisible(R.id.percent_view, false);
            if ("0".equals(vote.status)) {
                holder.setImageResource(R.id.select_status_icon, R.drawable.vote_unselected);
            } else if ("1".equals(vote.status)) {
                holder.setImageResource(R.id.select_status_icon, R.drawable.vote_selected);
            }
            View itemLayout = holder.getView(R.id.item_vote_layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No null check here, so setListener must be called before a tap in selection
                    // mode; the position is the one captured at bind time.
                    listener.onItemClick(position);
                }
            });
        }


    }
}
