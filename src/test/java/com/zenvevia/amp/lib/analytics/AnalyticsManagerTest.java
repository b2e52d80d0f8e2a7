/*
 * Checks the events AnalyticsManager sends to Flurry and to the Google Analytics tracker whose id
 * is the app's global key. These cover the loading-screen view, a sponsor banner's impression and
 * click, and the launch-location label. Content is synced before each test. The helpers read that
 * tracker's recorded hits, with the newest last.
 */
package com.zenvevia.amp.lib.analytics;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What reaches the analytics stand-ins (Flurry, and the Google Analytics global tracker).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    private static List<Map<String, String>> globalHits() {
        // Picks the tracker whose tracking id equals the global key string; if there is no such
        // tracker yet, the hit list is empty.
        String key = RuntimeEnvironment.getApplication().getString(R.string.google_analytics_global_key);
        Tracker global = null;
        for (Tracker tracker : GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getTrackers()) {
            if (key.equals(tracker.getTrackingId())) {
                global = tracker;
            }
        }
        return global == null ? new ArrayList<Map<String, String>>() : global.getHits();
    }

    private static Map<String, String> lastHit() {
        List<Map<String, String>> hits = globalHits();
        // Needs at least one hit; with an empty list, get(-1) throws.
        return hits.get(hits.size() - 1);
    }

    @Test
    public void theLoadingScreenIsAPageView() {
        // An earlier launch in this JVM may have left the page open, which blocks a second view.
        AnalyticsManager.sharedInstance.logEndPageView("Loading");
        ContentServer.launch(new Intent());
        assertTrue(FlurryAgent.getLoggedEvents().contains("Loading"));
        boolean screenView = false;
        for (Map<String, String> hit : globalHits()) {
            // A screen view hit has t set to screenview and carries the screen name in cd.
            screenView |= "screenview".equals(hit.get("t")) && "Loading".equals(hit.get("cd"));
        }
        assertTrue(screenView);
    }

    @Test
    public void aSponsorBannerCountsItsViewAndClick() {
        // Opens item 100's page with JustLaunched set, as a launch would.
        Intent page = LibraryApplication.getNavigationManager().loadActivityHelper(null, 0, ItemManager.getItemForId(100))
                .putExtra("JustLaunched", true);
        AmpFragmentActivity activity = Robolectric.buildActivity(AmpFragmentActivity.class, page).setup().get();
        // The impression hit arrives asynchronously, so the test polls until the last hit's action
        // (ea) is BannerImpression; its label (el) then names the banner image.
        Screens.waitUntil("the banner impression", () -> !globalHits().isEmpty() && "BannerImpression".equals(lastHit().get("ea")));
        assertEquals("lake_marina.png", lastHit().get("el"));
        ((ViewGroup) activity.findViewById(R.id.sponsor_bar)).getChildAt(0).performClick();
        assertEquals("BannerClick", lastHit().get("ea"));
        // Waits for the post-launch background work so it does not carry over into the next test.
        Screens.waitUntil("the post-launch sync", ContentServer::backgroundTasksEnded);
    }

    @Test
    public void launchLocationInOrOutOfTheParkBounds() {
        // The bounds span latitude 40 to 42 and longitude -80 to -76: the point 41.41, -79.87 lies
        // inside them, and 39.0 lies south of them.
        Screens.setAppDomainSetting("LocationBoundLatNE", "42.0");
        Screens.setAppDomainSetting("LocationBoundLongNE", "-76.0");
        Screens.setAppDomainSetting("LocationBoundLatsW", "40.0");
        Screens.setAppDomainSetting("LocationBoundLongsW", "-80.0");
        AnalyticsManager.sharedInstance.logLaunchLocation(41.41, -79.87);
        assertEquals("InBounds", lastHit().get("el"));
        AnalyticsManager.sharedInstance.logLaunchLocation(39.0, -79.87);
        assertEquals("OutOfBounds", lastHit().get("el"));
        // A 0,0 location adds no Google Analytics hit, though Flurry still records LocationLaunch.
        int hits = globalHits().size();
        AnalyticsManager.sharedInstance.logLaunchLocation(0.0, 0.0);
        assertEquals(hits, globalHits().size());
        assertTrue(FlurryAgent.getLoggedEvents().contains("LocationLaunch"));
    }
}
