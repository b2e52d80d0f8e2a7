package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.PbnServiceManager;
import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the geo tours, as a rule: before each test a fresh copy of the stand-in
 * server's data synced into the app; helpers for a player who logs in and plays, and waits for
 * the app's background tasks.
 */
class GeoTours extends TemporaryFolder {
    static final String HIKER = "hiker@parks.example";
    static final String HIKER_PASSWORD = "Trailhead2024";
    static final String RANGER = "ranger@parks.example";
    static final String RANGER_PASSWORD = "Lookout2024";

    /**
     * Serves a copy of the data (fresh players) and syncs the content and the challenge catalogue;
     * no one is logged in and no screen of an earlier test holds the location service.
     */
    @Override
    protected void before() throws Throwable {
        // super.before() creates the temporary folder, and newFolder() works only after that.
        super.before();
        // Each test serves its own copy in a new folder, so data one test writes never reaches the
        // next. TemporaryFolder deletes the folder afterwards.
        ContentServer.serveCopy(newFolder());
        ContentServer.syncAll();
        // Both location permissions are granted so the screens and services can read the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The session, geolocations and service clients are static and outlive a single test, so
        // they are reset here.
        OAuthSession.getInstance().logout();
        PbnLocationManager.clearGeoLocations();
        // The field is private, so reflection is the only way to clear it. Null forgets the
        // location-service clients registered by an earlier test's screens.
        Field clients = PbnServiceManager.class.getDeclaredField("locationServiceClients");
        clients.setAccessible(true);
        clients.set(null, null);
    }

    static void logIn(String email, String password) {
        // Failing here stops a test from carrying on logged out and failing later with a less
        // clear message.
        if (!GeoLocationUserService.getInstance().loginUser(email, password)) {
            throw new AssertionError("login failed for " + email);
        }
    }

    /**
     * Makes the fix the device's last known one (GPS provider).
     */
    static Location fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before simulating, so the position reaches GPS listeners as well
        // as becoming the last known one.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);
        return fix;
    }

    /**
     * The hiker logs in, starts the challenge and finds the geolocation (null: none).
     */
    static void playing(String challengeId, String geolocationId) {
        logIn(HIKER, HIKER_PASSWORD);
        GeoLocationUserService.getInstance().startChallenge(GeoLocationManager.getChallenge(challengeId));
        // A null id matches nothing, since equals(null) is false, so nothing is marked found.
        find(geolocationId);
    }

    static void find(String geolocationId) {
        // Every geolocation is scanned. An unknown id marks nothing and raises no error.
        for (GeoLocation geoLocation : GeoLocationManager.getGeoLocations(null, false)) {
            if (geoLocation.getId().equals(geolocationId)) {
                GeoLocationUserService.getInstance().markFound(geoLocation);
            }
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass overwrites any component already set, so intents started by the app can be
        // passed in unchanged.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup() takes the screen through create, start and resume before returning it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * @return the class names of the services started since the last call
     */
    static List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        Intent started;
        // Each call consumes the queue of started services, so a later call sees only services
        // started after it.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(started.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Clicks the positive button of the dialog shown last.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background tasks post their results to it).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds. The condition is checked after every idle, so work that
        // finishes on the last pass still counts.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * @return the stand-in server's answer to a GET of /ocn/path (its kept/ paths show what it kept)
     */
    static String server(String path) throws IOException {
        // The path is appended to ocn_host with no separator, so paths are given without a leading
        // slash.
        InputStream in = new URL(LibraryApplication.context.getString(com.zenvevia.amp.pbn.lib.R.string.ocn_host) + path).openStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    static String userValue(String sql, String... args) {
        return value(PbnDatabaseManager.getPbnUserDatabase().rawQuery(sql, args));
    }

    static String mainValue(String sql, String... args) {
        return value(PbnDatabaseManager.getPbnMainDatabase().rawQuery(sql, args));
    }

    private static String value(Cursor cursor) {
        try {
            // Only the first column of the first row is read. No rows gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
