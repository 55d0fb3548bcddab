/*
 * Lays out a header above a list and drives both with touch and scroll. A negative top padding of
 * the header's height hides child 0 above the top edge, and scrolling the layout to a negative Y
 * reveals it. onInterceptTouchEvent steals a vertical drag only when the list cannot scroll
 * further up, or when the header is already partly open. onTouchEvent then moves the layout at
 * half the finger's speed, and release animates to the open or closed position. Each position
 * change goes through onPullChanged, which tells the header its state and distance. Without an
 * ExtendLayout as child 0, all touch handling is declined.
 */
package com.mivaro.community.view.extendview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A list with a header hidden above it (child 0, an ExtendLayout; child 1 the list). Pulling the
 * list down from its top reveals the header, told of the pull distance and its state on the way;
 * let go past the header's list size, it stays open at that size (arrivedListHeight), else it
 * closes (RESET). Pushing up while open closes it again.
 */
public class PullExtendLayoutForRecyclerView extends LinearLayout {
    /**
     * The finger moves this many pixels for each pixel of reveal. For example, a 40 px drag opens
     * 20 px.
     */
    private static final float RESISTANCE = 2f;
    /**
     * A move must pass this platform distance before it counts as a drag, so taps and small
     * jitters still reach the list.
     */
    private final int touchSlop;
    private ExtendLayout header;
    private View content;
    /**
     * Set in onSizeChanged from the header's measured height. It is both the hidden offset and the
     * farthest the header can be pulled.
     */
    private int headerHeight;
    private boolean pullLoadEnabled;
    /**
     * True once a drag has been taken over. It is what onInterceptTouchEvent returns to steal the
     * rest of the gesture.
     */
    private boolean dragging;
    private float lastY;
    /**
     * The running open or close animation, if any. A new drag or release cancels it first, so two
     * animations never move the scroll at once.
     */
    private ValueAnimator animator;

    public PullExtendLayoutForRecyclerView(Context context) {
        this(context, null);
    }

    public PullExtendLayoutForRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes child 0 as the header and child 1 as the list; called again after adding them in code. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The header is taken only if child 0 is an ExtendLayout. Otherwise header stays null and
        // the touch methods return false.
        header = getChildCount() > 0 && getChildAt(0) instanceof ExtendLayout ? (ExtendLayout) getChildAt(0) : null;
        content = getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** Pull-up loading at the list's end; this layout has no footer, so a pull up is left to the list either way. */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured height is read here, after measuring, because it is not known at inflation.
        headerHeight = header == null ? 0 : header.getMeasuredHeight();
        // The negative top padding pushes the header out of sight, so scrollY 0 shows only the
        // list.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        // The list is given the full height of this layout, so once the header is hidden it fills
        // the view.
        if (content != null && content.getLayoutParams().height != h) {
            content.getLayoutParams().height = h;
            // The new height is set during a size change. Posting requestLayout runs a fresh
            // layout pass afterward instead of asking for one in the middle of this one.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private boolean contentAtTop() {
        // canScrollVertically(-1) is false when the list cannot move further toward its top. A
        // missing list counts as at the top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Each new gesture starts undecided, so a previous drag does not carry over.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A drag is taken only beyond the slop in one of two cases: downward with the list
                // at its top, or upward while the header is open (scrollY < 0). Any other move
                // stays with the list.
                if (!dragging && Math.abs(dy) > touchSlop && ((dy > 0 && contentAtTop()) || (dy < 0 && getScrollY() < 0))) {
                    dragging = true;
                    // lastY is reset here so the slop distance is not added to the pull on the
                    // first onTouchEvent move.
                    lastY = ev.getY();
                    stopAnimation();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the gesture only when a pull could follow, so touches on a scrolled list
                // pass through.
                return contentAtTop() || getScrollY() < 0;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                dragging = true;
                // The new scroll is clamped between -headerHeight and 0. For example, with scrollY
                // -20 and a 40 px downward move, the scroll goes to -40. A push up at scrollY 0
                // stays at 0.
                scrollTo(0, Math.max(-headerHeight, Math.min(0, getScrollY() - (int) (dy / RESISTANCE))));
                onPullChanged(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On lift or cancel the header settles open or shut instead of staying half
                // pulled.
                release();
                return true;
        }
        return false;
    }

    /**
     * Maps the revealed distance onto the header's state. fingerDown is true during a drag and
     * false during the settling animation.
     */
    private void onPullChanged(boolean fingerDown) {
        int distance = -getScrollY();
        if (fingerDown) {
            // Both thresholds are checked with the larger first. For example, with contentSize 100
            // and listSize 300, a distance of 150 gives startShowList and 320 gives
            // beyondListHeight.
            if (distance >= header.getListSize()) {
                header.setState(IExtendLayout.State.beyondListHeight);
            } else if (distance >= header.getContentSize()) {
                header.setState(IExtendLayout.State.startShowList);
            }
        }
        // RESET is set whenever the header is fully hidden, whether by the finger or by the
        // animation.
        if (distance == 0) {
            header.setState(IExtendLayout.State.RESET);
        }
        header.onPull(distance);
    }

    private void release() {
        // Open is decided once, at release. A reveal of at least listSize settles at listSize, and
        // anything less closes to 0.
        final boolean open = -getScrollY() >= header.getListSize();
        stopAnimation();
        // The animation runs from the current scroll to the target over 250 ms. Each frame is
        // routed through onPullChanged, so the header follows the motion.
        animator = ValueAnimator.ofInt(getScrollY(), open ? -header.getListSize() : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
                onPullChanged(false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // arrivedListHeight is set only for the opening animation. Closing reaches RESET
                // through onPullChanged at distance 0.
                if (open) {
                    header.setState(IExtendLayout.State.arrivedListHeight);
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // Nulling the reference lets the next stopAnimation skip the call.
            animator.cancel();
            animator = null;
        }
    }
}
