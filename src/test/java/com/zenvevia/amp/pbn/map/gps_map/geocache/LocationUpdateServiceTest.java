/*
 * Tests the background service that posts location fixes. One test opens a geo tour screen before
 * and after login and checks when LocationUpdateService is started and stopped. The other test
 * creates the service directly and counts the posts that pile up under the stub server's
 * kept/locations record. The GeoTours rule and its static helpers supply login, fixes, server
 * reads and waiting.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LocationUpdateService posts the user's fixes to the challenge server while the user is logged
 * in; PbnServiceManager starts it with a geo tour screen and stops it when the screen goes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void screensStartTheServiceOnlyForALoggedInUser() {
        // The user is not logged in yet, so opening the menu must not start the service.
        GeoTours.start(GeocacheMenuActivity.class, new Intent());
        assertFalse(GeoTours.startedServices().contains(LocationUpdateService.class.getName()));

        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        // A new menu is built after login because the first one was created while logged out;
        // setup() takes it through create, start and resume.
        ActivityController<GeocacheMenuActivity> menu = Robolectric.buildActivity(GeocacheMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeocacheMenuActivity.class)).setup();
        assertTrue(GeoTours.startedServices().contains(LocationUpdateService.class.getName()));
        // Pausing alone must stop the service, so the next entry in the stopped-service queue has
        // to be LocationUpdateService.
        menu.pause();
        assertEquals(LocationUpdateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theServicePostsTheLastFixAndEachNewOne() throws Exception {
        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        // The fix set before create is the last known fix, which the service must post at once, so
        // the first wait expects exactly one post.
        GeoTours.fixAt(41.2, -77.5);
        Robolectric.buildService(LocationUpdateService.class).create();
        waitForPosts(1);
        GeoTours.fixAt(41.3, -77.6);
        waitForPosts(2);
        // Only the second fix is checked by value; the UserId shows that the post is tied to the
        // logged-in hiker.
        String posts = GeoTours.server("kept/locations");
        assertTrue(posts.contains("\"Latitude\":41.3,\"Longitude\":-77.6"));
        assertTrue(posts.contains("\"UserId\":\"u-hiker\""));
    }

    /**
     * Splitting the stored body on "Latitude" gives one more piece than there are posts: two posts
     * give three pieces, and 3 - 1 equals 2. Because the check is for equality, an extra post
     * keeps the condition false instead of passing it.
     */
    private static void waitForPosts(final int count) throws Exception {
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return GeoTours.server("kept/locations").split("Latitude").length - 1 == count;
            }
        });
    }
}
