/*
 * Wraps the default SharedPreferences. The constructor is package-private, so callers get an
 * instance from AppUtils.getPreferences. apply() changes the in-memory values at once and writes
 * to disk in the background.
 */
package com.dalbelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The app's default SharedPreferences. Each put is stored at once.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key reads as false; the overload below lets the caller pick the default.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Keeps the whole list, in order, in one preference as a JSON array.
     */
    public void putList(String key, ArrayList list) {
        // Putting a new list under the same key replaces the old one. Readers parse the string
        // back with new JSONArray, as DownloadTasksTest does.
        putString(key, new JSONArray(list).toString());
    }
}
