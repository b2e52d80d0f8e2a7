// Stand-in for the Google Analytics v4 tracker: keeps the hits it is given, with the screen name,
// app name and version current at the time; sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;
    private String appName;
    private String appVersion;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Copies of the hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getHits() {
        List<Map<String, String>> copies = new ArrayList<Map<String, String>>();
        for (Map<String, String> hit : hits) {
            copies.add(new HashMap<String, String>(hit));
        }
        return copies;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("tid", trackingId);
        if (screenName != null) {
            hit.put("cd", screenName);
        }
        if (appName != null) {
            hit.put("an", appName);
        }
        if (appVersion != null) {
            hit.put("av", appVersion);
        }
        hits.add(hit);
    }
}
