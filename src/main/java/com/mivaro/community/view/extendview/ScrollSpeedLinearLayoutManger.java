/*
 * Gives a vertical list a smooth scroll to a position at a fixed speed in inches rather than
 * pixels. smoothScrollToPosition builds a LinearSmoothScroller that asks this manager for the
 * direction toward the target and overrides its speed, then starts it.
 */
package com.mivaro.community.view.extendview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/** A vertical list whose smooth scroll to a position runs at an even, slower speed (0.3 ms per pixel at 160 dpi). */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * 0.3 × 160 = 48 ms for every inch of travel.
     */
    private static final float MILLIS_PER_INCH = 0.3f * DisplayMetrics.DENSITY_DEFAULT;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from this layout manager, so the scroller knows whether the
                // target lies above or below.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by the screen's dpi keeps speed constant in inches. At 160 dpi this is
                // 48 / 160 = 0.3 ms per pixel, and at 480 dpi it is 0.1 ms per pixel, so a move of
                // the same physical length takes the same time.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The target must be set before startSmoothScroll, or the scroller has no position to
        // scroll toward.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
