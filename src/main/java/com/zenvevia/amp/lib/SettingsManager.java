/*
 * Resolves a named setting in two steps: a value from the item (bundle extras or the item's extra
 * property in the main database) wins, and only a null there falls back to the app-domain setting
 * and then the default. Integer and boolean readers parse the resolved string.
 */
package com.zenvevia.amp.lib;

import android.os.Bundle;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

/**
 * Reads a setting of an item (its extra property, lower-case name) and falls back to the
 * app-domain setting of the same name, then to the given default.
 */
public class SettingsManager {

    public static String getStringSetting(Bundle extras, String name) {
        return getStringSetting(extras, name, null);
    }

    public static String getStringSetting(Bundle extras, String name, String defaultValue) {
        String value = null;
        if (extras != null) {
            // Extras are keyed by the lower-case name, so asking for "ShowMap" reads the key
            // "showmap".
            value = extras.getString(name.toLowerCase());
        }
        return orAppDomainSetting(value, name, defaultValue);
    }

    public static String getStringSetting(int itemId, String name, String defaultValue) {
        return orAppDomainSetting(getItemSetting(itemId, name), name, defaultValue);
    }

    public static int getIntegerSetting(int itemId, String name, int defaultValue) {
        String value = getStringSetting(itemId, name, null);
        if (value != null) {
            try {
                // Surrounding spaces are trimmed: " 42 " gives 42, while "abc" or "4.2" falls
                // through to the default.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static boolean getBooleanSetting(int itemId, String name, boolean defaultValue) {
        String value = getStringSetting(itemId, name, null);
        // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" gives true
        // and "yes" or "1" give false rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static boolean getBooleanSetting(String name, boolean defaultValue) {
        return LibraryApplication.getAppDomainSettingBoolean(name, defaultValue);
    }

    private static String getItemSetting(int itemId, String name) {
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            return database.getItemExtraProperty(itemId, name);
        } finally {
            // Runs even when the lookup throws, so the database lock is released.
            database.unlock();
        }
    }

    private static String orAppDomainSetting(String value, String name, String defaultValue) {
        // An empty string from the item is not null and is returned as is.
        if (value == null) {
            value = LibraryApplication.getAppDomainSetting(name, defaultValue);
        }
        return value;
    }
}
