package com.zenvevia.amp.lib.debug;

import android.util.Log;

/**
 * Debug logging that can be switched off in one place.
 */
public class MyLog {
    /**
     * Public and mutable: setting it false anywhere silences every MyLog.d call in the process.
     */
    public static boolean enabled = true;

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
