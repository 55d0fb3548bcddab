/*
 * Wraps one named SharedPreferences file that holds strings under keys.
 */
package com.mivaro.storage.local;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in the named SharedPreferences file. */
public class KeyValueStore {
    private final SharedPreferences preferences;

    public KeyValueStore(Context context, String name) {
        // Uses the application context so the store never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable through getString
        // at once.
        preferences.edit().putString(key, value).apply();
    }
}
