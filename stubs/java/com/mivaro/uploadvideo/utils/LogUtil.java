/*
 * Stand-in for the host's video upload (com.mivaro.uploadvideo, not in this module): its log.
 */
package com.mivaro.uploadvideo.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "uploadvideo";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
