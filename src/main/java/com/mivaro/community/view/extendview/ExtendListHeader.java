/*
 * Header for a pull-to-extend list: an inflated layout holding a RecyclerView, with a dot
 * indicator pinned to its bottom. onPull moves both parts in three phases. Up to contentSize the
 * dots grow and the list stays lifted by contentSize. Up to listSize the dots fade and the list
 * slides down to zero offset. Past listSize the dots hide and the list shifts up by half the extra
 * pull. After arrivedListHeight the first two phases stop until RESET restores the offsets.
 */
package com.mivaro.community.view.extendview;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.community.R;

public class ExtendListHeader extends ExtendLayout {
    /**
     * These initialisers run after the base constructor has already built the views.
     */
    float contentSize = dpToPx(60);
    float listSize = dpToPx(135);
    private ExpendPoint expendPoint;
    private RecyclerView recyclerView;
    /**
     * While true, onPull skips the dot and list animation.
     */
    boolean arrived = false;

    private int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public ExtendListHeader(Context context) {
        super(context);
    }

    public ExtendListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLoadingViewAdded(View loadingView) {
        // Runs during the base constructor; the layout needs a RecyclerView with id list, or the
        // later translations fail.
        recyclerView = (RecyclerView) findViewById(R.id.list);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_extend_header, null);
        expendPoint = new ExpendPoint(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(14)
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        expendPoint.setPadding(1, 1, 1, 1);
        viewGroup.addView(expendPoint, layoutParams);
        return viewGroup;
    }

    @Override
    public int getContentSize() {
        return (int) contentSize;
    }

    @Override
    public int getListSize() {
        return (int) listSize;
    }

    @Override
    protected void onReset() {
        expendPoint.setVisibility(View.VISIBLE);
        expendPoint.setAlpha(1f);
        expendPoint.setTranslationY(0);
        recyclerView.setTranslationY(0);
        arrived = false;
    }

    @Override
    protected void onStateNone() {

    }

    @Override
    protected void onBeyondListHeight() {
    }

    @Override
    protected void onArrivedListHeight() {
        arrived = true;
    }

    @Override
    protected void onStartShowList() {

    }

    @Override
    public void onPull(int pullDistance) {
        if (!arrived) {
            expendPoint.setVisibility(View.VISIBLE);
            //contentSize的移动距离：对mark的伸缩和移动处理
            float deltaMarkPercent = Math.abs(pullDistance) / contentSize;
            int deltaListContentHeight = Math.abs(pullDistance) - (int) contentSize;
            if (deltaMarkPercent <= 1f) {
                expendPoint.setPercent(deltaMarkPercent);
                // Keeps the dots centred in the opened gap: up by half the pull, then down by half
                // their own height.
                expendPoint.setTranslationY(-Math.abs(pullDistance) / 2 + expendPoint.getHeight() / 2);
                recyclerView.setTranslationY(-contentSize);
            } else {
                // Progress from contentSize to listSize, capped at 1; for example 165 and 371 with
                // a pull of 268 gives 103 / 206 = 0.5, so the dots are transparent and the list is
                // lifted 82.5 px.
                float listOverScrollPercent = Math.min(1f, deltaListContentHeight / (listSize - contentSize));
                expendPoint.setTranslationY(-(int) contentSize / 2 + expendPoint.getHeight() / 2 + (int) contentSize * listOverScrollPercent / 2);
                expendPoint.setPercent(1);
                expendPoint.setAlpha(Math.max(1 - listOverScrollPercent * 2, 0));
                recyclerView.setTranslationY(-(1 - listOverScrollPercent) * contentSize);
            }
        }
        // Checked even after arrival, so a pull past listSize always hides the dots.
        if (Math.abs(pullDistance) >= listSize) {
            expendPoint.setVisibility(View.INVISIBLE);
            recyclerView.setTranslationY(-(Math.abs(pullDistance) - listSize) / 2);
        }
    }
}
