package com.mivaro.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Page caches (JSON of answers), drafts and flags, kept in SharedPreferences. */
public class CacheUtils {
    private final SharedPreferences preferences;

    private CacheUtils(Context context) {
        preferences = context.getSharedPreferences("cache_utils", Context.MODE_PRIVATE);
    }

    public static CacheUtils getInstance(Context context) {
        // Each call makes a new wrapper, but all share the one "cache_utils" file through the
        // application context.
        return new CacheUtils(context.getApplicationContext());
    }

    /** The string kept under the key, or null. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk later; reads in this process see the value at once.
        preferences.edit().putString(key, value).apply();
    }

    /** The flag kept under the key; false when none is. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Tells a stored false from a key never set, which getBoolean cannot.
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
