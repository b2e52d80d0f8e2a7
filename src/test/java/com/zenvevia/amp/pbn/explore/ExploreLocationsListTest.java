/*
 * Reaches the explore locations lists the way a user does. It starts from the Explore Parks menu
 * and follows each screen the previous one started. It then checks the rows: their count, park
 * names, keyword lists and distances from the fixed position that Explore.serve sets. Each list
 * fills in the background, so rows() runs the main looper until the adapter has rows.
 */
package com.zenvevia.amp.pbn.explore;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.menu.MenuActivity;
import com.zenvevia.amp.pbn.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The explore locations lists: from the links of the "parks by region" page, from a state of the
 * "parks by state" menu, and from the explore submenu; rows with keywords and distances.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreLocationsListTest {

    /**
     * Every test needs synced content, location permission and a known last position before a menu
     * opens.
     */
    @Before
    public void serve() {
        Explore.serve();
    }

    @Test
    public void regionPageLinkOpensTheRegionsParksWithKeywordsAndDistances() throws Exception {
        ExploreParksMenuActivity menu = ExploreParksMenuTest.openMenu();
        menu.findViewById(R.id.btn_by_region).performClick();
        ExploreByRegionMenuActivity regions = Explore.next(menu, ExploreByRegionMenuActivity.class);
        WebView page = (WebView) regions.findViewById(R.id.webview);
        // A tap on a link reaches the page's WebViewClient; true means the app handles the
        // internal link itself and starts a screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "internal://101"));

        ExploreLocationsListActivity north = Explore.next(regions, ExploreLocationsListActivity.class);
        // The region link leads to the locations list of item 35.
        assertEquals(35, north.getIntent().getIntExtra("Id", 0));
        ListView list = rows(north);
        assertEquals(2, list.getAdapter().getCount());
        View pineLake = list.getAdapter().getView(0, null, list);
        assertEquals("Pine Lake State Park", text(pineLake, R.id.name));
        assertEquals("camping, hiking, state park, swimming", text(pineLake, R.id.activities));
        // Distances pass within 3 percent, so 113 accepts about 109.6 to 116.4 miles.
        assertMiles(113, text(pineLake, R.id.distance));
        assertMiles(64, text(list.getAdapter().getView(1, null, list), R.id.distance));
    }

    @Test
    public void stateListAndSubmenuRowsPointingIntoTheTreeShowTheTargetsDistance() throws Exception {
        ExploreParksMenuActivity menu = ExploreParksMenuTest.openMenu();
        menu.findViewById(R.id.btn_by_state).performClick();
        MenuActivity states = Explore.next(menu, MenuActivity.class);
        // The first state opens its locations list, which holds 4 parks.
        shadowOf(rows(states)).performItemClick(0);
        ExploreLocationsListActivity pennsylvania = Explore.next(states, ExploreLocationsListActivity.class);
        assertEquals(4, rows(pennsylvania).getAdapter().getCount());

        // Parks by Activity opens the explore submenu, which marks the row it opens as explore, so
        // an activity opens the locations list of the parks with its keyword
        menu.findViewById(R.id.btn_by_activity).performClick();
        ExploreSubmenuActivity submenu = Explore.next(menu, ExploreSubmenuActivity.class);
        // The first activity opens a list of 3 parks, and each must have hiking among its
        // keywords.
        shadowOf(rows(submenu)).performItemClick(0);
        ExploreLocationsListActivity hiking = Explore.next(submenu, ExploreLocationsListActivity.class);
        ListView parks = rows(hiking);
        assertEquals(3, parks.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(text(parks.getAdapter().getView(i, null, parks), R.id.activities).contains("hiking"));
        }
        // The submenu is the same activity object as before, so its list can be clicked again to
        // open the second activity.
        shadowOf(rows(submenu)).performItemClick(1);
        ExploreLocationsListActivity waterSports = Explore.next(submenu, ExploreLocationsListActivity.class);
        ListView list = rows(waterSports);
        View boatLaunch = list.getAdapter().getView(1, null, list);
        assertEquals("Heron Marsh Boat Launch", text(boatLaunch, R.id.name));
        assertEquals("boating, fishing, state park", text(boatLaunch, R.id.activities));
        assertMiles(80, text(boatLaunch, R.id.distance));
    }

    /**
     * Waits until the list exists, has an adapter and at least one row, then looks it up again; a
     * list that stays empty runs into the 20-second timeout of Explore.waitFor.
     */
    private static ListView rows(final android.app.Activity screen) throws Exception {
        Explore.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(android.R.id.list);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return (ListView) screen.findViewById(android.R.id.list);
    }

    /**
     * Fails with a cast or null error if the row has no text view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The text must be digits, a point, exactly one decimal and " miles"; for example "113.2
     * miles" parses to 113.2 and passes for 113.
     */
    private static void assertMiles(int about, String distance) {
        assertTrue(distance, distance.matches("\\d+\\.\\d miles"));
        double miles = Double.parseDouble(distance.substring(0, distance.indexOf(' ')));
        assertEquals(distance, about, miles, about * 0.03);
    }
}
