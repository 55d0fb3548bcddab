package com.pp.sports.utils;

import android.os.SystemClock;

/** Tells a click that follows the last one too soon (a double tap) from a real one. */
public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    public static synchronized boolean isFastDoubleClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // Every call moves the mark, so taps at 0, 300 and 900 ms are fast only at 300. One mark
        // serves all callers.
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMillis;
        lastClickTime = now;
        return fast;
    }
}
