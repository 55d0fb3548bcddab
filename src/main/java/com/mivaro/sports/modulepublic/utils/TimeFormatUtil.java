package com.mivaro.sports.modulepublic.utils;

import java.util.Locale;

public class TimeFormatUtil {
    /** A length in seconds as mm:ss, or h:mm:ss from an hour up. */
    public static String formatDuration(long seconds) {
        // Negative lengths show as "00:00". Examples: 75 is "01:15", 3725 is "1:02:05".
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
