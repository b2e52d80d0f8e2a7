// Stand-in for the BugSense crash-reporting library (not served by any registry): keeps the session's
// extra data and breadcrumbs in memory and sends nothing.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BugSenseHandler {
    private static final String TAG = "BugSenseHandler";
    private static final Map<String, String> crashExtraData = new LinkedHashMap<String, String>();
    private static final List<String> breadcrumbs = new ArrayList<String>();
    private static String apiKey;

    public static synchronized void initAndStartSession(Context context, String key) {
        apiKey = key;
        Log.d(TAG, "session started for " + context.getPackageName());
    }

    public static synchronized void addCrashExtraData(String key, String value) {
        crashExtraData.put(key, value);
    }

    public static synchronized void leaveBreadcrumb(String breadcrumb) {
        breadcrumbs.add(breadcrumb);
    }

    public static synchronized Map<String, String> getCrashExtraData() {
        return new LinkedHashMap<String, String>(crashExtraData);
    }

    public static synchronized boolean isSessionStarted() {
        return apiKey != null;
    }
}
