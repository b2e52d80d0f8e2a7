/*
 * Static helpers with no state of their own: a blank-string test that the others use, and int
 * access to private preference files. They also cover a colour lookup in the app-domain settings
 * with a fallback name, and a byte copy of a database file to external storage.
 */
package com.zenvevia.amp.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.persistance.DatabaseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers shared by the screens.
 */
public class Utils {
    private static final String TAG = "Utils";

    public static boolean isNullOrEmpty(String value) {
        // A whitespace-only string counts as empty, so "  " gives true, just as null does.
        return value == null || value.trim().length() == 0;
    }

    public static int getPrefInt(Context context, String prefsName, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String prefsName, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes synchronously, unlike apply, so the value is on disk when this returns.
        editor.commit();
    }

    /**
     * The app-domain colour setting named colorName, or the one named fallbackName when the first
     * is not set.
     */
    public static String getItemColor(String colorName, String fallbackName) {
        String color = LibraryApplication.getAppDomainSetting(colorName);
        // The fallback is read only when the first colour is null or blank and a fallback name is
        // given; otherwise the first value, possibly null, is returned.
        if (isNullOrEmpty(color) && !isNullOrEmpty(fallbackName)) {
            color = LibraryApplication.getAppDomainSetting(fallbackName);
        }
        return color;
    }

    /**
     * Copies a database file to external storage, for looking at it off the device. Empty names
     * stand for the main content database and a file of the same name.
     */
    public static void copyDBToExternal(String dbName, String fileName) {
        if (isNullOrEmpty(dbName)) {
            dbName = DatabaseManager.getDBName();
        }
        if (isNullOrEmpty(fileName)) {
            // With both names empty, the main database is copied to a file of the same name at the
            // root of external storage.
            fileName = dbName;
        }
        File source = LibraryApplication.context.getDatabasePath(dbName);
        File target = new File(Environment.getExternalStorageDirectory(), fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read reports the end of the stream; a 20000-byte
            // file takes three reads.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy is only logged; the caller gets no error.
            Log.w(TAG, "could not copy " + source + " to " + target + ": " + e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
