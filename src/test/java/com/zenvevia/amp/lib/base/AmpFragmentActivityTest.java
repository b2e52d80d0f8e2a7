/*
 * Opens the home ToggleMenuActivity after a full content sync, marked JustLaunched as a launch
 * marks it. The tests check the navigation drawer rows and where they lead, the sponsor bar filled
 * after launch, a recreated item page, and the refresh and search dialogs. After each test it
 * waits for the post-launch background work. The rows helper reads each drawer row's name by
 * asking the adapter for a fresh view.
 */
package com.zenvevia.amp.lib.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.settings.VersionActivity;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The item screen host as the launch opens it: its drawer, its post-launch work, the sponsor bar,
 * refresh and search.
 */
@RunWith(RobolectricTestRunner.class)
public class AmpFragmentActivityTest {
    /**
     * The screen under test, rebuilt before each test.
     */
    private ToggleMenuActivity home;

    @Before
    public void launchHome() {
        ContentServer.start();
        ContentServer.syncAll();
        // JustLaunched marks this as the launch's first screen, whose background work the @After
        // step waits for.
        Intent intent = ((LibraryApplication) RuntimeEnvironment.getApplication()).getHomeActivity().putExtra("JustLaunched", true);
        home = Robolectric.buildActivity(ToggleMenuActivity.class, intent).setup().get();
    }

    @After
    public void waitForThePostLaunchSync() {
        // Waiting here keeps a test from ending while background tasks are still running.
        Screens.waitUntil("the post-launch sync", ContentServer::backgroundTasksEnded);
    }

    @Test
    public void drawerListsTheContentAndTheSettingsAndOpensThem() {
        final ListView drawer = (ListView) home.findViewById(R.id.drawer).findViewById(android.R.id.list);
        // The drawer's adapter is set after setup returns, so the rows are read only once it
        // exists.
        Screens.waitUntil("the drawer rows", new Callable<Boolean>() {
            public Boolean call() {
                return drawer.getAdapter() != null;
            }
        });
        List<String> rows = rows(drawer);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Parks", "About the Parks", "Events", "Sync now",
                "Sync settings", "Version", "Feedback")));

        // Each click starts an activity, and getNextStartedActivity removes and returns the oldest
        // unread one, so each check reads the intent from the click just made.
        shadowOf(drawer).performItemClick(rows.indexOf("Version"));
        assertEquals(VersionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(drawer).performItemClick(rows.indexOf("Feedback"));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("parks@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(drawer).performItemClick(rows.indexOf("About the Parks"));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AmpFragmentActivity.class.getName(), page.getComponent().getClassName());
        // The About the Parks row opens item 15 as an item page.
        assertEquals(15, ((Item) page.getSerializableExtra("Item")).getId());
    }

    @Test
    public void drawerWithSideMenuIconsStillListsTheSettings() {
        // With enablesidemenuicons set, the same names must still be readable from each row's name
        // view.
        Screens.setAppDomainSetting("enablesidemenuicons", "true");
        final ListView drawer = (ListView) home.findViewById(R.id.drawer).findViewById(android.R.id.list);
        Screens.waitUntil("the drawer rows", new Callable<Boolean>() {
            public Boolean call() {
                return drawer.getAdapter() != null;
            }
        });
        List<String> rows = rows(drawer);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Parks", "Sync now", "Sync settings", "Version", "Feedback")));
    }

    @Test
    public void aRecreatedItemScreenShowsItsContentOnce() {
        ActivityController<AmpFragmentActivity> page = Robolectric.buildActivity(AmpFragmentActivity.class,
                LibraryApplication.getNavigationManager().getIntentForItemId(15)).setup();
        // Recreating must not add the item's content a second time, so the layout holds exactly
        // one child.
        page.recreate();
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.layout)).getChildCount());
    }

    @Test
    public void afterTheLaunchTheSponsorsAreSyncedAndShownInTheBar() {
        final View bar = home.findViewById(R.id.sponsor_bar);
        // Polls until the sponsor bar is visible, which follows the background sponsor sync.
        Screens.waitUntil("the sponsor bar", new Callable<Boolean>() {
            public Boolean call() {
                return bar.getVisibility() == View.VISIBLE;
            }
        });
        // Revision 0 in the path means the first sponsor sync asks for everything.
        assertTrue(StubServer.requests().contains("GET /sync/sponsors/0"));

        ((android.view.ViewGroup) bar).getChildAt(0).performClick();
        // Tapping the first sponsor opens its page in UrlActivity, with the address passed as the
        // Content extra.
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://localhost:8642/sponsors/trail_outfitters.html", ad.getStringExtra("Content"));
    }

    @Test
    public void refreshAsksToSyncAndSearchSaysWhenItIsNotAvailable() {
        // Selecting the refresh menu id shows the sync-now confirmation.
        home.onOptionsItemSelected(new RoboMenuItem(MainActivity.REFRESH_ID));
        assertEquals(home.getString(R.string.sync_now_title), title(ShadowAlertDialog.getLatestAlertDialog()));

        // With IncludeSearchButton off, a search request shows the unavailable dialog instead.
        Screens.setAppDomainSetting("IncludeSearchButton", "false");
        home.onSearchRequested();
        assertEquals(home.getString(R.string.search_unavailable_title), title(ShadowAlertDialog.getLatestAlertDialog()));
    }

    private static String title(AlertDialog dialog) {
        // Reads the title through the dialog's Robolectric shadow.
        return shadowOf(dialog).getTitle().toString();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convert view builds a fresh row for each position, including
            // rows not on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return rows;
    }
}
