/*
 * Each getInstance builds a new wrapper over the file "sp_utils" through the application context,
 * so every instance reads and writes the same store. putString applies in the background, yet a
 * read right after already sees the value.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in the module's SharedPreferences; a missing one reads as "". */
public class SpUtils {
    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        preferences = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context.getApplicationContext());
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
