/*
 * ViewPager that also takes over a touch gesture once horizontal movement clearly outweighs
 * vertical movement, so a slight vertical drag is left to children.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 限定viewpager左右滑动灵敏度，保证在轻微上下滑动时不响应左右切换。
 */

public class MyViewpager extends ViewPager {
    private float downX;
    private float downY;
    /**
     * Offsets from the down position, updated on each move event.
     */
    private float deltaX;
    private float deltaY;

    public MyViewpager(Context context) {
        this(context, null);
    }

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();//记录位置
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = ev.getX() - downX;//移动的偏离值
                deltaY = ev.getY() - downY;
                // For example dx 150 and dy 30 give 120, so the gesture is intercepted; dx 120 and
                // dy 40 give 80, so the normal ViewPager check below decides.
                if (Math.abs(deltaX) - Math.abs(deltaY) > 100) {//取绝对值差值大于100时拦截滑动事件
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Falling through keeps the base ViewPager's own interception logic in effect for every
        // event not intercepted above.
        return super.onInterceptTouchEvent(ev);
    }
}
