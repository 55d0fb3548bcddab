package com.mivaro.sports.modulepublic.utils;

import android.util.Log;

/**
 * Business error monitoring: a failed answer of a product line's module. The monitoring service is
 * outside the module: each error is logged and sent nowhere.
 */
public class BusinessStatistic {
    public enum ProductLine { CIRCLE, CENTER }

    public enum ModuleErrCode {
        MODULE_ERR_CODE_1001, MODULE_ERR_CODE_1002, MODULE_ERR_CODE_1003, MODULE_ERR_CODE_1004, MODULE_ERR_CODE_1005
    }

    /**
     * Logged as a warning under the tag BusinessStatistic, e.g. "CIRCLE MODULE_ERR_CODE_1001
     * MODULE_ERR_CODE_1002: timeout".
     */
    public static void reportError(ProductLine line, ModuleErrCode module, ModuleErrCode error, String message) {
        Log.w("BusinessStatistic", line + " " + module + " " + error + ": " + message);
    }
}
