/*
 * Banner view that stops its automatic paging while a finger is down and restarts it when the
 * touch ends.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gong.mzbanner.MZBannerView;

/**
 * 重写了dispatchTouchEvent方法，按下与抬起时分别通知banner。
 */
public class GameCenterBannerView extends MZBannerView {

    public GameCenterBannerView(@NonNull Context context) {
        this(context, null);
    }

    public GameCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pause();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture restarts the banner too, so paging resumes even when a parent
            // takes over the touch.
            case MotionEvent.ACTION_CANCEL:
                start();
                break;
        }
        // The event is always passed on afterwards, so the banner's normal touch handling and
        // swiping still work.
        return super.dispatchTouchEvent(ev);
    }
}
