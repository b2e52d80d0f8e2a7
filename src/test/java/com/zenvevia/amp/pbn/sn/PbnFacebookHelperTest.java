/*
 * Checks what PbnFacebookHelper reports to its listener when a post cannot go out, recording every
 * response in a shared list that each test compares as a whole. One test runs with no active
 * session. The other opens a session from a token whose only permission is public_profile and puts
 * a login name in a static field by reflection. After each test the active session is closed and
 * its token cleared.
 */
package com.zenvevia.amp.pbn.sn;

import android.app.Activity;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.facebook.FacebookPostListener;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocation;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.facebook.AccessToken;
import com.facebook.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PbnFacebookHelperTest {

    /**
     * Without a Facebook session nothing is posted, and the caller is told at once that the post is done.
     */
    private final List<String> responses = new ArrayList<String>();
    /**
     * Appends every response, null included, in the order it arrives.
     */
    private final FacebookPostListener listener = new FacebookPostListener() {
        public void finishedFacebookRequest(String response) {
            responses.add(response);
        }
    };
    /**
     * Records "photo" if an upload finishes, which neither test expects; runOnUiThread drops its
     * runnable, so nothing is run through it.
     */
    private final FacebookHelper.UploadFacebookPhotoDelegate photos = new FacebookHelper.UploadFacebookPhotoDelegate() {
        public void finishedPhotoUpload() {
            responses.add("photo");
        }

        public void runOnUiThread(Runnable runnable) {
        }
    };

    @After
    public void logOutOfFacebook() {
        // This null check is needed because the no-session test leaves no active session.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }

    @Test
    public void withoutASessionEachPostReportsDone() {
        // Cleared explicitly so no session is left over from earlier work.
        Session.setActiveSession(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PbnFacebookHelper helper = new PbnFacebookHelper();
        helper.postTrack(activity, new Track(), "On the lake trail", listener, photos, 80);
        helper.postGeocache(activity, new GeoLocation("7"), "Found it", listener, photos);
        helper.postWaypoint(activity, new Waypoint(new LatLngPair(41.41, -79.87), false), "Nice view", listener, photos, 80);
        // One "Done" for each of the three posts, in call order.
        assertEquals(Arrays.asList("Done", "Done", "Done"), responses);
    }

    /**
     * A session without the publish permission posts nothing, and the caller hears that it
     * failed. The track's map is worked out while another task holds the serial executor.
     */
    @Test
    public void withoutThePublishPermissionTheTrackPostFailsAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The token is opened directly, with no login screen, and grants only public_profile.
        Session.openActiveSessionWithAccessToken(activity,
                AccessToken.createFromExistingAccessToken("token", null, null, null, Arrays.asList("public_profile")), null);
        // set is called with a null target, which works only on a static field; the finally block
        // puts it back to null for later tests.
        Field loginName = FacebookHelper.class.getDeclaredField("loginName");
        loginName.setAccessible(true);
        loginName.set(null, "Jo Hiker");
        final CountDownLatch busy = new CountDownLatch(1);
        final AtomicBoolean otherTaskEnded = new AtomicBoolean();
        // execute() runs on AsyncTask's serial executor by default, so this task holds it until
        // the latch is released or 5 seconds pass.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    busy.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                otherTaskEnded.set(true);
                return null;
            }
        }.execute();
        // Two distinct points plus start and end times, so the track is not empty when its map is
        // worked out.
        Track track = new Track();
        track.addPoint(new TrackPoint(new LatLngPair(41.41, -79.87), new Date(), 0, 0, 0, 0));
        track.addPoint(new TrackPoint(new LatLngPair(41.42, -79.86), new Date(), 0, 0, 0, 0));
        track.setStartTime(Calendar.getInstance());
        track.setEndTime(Calendar.getInstance());
        try {
            new PbnFacebookHelper().postTrack(activity, track, "On the lake trail", listener, photos, 80);
            // The other task is still waiting here, which shows postTrack returned without waiting
            // for the serial executor.
            assertFalse(otherTaskEnded.get());
        } finally {
            // Released in finally so the background task ends and frees the executor even if an
            // assertion fails.
            busy.countDown();
            loginName.set(null, null);
        }
        // A single null is the failure report; there is no "Done" and no "photo".
        assertEquals(Arrays.asList((String) null), responses);
    }
}
