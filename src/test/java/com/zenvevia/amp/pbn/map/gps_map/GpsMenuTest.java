/*
 * Checks the map's GPS menu and the screens it opens using Robolectric activities. Each test
 * starts from freshly synced content, and menu rows and buttons are clicked to read the intent the
 * screen started. Some of those intents are then built into the next activity. The map-type radio
 * button and the track settings screen write to the private "GpsMapSettings" preferences, which
 * the test reads back. The trail and waypoint list checkboxes are checked through the TrailManager
 * and WaypointsService state they change.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.trail.TrailManager;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GPS menu of the map and the screens it opens: map type, points of interest and trails,
 * waypoints, tracks, settings and the user guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsMenuTest {

    @Before
    public void syncContent() {
        // Runs before every test so each one sees the same synced content, location permissions
        // and an emptied outbox.
        MapTests.syncContent();
    }

    private static Intent menuIntentOfTheMap() {
        // The GPS fix is given before the map opens, so the map starts with a location available.
        MapTests.fix(41.41, -79.87);
        // The map is opened with the intent of the GPS map button for id 100; the menu later
        // forwards park 200 to the POI screen.
        PbnKindleMapActivity map = MapTests.openMap(LibraryApplication.getNavigationManager().getIntentForGpsMapButton(100));
        // Clicking button1 on the map starts the GPS menu, whose intent is taken from the map's
        // queue of started activities.
        map.findViewById(R.id.button1).performClick();
        return MapTests.nextStarted(map);
    }

    private static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private static Intent click(android.app.Activity activity, int position) {
        ListView list = list(activity);
        // The row view comes from the adapter because a list that is never laid out has no child
        // views to click; the position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Each click is expected to start exactly one screen, and its intent is taken off the
        // activity's queue.
        return MapTests.nextStarted(activity);
    }

    @Test
    public void gpsMenuOpensItsScreensAndKeepsTheMapType() {
        GPSMenuActivity menu = Robolectric.buildActivity(GPSMenuActivity.class, menuIntentOfTheMap()).setup().get();
        // The menu has three rows, in the order POI and trails, waypoints, then saved tracks.
        assertEquals(3, list(menu).getAdapter().getCount());
        Intent poi = click(menu, 0);
        assertEquals(PoiTrailsActivity.class.getName(), poi.getComponent().getClassName());
        // The POI screen gets the park id the map passed down, 200 here.
        assertEquals(200, poi.getIntExtra("parkId", 0));
        assertEquals(MyWaypointsActivity.class.getName(), click(menu, 1).getComponent().getClassName());
        assertEquals(SavedTracksActivity.class.getName(), click(menu, 2).getComponent().getClassName());

        ((RadioButton) menu.findViewById(R.id.leftButton)).setChecked(true);
        // Checking the left radio button must persist at once, so the preference is read straight
        // after the click.
        SharedPreferences prefs = menu.getSharedPreferences("GpsMapSettings", Context.MODE_PRIVATE);
        // The default is true, so a false result proves the value was written rather than missing.
        assertFalse(prefs.getBoolean("showSat", true));

        menu.findViewById(R.id.guide_button).performClick();
        Intent guide = MapTests.nextStarted(menu);
        // The user guide opens at document 15 with the "gps_menu" bookmark.
        assertEquals(15, guide.getIntExtra("Id", 0));
        assertEquals("gps_menu", guide.getStringExtra("bookmark"));

        menu.findViewById(R.id.settings_button).performClick();
        GPSMenuSettingsActivity settings = Robolectric.buildActivity(GPSMenuSettingsActivity.class, MapTests.nextStarted(menu)).setup().get();
        // The first settings row opens the track settings screen, which is then built from the
        // started intent.
        GpsMapSettingsActivity track = Robolectric.buildActivity(GpsMapSettingsActivity.class, click(settings, 0)).setup().get();
        // The distance is shown in feet, starting at 30 here.
        assertEquals("30 feet", ((TextView) track.findViewById(R.id.distance_text)).getText().toString());
        track.findViewById(R.id.accuracy_plus_button).performClick();
        track.findViewById(R.id.distance_minus_button).performClick();
        // After one plus click the accuracy setting reads 601, and one minus click lowers the 30
        // feet shown to 29.
        assertEquals(601, prefs.getInt("trackAccuracySetting", 0));
        assertEquals(29, prefs.getInt("trackDistanceSetting", 0));
        // The second settings row also has to start a screen.
        assertNotNull(click(settings, 1));
    }

    @Test
    public void poiTrailAndWaypointListsShowOrHideThemOnTheMap() {
        // Both list screens are opened for park 200 on map 11.
        Intent poiIntent = new Intent().putExtra("parkId", 200).putExtra("mapId", 11);
        PoiTrailsActivity poiTrails = Robolectric.buildActivity(PoiTrailsActivity.class, poiIntent).setup().get();
        ListView rows = list(poiTrails);
        assertEquals(3, rows.getAdapter().getCount());
        ((CheckBox) rows.getAdapter().getView(2, null, rows).findViewById(R.id.visible_check)).setChecked(false);
        assertFalse(TrailManager.getTrailsForPark(200).get(0).isVisible());

        Waypoint waypoint = new Waypoint(new LatLngPair(41.42, -79.86), true);
        MyWaypointsActivity waypoints = Robolectric.buildActivity(MyWaypointsActivity.class, poiIntent).setup().get();
        rows = list(waypoints);
        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.visible_check)).setChecked(false);
        // Unchecking a waypoint row changes the stored waypoint, so the lookup by id sees it as
        // hidden.
        assertFalse(WaypointsService.getWaypoint(waypoint.getId()).isVisible());
        Intent editor = click(waypoints, 0);
        assertEquals(WaypointEditActivity.class.getName(), editor.getComponent().getClassName());
        // Clicking a waypoint row opens its editor, passing the waypoint id as "Id".
        assertEquals(waypoint.getId(), editor.getIntExtra("Id", 0));
    }
}
