/*
 * Writes booleans into the private preferences file named at construction. apply updates the
 * in-memory values at once and writes to disk in the background, so saveValue returns without
 * waiting.
 */
package com.zenvevia.amp.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Saves preference values without blocking the calling thread.
 */
public class AsyncPreferenceUtil {
    private final String prefsName;

    public AsyncPreferenceUtil(String prefsName) {
        this.prefsName = prefsName;
    }

    public void saveValue(String key, boolean value) {
        SharedPreferences prefs = LibraryApplication.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }
}
