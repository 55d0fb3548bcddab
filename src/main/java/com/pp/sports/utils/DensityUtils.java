/*
 * Scales by the system display metrics, so no context is needed.
 */
package com.pp.sports.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/** Converts dp and sp to pixels for the display. */
public class DensityUtils {
    public static int dip2px(float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 is 4.5, which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Also scales by the user's font size setting, so the result can differ from dip2px for the
     * same number.
     */
    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
    }
}
