package com.pp.sports.utils;

public class NumberUtils {
    /** The number the text holds, or 0 when it holds none. */
    public static int parseInt(String text) {
        try {
            // Surrounding spaces are ignored; null, "12a" or a value past int range all give 0.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
