/*
 * Opens the explore map from the menu's nearest-me button and checks what it shows and how it
 * reacts. It covers pins for the selected slider categories, clustering as the camera zooms, the
 * map/list switch, the search field, a pin's info window and the legend button. openTheMap reaches
 * the GoogleMap through the screen's lifecycle helper and controller, so markers can be read and
 * clicked directly. Every marker count goes through visibleMarkers, which keeps running the main
 * looper while clusters render. A third test opens the other map screen with the same intent.
 */
package com.zenvevia.amp.pbn.explore;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.HorizontalListView;
import com.zenvevia.amp.pbn.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The explore map, opened with the menu's "nearest me" button: pins per category from the
 * database, clustered, the slider filter, the map/list toggle, the in-map search, info windows and
 * the legend buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreMapTest {
    /**
     * These three are set again before each test; the helper and map come through casts that fail
     * if the screen is wired to other classes.
     */
    private KindleExploreParksMapActivity map;
    private ExploreMapLifecycleHelper helper;
    private GoogleMap google;

    @Before
    public void openTheMap() throws Exception {
        Explore.serve();
        ExploreParksMenuActivity menu = ExploreParksMenuTest.openMenu();
        menu.findViewById(R.id.btn_nearest_me).performClick();
        map = Explore.next(menu, KindleExploreParksMapActivity.class);
        helper = (ExploreMapLifecycleHelper) map.getMapLifecycleHelper();
        google = ((ExploreMapController) helper.getMapController()).getMap();
        // Tests start only once the progress view is gone, which marks the map as loaded.
        waitForMap(map);
    }

    /**
     * Static so other map screens, such as the one in the last test, can be waited on the same
     * way.
     */
    static void waitForMap(final android.app.Activity screen) throws Exception {
        Explore.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.map_progress).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void defaultSelectionIsPinnedAndZoomingOutClustersTheParks() throws Exception {
        assertEquals(View.VISIBLE, map.findViewById(R.id.header_container).getVisibility());
        // ByActivity is the default group, with its one active category, hiking
        HorizontalListView slider = (HorizontalListView) map.findViewById(R.id.listview);
        // The ByActivity group shows 9 slider buttons, and with only hiking active 3 pins are
        // visible.
        assertEquals(9, slider.getAdapter().getCount());
        assertEquals(3, visibleMarkers(3).size());

        // another group starts with nothing selected; its reset button selects its defaults (the
        // state parks), and the GIS waypoints make 6 locations
        map.findViewById(R.id.btn_by_category).performClick();
        // Idling runs the work the click posted, so the slider holds the new group's 5 buttons.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, slider.getAdapter().getCount());
        // None of the new group's categories are selected yet, so no pins show.
        assertEquals(0, visibleMarkers(0).size());
        pressSliderButton(slider, "reset");
        assertEquals(3, visibleMarkers(3).size());
        // Adding the waypoints gives 6 locations; at zoom 3 they all fall into one cluster, placed
        // between latitudes 40 and 42.
        pressSliderButton(slider, "gis waypoint");
        helper.getMapController().moveCamera(41, -78, 3);
        List<Marker> markers = visibleMarkers(1);
        assertEquals(1, markers.size());
        assertTrue(markers.get(0).getPosition().latitude > 40 && markers.get(0).getPosition().latitude < 42);
        // At zoom 7 the cluster splits into 6 single pins: the 3 parks and 3 waypoints.
        helper.getMapController().moveCamera(41, -78, 7);
        assertEquals(6, visibleMarkers(6).size());
    }

    @Test
    public void listToggleSearchInfoWindowAndLegendOpenTheParks() throws Exception {
        // the pin of Red Rock Canyon: its info window and what a tap on it opens
        Marker redRock = null;
        // Red Rock Canyon's pin is found by a latitude within 1e-4 of 40.877; with no match
        // redRock stays null and the info window call fails.
        for (Marker marker : visibleMarkers(3)) {
            if (Math.abs(marker.getPosition().latitude - 40.877) < 1e-4) {
                redRock = marker;
            }
        }
        ExploreMapSliderPlugin plugin = (ExploreMapSliderPlugin) helper.getSliderPlugin();
        // The info window adapter is an inner class, so it is created on the plugin instance.
        View info = plugin.new ExploreInfoWindowAdapter().getInfoWindow(redRock);
        assertEquals("Red Rock Canyon State Park", ((TextView) info.findViewById(R.id.info_title)).getText().toString());
        // The info window shows two decimals, such as "Distance: 9.52 miles", while the lists show
        // one.
        assertTrue(((TextView) info.findViewById(R.id.info_distance)).getText().toString().matches("Distance: 9\\.\\d\\d miles"));
        assertEquals(2, ((android.view.ViewGroup) info.findViewById(R.id.activity_icons)).getChildCount());
        // Clicking the info window opens the park's page, item 101, with landmark id 201 as an
        // extra.
        google.clickInfoWindow(redRock);
        Intent page = shadowOf(map).getNextStartedActivity();
        assertEquals(101, page.getIntExtra("Id", 0));
        assertEquals(201, page.getIntExtra("landmarkId", 0));

        map.findViewById(R.id.btn_legend).performClick();
        assertEquals("Map Legend", shadowOf(map).getNextStartedActivity().getStringExtra("Name"));

        // the list: the same three parks, nearest first
        shadowOf(map).clickMenuItem(Menu.FIRST);
        assertEquals(View.GONE, map.findViewById(R.id.map_container).getVisibility());
        ListView list = (ListView) map.findViewById(R.id.locations_list);
        assertEquals(3, list.getAdapter().getCount());
        // The rows are sorted by distance, so Red Rock Canyon is first and Pine Lake last of the
        // 3.
        assertEquals("Red Rock Canyon State Park", name(list.getAdapter(), 0));
        assertEquals("Pine Lake State Park", name(list.getAdapter(), 2));
        shadowOf(list).performItemClick(1);
        // Clicking a row starts that park's page, here item 102.
        assertEquals(102, shadowOf(map).getNextStartedActivity().getIntExtra("Id", 0));
        shadowOf(map).clickMenuItem(Menu.FIRST);
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_container).getVisibility());

        // the in-map search looks in the names and keywords of all the parks
        map.findViewById(R.id.btn_search).performClick();
        // Opening the search hides the filter menu until cancel is pressed.
        assertEquals(View.GONE, map.findViewById(R.id.filter_menu_container).getVisibility());
        EditText search = (EditText) map.findViewById(R.id.search_text);
        search.setText("boat");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, map.findViewById(R.id.locations_list_container).getVisibility());
        // The same list view now holds the 2 search matches in place of the 3 filtered parks.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Heron Marsh State Park", name(list.getAdapter(), 0));
        assertEquals("Pine Lake Boat Launch", name(list.getAdapter(), 1));
        // This match has no page to open, so an alert says so and no screen starts.
        shadowOf(list).performItemClick(1);
        assertEquals("Location page could not be found",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        map.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.filter_menu_container).getVisibility());
    }

    @Test
    public void googleMapScreenTogglesToTheList() throws Exception {
        // The explore map's intent with only the target class changed, so both screens get the
        // same extras.
        Intent intent = new Intent(map.getIntent()).setClass(map, ExploreParksMapActivity.class);
        ExploreParksMapActivity screen = Explore.start(ExploreParksMapActivity.class, intent);
        waitForMap(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_container).getVisibility());
        // Item id 1 is the same value as Menu.FIRST used above.
        shadowOf(screen).clickMenuItem(1);
        assertEquals(View.GONE, screen.findViewById(R.id.map_container).getVisibility());
        assertEquals(3, ((ListView) screen.findViewById(R.id.locations_list)).getAdapter().getCount());
    }

    /**
     * getView gets a null parent here, which the adapter's rows must allow.
     */
    private static String name(ListAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Finds the button by its item's keyword, clicks the image in a freshly built row view, then
     * idles the main looper so the filter change is applied; an unknown keyword fails the test.
     */
    private void pressSliderButton(HorizontalListView slider, String keyword) {
        ListAdapter adapter = slider.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (keyword.equals(((LocationInfoManager.SliderItem) adapter.getItem(i)).getKeyword())) {
                adapter.getView(i, null, slider).findViewById(R.id.image).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no slider button " + keyword);
    }

    /**
     * @return the visible markers once their number is as expected (the clusters render in the
     *         background, and markers move with animations)
     */
    private List<Marker> visibleMarkers(final int expected) throws Exception {
        // Refilled on each poll, so after a timeout it holds the last count seen and the caller's
        // assertEquals reports the actual number.
        final List<Marker> visible = new ArrayList<Marker>();
        try {
            Explore.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Advancing main-looper time 100 ms per poll lets cluster renders and marker
                    // animations finish.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    visible.clear();
                    for (Marker marker : google.getMarkers()) {
                        if (marker.isVisible()) {
                            visible.add(marker);
                        }
                    }
                    return visible.size() == expected;
                }
            });
        } catch (AssertionError timedOut) {
            // the count is checked by the caller
        }
        return visible;
    }
}
