/*
 * A lazily created singleton wraps one private SharedPreferences file. Writes use apply(), so
 * reads see them at once while the disk write happens in the background.
 */
package com.example.dhcommonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings by key, kept in one SharedPreferences file of the application.
 */
public class PreferencesHelper {
    private static final String FILE_NAME = "dhcommonlib_preferences";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile PreferencesHelper instance;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        // Only the first caller's context counts, and only through its application context.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferencesHelper.class) {
                if (instance == null) {
                    instance = new PreferencesHelper(context);
                }
            }
        }
        return instance;
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
