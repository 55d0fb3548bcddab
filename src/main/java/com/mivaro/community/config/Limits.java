/*
 * Holds the default page size as the string "100", not an int.
 */
package com.mivaro.community.config;

public interface Limits {
    String defaultPageSize = "100";
}
