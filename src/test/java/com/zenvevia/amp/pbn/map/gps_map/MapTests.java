/*
 * Shared helpers for the map tests: content sync, simulated GPS fixes through Robolectric's
 * LocationManager shadow, opening and settling the map, and reading the e-mail service outbox over
 * HTTP. The tests call syncContent first, which also empties the outbox. After that, outbox
 * returns only the messages a test caused. Waiting is done by running the main looper until the
 * background tasks reported by ContentServer have ended and the looper stays idle.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenvevia.amp.lib.map.gps_map.controller.GoogleMapController;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The synced content, GPS fixes and the GPS map for the map tests.
 */
public class MapTests {

    public static void syncContent() {
        // The content server is started, then the app is launched with an empty intent so it syncs
        // from that server.
        ContentServer.start();
        ContentServer.launch(new Intent());
        // Location and SMS permissions are granted up front, so screens do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS);
        try {
            // Reading the outbox empties it, so messages from earlier tests are dropped; its
            // checked exceptions become an AssertionError.
            readOutbox();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The GPS is on and gives this fix (accuracy 8 m, altitude 100 m).
     */
    public static void fix(double latitude, double longitude) {
        // The fix comes from the GPS provider, with the current time so it does not look stale.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(100);
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        // The provider is enabled before the location is simulated, so the fix is reported as
        // coming from an enabled GPS.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).simulateLocation(location);
    }

    public static void gps(boolean on) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        // The network provider is always switched off, so GPS is the only possible source of
        // fixes.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /**
     * Opens the map screen of the intent and lets it load (background tasks included).
     */
    public static PbnKindleMapActivity openMap(Intent intent) {
        PbnKindleMapActivity activity = Robolectric.buildActivity(PbnKindleMapActivity.class, intent).setup().get();
        // The map starts background tasks when it opens, so the caller gets it only after they
        // settle.
        settle();
        return activity;
    }

    /**
     * Runs the main looper until the background tasks have ended and their results are shown.
     */
    public static void settle() {
        // A one-element array lets the anonymous Callable update a counter between calls.
        final int[] quiet = new int[1];
        Screens.waitUntil("the background tasks", new Callable<Boolean>() {
            public Boolean call() {
                boolean done = ContentServer.backgroundTasksEnded() && shadowOf(Looper.getMainLooper()).isIdle();
                // The counter resets whenever the tasks are busy or the looper has work. Three
                // checks in a row must pass, so a short gap between one task ending and the next
                // being posted does not count as finished.
                quiet[0] = done ? quiet[0] + 1 : 0;
                return quiet[0] == 3;
            }
        });
    }

    public static GoogleMap map(PbnKindleMapActivity activity) {
        // The cast assumes the map screen runs the Google Maps controller.
        return ((GoogleMapController) activity.getMapLifecycleHelper().getMapController()).getMap();
    }

    public static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            // Comparing from the given title means markers with no title are skipped without
            // error, and null is returned when none match.
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent from the queue, so each call returns the next started
        // screen, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The messages the e-mail service got since the last call (or since syncContent, which empties
     * the outbox), oldest first; waits a few seconds for at least one.
     */
    public static JSONArray outbox() throws Exception {
        JSONArray sent = new JSONArray();
        // Keeps settling and polling until a message arrives or 15 seconds pass; on timeout the
        // returned array is empty.
        for (long end = System.currentTimeMillis() + 15000; sent.length() == 0 && System.currentTimeMillis() < end; ) {
            settle();
            sent = readOutbox();
        }
        return sent;
    }

    private static JSONArray readOutbox() throws Exception {
        // The request carries the "clear" query, so each read returns the messages since the last
        // read.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8642/EmailService.svc/outbox?clear").openConnection();
        // The "\A" delimiter makes the whole response body a single token.
        Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        // An empty body counts as no messages.
        JSONArray sent = new JSONArray(in.hasNext() ? in.next() : "[]");
        in.close();
        return sent;
    }
}
