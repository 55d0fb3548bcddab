/*
 * Passes debug and error messages, with their tag, straight to the platform log.
 */
package com.pp.sports.utils;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
