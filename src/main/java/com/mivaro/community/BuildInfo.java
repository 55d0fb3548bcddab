/*
 * Compile-time build constants for a release build: debug off, fixed application id, version code
 * 86, version name "5.7", environment "SIT".
 */
package com.mivaro.community;

public final class BuildInfo {
    public static final boolean DEBUG          = false;
    public static final String  APPLICATION_ID = "com.mivaro.community";
    public static final String  BUILD_TYPE     = "release";
    public static final String  FLAVOR         = "";
    public static final int     VERSION_CODE   = 86;
    public static final String  VERSION_NAME   = "5.7";
    public static final String ENVIRONMENT = "SIT";
}
