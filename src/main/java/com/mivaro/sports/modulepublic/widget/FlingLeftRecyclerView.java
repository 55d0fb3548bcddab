package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A list whose fling can be switched off: with it off, a list stops where the finger leaves it. */
public class FlingLeftRecyclerView extends RecyclerView {
    private boolean flingEnable = true;

    public FlingLeftRecyclerView(Context context) {
        this(context, null);
    }

    public FlingLeftRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next fling.
     */
    public void setFlingEnable(boolean flingEnable) {
        this.flingEnable = flingEnable;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // When off, super is never called, so no fling scroll starts and false is returned.
        return flingEnable && super.fling(velocityX, velocityY);
    }
}
