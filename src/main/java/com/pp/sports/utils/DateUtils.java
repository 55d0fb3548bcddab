package com.pp.sports.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** The time in the style, in the device's time zone. */
    public static String formatDate(long millis, DateStyle style) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(style.pattern, Locale.getDefault()).format(new Date(millis));
    }
}
