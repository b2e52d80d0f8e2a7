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

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The synced content, GPS fixes and the GPS map for the map tests.
 */
public class MapTests {

    public static void syncContent() {
        ContentServer.start();
        ContentServer.launch(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The GPS is on and gives this fix (accuracy 8 m, altitude 100 m).
     */
    public static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(100);
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).simulateLocation(location);
    }

    public static void gps(boolean on) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /**
     * Opens the map screen of the intent and lets it load (background tasks included).
     */
    public static PbnKindleMapActivity openMap(Intent intent) {
        PbnKindleMapActivity activity = Robolectric.buildActivity(PbnKindleMapActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static GoogleMap map(PbnKindleMapActivity activity) {
        return ((GoogleMapController) activity.getMapLifecycleHelper().getMapController()).getMap();
    }

    public static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The messages the e-mail service got since the last call, oldest first; waits a few
     * seconds for at least one.
     */
    public static JSONArray outbox() throws Exception {
        JSONArray sent = new JSONArray();
        for (int i = 0; i < 100 && sent.length() == 0; i++) {
            settle();
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8642/EmailService.svc/outbox?clear").openConnection();
            Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            sent = new JSONArray(in.hasNext() ? in.next() : "[]");
            in.close();
        }
        return sent;
    }
}
