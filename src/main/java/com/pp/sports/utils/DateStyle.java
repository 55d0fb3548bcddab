/*
 * Holds the patterns DateUtils formats with.
 */
package com.pp.sports.utils;

/** Date patterns for DateUtils.formatDate. */
public enum DateStyle {
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm");

    /**
     * Package-private so DateUtils can read it directly.
     */
    final String pattern;

    DateStyle(String pattern) {
        this.pattern = pattern;
    }
}
