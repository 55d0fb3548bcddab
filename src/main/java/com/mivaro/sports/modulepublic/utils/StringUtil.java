package com.mivaro.sports.modulepublic.utils;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The text trimmed, each run of blanks or line breaks inside made one space. */
    public static String filterBlank(String text) {
        // Example: "  a \n\t b " becomes "a b"; null becomes "".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
