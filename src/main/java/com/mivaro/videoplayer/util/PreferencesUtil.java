/*
 * Wraps the "preferences_util" file for boolean flags, where a key never written reads as true.
 */
package com.mivaro.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags kept in SharedPreferences that start set: one never cleared reads as true. */
public class PreferencesUtil {
    private final SharedPreferences preferences;

    private PreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("preferences_util", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper; the platform returns the same SharedPreferences object for a
     * file name, so all wrappers see each other's writes.
     */
    public static PreferencesUtil getInstance(Context context) {
        return new PreferencesUtil(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        // An absent key gives true, so a flag stays on until someone writes false.
        return preferences.getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
