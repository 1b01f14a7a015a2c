/*
 * Wraps the default SharedPreferences in static getters and setters keyed by string. Each call
 * looks the preferences up again from BaseManager.getContext(), so BaseManager.init has to run
 * before any of these methods is used.
 */
package com.minovex.library.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences, through BaseManager's context.
 */
public class Preferences {

    private static SharedPreferences get() {
        return PreferenceManager.getDefaultSharedPreferences(BaseManager.getContext());
    }

    public static boolean contains(String key) {
        return get().contains(key);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a later
     * read sees the change even if it is not yet on disk.
     */
    public static void remove(String key) {
        get().edit().remove(key).apply();
    }

    /**
     * Each getter returns defValue when the key is absent; a key stored with another type throws
     * ClassCastException instead.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return get().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        get().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return get().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return get().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        get().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return get().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        get().edit().putString(key, value).apply();
    }
}
