/*
 * Shows each circle category as a titled card holding a four-column grid of its circles, with a
 * bottom bar that animates the grid open or closed. Every bind removes the old grid and builds a
 * new RecyclerView with its own CircleAdapter; a tapped circle goes to OnCircleSelectedListener,
 * flagged as from a team when teamId is set. The grid height is stored on the CircleAllEntity, so
 * an expanded card stays expanded when rebound, and extraHeight records a height change for the
 * card at position 1.
 */
package com.mivaro.community.logic.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.LogUtils;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleAllEntity;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子分类
 */

public class CircleSectionAdapter extends BaseViewHolder<CircleAllEntity> {
    public OnCircleSelectedListener listener;

    public int getExtraHeight() {
        return extraHeight;
    }

    private int extraHeight;
    private Context context;
    private int collapsedHeight;

    public CircleSectionAdapter(Context context, @LayoutRes int layoutId, List<CircleAllEntity> descriptionEntityList) {
        super(context, layoutId, descriptionEntityList);
        this.context = context;
        // One collapsed grid height of 110 dp in pixels, also used as the height of each row when
        // expanded.
        collapsedHeight = DensityUtils.dip2px(110);
    }

    @Override
    protected void convert(ViewHolder holder, CircleAllEntity circle, int position) {
        bindSection(holder, circle, position);
    }

    protected void bindSection(final ViewHolder holder, final CircleAllEntity circleAll, final int position) {
        holder.setText(R.id.title_view, circleAll.typeName);
        final LinearLayout circleLinear = (LinearLayout) holder.getConvertView().findViewById(R.id.circle_linear);
        // Holders are recycled, so without removing the old views each bind would stack another
        // grid into the card.
        circleLinear.removeAllViews();

        final RecyclerView recyclerView = new RecyclerView(context);
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(manager);
        circleLinear.addView(recyclerView);
        List<CircleEntity> newList = new ArrayList<CircleEntity>();

        // A height of 0 means the card was never toggled and falls back to one row; a stored
        // height above one row marks the card as expanded and selects the pack-up arrow.
        int currentHeight = circleAll.height == 0 ? collapsedHeight : circleAll.height;
        circleLinear.getLayoutParams().height = currentHeight;
        if (circleAll.height > collapsedHeight) {
            holder.setText(R.id.bottom_view, "");
            holder.setBackgroundRes(R.id.right_icon, R.drawable.small_arrow_pack_up);
        } else {
            holder.setText(R.id.bottom_view, "");
            holder.setBackgroundRes(R.id.right_icon, R.drawable.small_arrow_unfold);
        }
        // Four circles or fewer fit one row, so the bottom bar and divider are hidden; five or
        // more show them. A null list leaves newList empty.
        if (circleAll.list != null && circleAll.list.size() < 5) {
            newList = circleAll.list;
            holder.setVisible(R.id.bottom_layout, false);
            holder.setVisible(R.id.view_lines, false);
        } else if (circleAll.list != null && circleAll.list.size() > 4) {
            newList = circleAll.list;
            holder.setVisible(R.id.bottom_layout, true);
            holder.setVisible(R.id.view_lines, true);
        }

        final CircleAdapter sectionAdapter = new CircleAdapter(context, newList);
        recyclerView.setAdapter(sectionAdapter);
        sectionAdapter.setListener(new CircleAdapter.CircleClickListener() {
            @Override
            public void onCircleClick(CircleEntity data) {
                if (data.teamId != null && !TextUtils.isEmpty(data.teamId)) {
                    // listener is called with no null check, so it must be set before a circle can
                    // be tapped.
                    listener.onCircleSelected(data, true);
                } else {
                    listener.onCircleSelected(data, false);
                }
                StatisticsUtils.onClickEvent("", "", context);
            }
        });

        final List<CircleEntity> items = newList;
        holder.setOnClickListener(R.id.bottom_layout, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Rows needed for all circles, rounded up: 9 circles give ceil(9 / 4f) = 3 rows,
                // so the expanded height is 3 × collapsedHeight.
                final int layouts = (int) Math.ceil(items.size() / 4f);
                final int startHeight;
                final int endHeight;
                // The bottom label's text picks the direction: one branch collapses from the full
                // height to one row, the other expands from one row to the full height, and each
                // swaps the arrow to match.
                if (((TextView) holder.getView(R.id.bottom_view)).getText().equals("")) {
                    startHeight = collapsedHeight * layouts;
                    endHeight = collapsedHeight;
                    holder.setText(R.id.bottom_view, "");
                    holder.setBackgroundRes(R.id.right_icon, R.drawable.small_arrow_unfold);
                } else {

                    endHeight = collapsedHeight * layouts;
                    startHeight = collapsedHeight;
                    holder.setText(R.id.bottom_view, "");
                    holder.setBackgroundRes(R.id.right_icon, R.drawable.small_arrow_pack_up);
                }

                ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
                valueAnimator.setDuration(100);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curValue = (int) animation.getAnimatedValue();
                        LogUtils.debug("", curValue + "");
                        circleLinear.getLayoutParams().height = curValue;
                        circleLinear.requestLayout();
                    }
                });
                valueAnimator.start();
                // The end height is stored at once, before the 100 ms animation finishes, so a
                // rebind during the animation already uses the final height.
                circleAll.height = endHeight;
                if (position == 1) {
                    // For the card at position 1 only, extraHeight is its measured height at tap
                    // time less the shrink: collapsing from 330 to 110 px on a 400 px card gives
                    // 400 − 220 = 180.
                    int changedHeight = startHeight - endHeight;
                    extraHeight = holder.getConvertView().getMeasuredHeight() - changedHeight;
                }
            }
        });
    }

    public void setListener(OnCircleSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnCircleSelectedListener {
        void onCircleSelected(CircleEntity data, boolean fromTeam);
    }
}
