/*
 * Wraps the private SharedPreferences file app_prefs with typed getters and setters; every call
 * opens it through prefs, so all callers share one set of values. Writes use apply, which updates
 * the in-memory values at once and saves to disk later, so a get right after a put already sees
 * the new value.
 */
package com.misaza.idle.brave.heroes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own values, all in one preferences file.
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored long, or 0 when absent. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * The caller picks the default, so a sentinel such as -1 can tell an absent key from a stored
     * 0.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The caller picks the default returned for a missing key.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
