package com.zenvevia.amp.pbn.sn;

import android.app.Activity;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.facebook.FacebookPostListener;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocation;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.facebook.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * PbnFacebookHelper posting tracks, geocaches and waypoints with no active Facebook session.
 */
@RunWith(RobolectricTestRunner.class)
public class PbnFacebookHelperTest {

    /**
     * Without a Facebook session nothing is posted, and the caller is told at once that the post is done.
     */
    @Test
    public void withoutASessionEachPostReportsDone() {
        // Clears any session left by an earlier test, so that each post takes the no-session path.
        Session.setActiveSession(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> responses = new ArrayList<String>();
        FacebookPostListener listener = new FacebookPostListener() {
            public void finishedFacebookRequest(String response) {
                responses.add(response);
            }
        };
        FacebookHelper.UploadFacebookPhotoDelegate photos = new FacebookHelper.UploadFacebookPhotoDelegate() {
            public void finishedPhotoUpload() {
                responses.add("photo");
            }

            // Runnables passed here are never run. A response that arrived only through the UI
            // thread would be lost, so the collected "Done" values must have been delivered
            // directly.
            public void runOnUiThread(Runnable runnable) {
            }
        };
        PbnFacebookHelper helper = new PbnFacebookHelper();
        helper.postTrack(activity, new Track(), "On the lake trail", listener, photos, 80);
        helper.postGeocache(activity, new GeoLocation("7"), "Found it", listener, photos);
        helper.postWaypoint(activity, new Waypoint(new LatLngPair(41.41, -79.87), false), "Nice view", listener, photos, 80);
        // One "Done" is expected per post, in call order. No "photo" entry means no upload
        // finished.
        assertEquals(Arrays.asList("Done", "Done", "Done"), responses);
    }
}
