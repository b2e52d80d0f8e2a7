// Stand-in for the Flurry analytics agent (no served version fits): counts sessions and keeps the
// logged events in memory; nothing is sent.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
    private static final List<String> events = new ArrayList<String>();
    private static int openSessions;

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }

    public static synchronized void onPageView() {
        events.add("pageview");
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        events.add(eventId);
    }

    public static synchronized void logEvent(String eventId, boolean timed) {
        events.add(eventId);
    }

    /**
     * This does nothing here; Flurry ends the timed event and logs its duration.
     */
    public static synchronized void endTimedEvent(String eventId) {
    }

    public static synchronized void onEvent(String eventId) {
        events.add(eventId);
    }

    public static synchronized void onEvent(String eventId, Map<String, String> parameters) {
        events.add(eventId);
    }

    /**
     * The events logged so far, oldest first.
     */
    public static synchronized List<String> getLoggedEvents() {
        return new ArrayList<String>(events);
    }
}
