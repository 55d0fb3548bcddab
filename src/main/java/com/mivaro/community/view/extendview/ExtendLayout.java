/*
 * Base FrameLayout for a pull-to-extend header that holds one full-size loading view and a small
 * state machine. On construction it asks the subclass for the loading view, adds it, then calls
 * onLoadingViewAdded. setState records the previous state and, only on a real change, calls the
 * matching per-state hook for subclasses to override. onPull receives the pull distance and does
 * nothing here.
 */
package com.mivaro.community.view.extendview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ExtendLayout extends FrameLayout implements IExtendLayout {
    private State state = State.NONE;
    private State preState = State.NONE;

    public ExtendLayout(Context context) {
        this(context, null);
    }

    public ExtendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the base constructor, before subclass field initialisers, so subclass fields
        // set in these hooks must not also have initialisers that would overwrite them.
        initView(context, attrs);
    }

    /**
     * create loading view from its implementation
     */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    protected void initView(Context context, AttributeSet attrs) {
        View loadingView = createLoadingView(context, attrs);
        // A null loading view aborts construction.
        if (null == loadingView) {
            throw new NullPointerException("Loading view can not be null.");
        }
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onLoadingViewAdded(loadingView);
    }

    /**
     * called after {@link #createLoadingView(Context, AttributeSet)}
     */
    protected void onLoadingViewAdded(View loadingView) {

    }


    @Override
    public void setState(State state) {
        // Setting the same state again is ignored, so the hooks fire only on transitions.
        if (this.state != state) {
            this.preState = this.state;
            this.state = state;
            onStateChanged(state, preState);
        }
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void onPull(int pullDistance) {
    }

    /**
     * The state held before the latest change, or NONE before any change.
     */
    protected State getPreState() {
        return preState;
    }

    protected void onStateChanged(State state, State preState) {
        // NONE matches no case, so moving to NONE calls no hook.
        switch (state) {
            case RESET:
                onReset();
                break;
            case beyondListHeight:
                onBeyondListHeight();
                break;
            case startShowList:
                onStartShowList();
                break;
            case arrivedListHeight:
                onArrivedListHeight();
                break;
        }
    }


    protected void onReset() {
    }

    protected void onStateNone() {
    }

    protected void onBeyondListHeight() {
    }

    protected void onStartShowList() {
    }

    protected void onArrivedListHeight() {

    }

    @Override
    public abstract int getContentSize();

    public abstract int getListSize();
}
