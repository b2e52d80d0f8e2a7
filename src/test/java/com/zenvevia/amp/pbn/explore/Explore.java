package com.zenvevia.amp.pbn.explore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenvevia.amp.testsupport.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the explore screens: the synced content, a last known position, and the
 * screens started as the app starts them.
 */
class Explore {
    /** State College, PA: about 9.5 miles from Red Rock Canyon State Park. */
    static final double HERE_LAT = 40.7982, HERE_LON = -77.8599;

    /**
     * Syncs the content of the stand-in server and puts the device at HERE.
     */
    static void serve() {
        // The content is synced before any screen starts, so screens reading the database find it
        // filled.
        ContentServer.start();
        ContentServer.syncAll();
        // Granted before the position is set and before any screen starts, so screens asking for
        // location see HERE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HERE_LAT);
        here.setLongitude(HERE_LON);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // A navigation that targets another class fails here, instead of building the wrong
        // screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * @return the screen that the activity started last, which must be of that class
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call takes the following
        // one. With none left it is null, and start fails on getComponent.
        return start(screen, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Runs the main looper until the condition holds (background tasks post their results to it).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 20 seconds at most. Idling runs the posted results, and the sleep lets background
        // threads go on.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so a condition that already holds returns after one pass.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
