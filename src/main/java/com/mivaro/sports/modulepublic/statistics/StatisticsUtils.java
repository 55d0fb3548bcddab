package com.mivaro.sports.modulepublic.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Page and event statistics. The analytics service is outside the module: each event is logged
 * under the tag "Statistics" and sent nowhere.
 */
public class StatisticsUtils {
    private static final String TAG = "Statistics";

    /**
     * Pairs with onPagePause for the same page name; both only log the name under the Statistics
     * tag.
     */
    public static void onPageResume(String page, Context context) {
        Log.i(TAG, "page resume: " + page);
    }

    public static void onPagePause(String page, Context context) {
        Log.i(TAG, "page pause: " + page);
    }

    public static void onClickEvent(String eventId, String label, Context context) {
        Log.i(TAG, "event " + eventId + ": " + label);
    }

    /**
     * Same as the three-argument form, with extra added in parentheses, e.g. "event e1: share
     * (wx)".
     */
    public static void onClickEvent(String eventId, String label, String extra, Context context) {
        Log.i(TAG, "event " + eventId + ": " + label + " (" + extra + ")");
    }

    public static void onExposureEvent(String eventId, String label, Context context) {
        Log.i(TAG, "exposure " + eventId + ": " + label);
    }
}
