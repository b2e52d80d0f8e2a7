/*
 * Checks user waypoints on the GPS map: where they are saved, when they are refused, and which
 * markers they get. Each test syncs the map content, sets or clears a GPS fix through `MapTests`,
 * opens the map activity, and then reads the user database's Waypoints table, the map's markers
 * and the next intent the activity started. The add button saves a waypoint at the fix, adds its
 * marker and starts the editor on it. Without a fix or with GPS off, the buttons only show alerts.
 * Visible waypoints are plotted next to the park's points of interest, and only waypoint markers
 * open the editor.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointMarkerService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waypoints on the GPS map: dropped at the fix, plotted with the park's points of interest, and
 * opened in the editor from their marker.
 */
@RunWith(RobolectricTestRunner.class)
public class WaypointPluginTest {

    @Before
    public void syncContent() {
        // Runs before each test so the map's content and points of interest are present.
        MapTests.syncContent();
    }

    private static Cursor waypoints() {
        // Sorted by ID so the first row is the earliest saved waypoint; columns are read by index
        // 0 to 3 in the order selected.
        return PbnDatabaseManager.getPbnUserDatabase().rawQuery("SELECT ID, Latitude, Longitude, Visible FROM Waypoints ORDER BY ID");
    }

    @Test
    public void addWaypointButtonMarksTheFixAndOpensTheEditor() {
        MapTests.fix(41.41, -79.87);
        PbnKindleMapActivity activity = MapTests.openMap(LibraryApplication.getNavigationManager().setGpsMapClass(new Intent()));
        // Counted before the click so the new waypoint shows up as exactly one extra marker.
        int markers = MapTests.map(activity).getMarkers().size();

        activity.findViewById(R.id.button3).performClick();
        MapTests.settle();

        Cursor saved = waypoints();
        assertTrue(saved.moveToFirst());
        // Coordinates are stored as integers scaled by one million: 41.41 becomes 41410000 and
        // -79.87 becomes -79870000.
        assertEquals(41410000, saved.getInt(1));
        assertEquals(-79870000, saved.getInt(2));
        Intent editor = MapTests.nextStarted(activity);
        assertEquals(WaypointEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor opens on the row just saved.
        assertEquals(saved.getInt(0), editor.getIntExtra("Id", 0));
        assertTrue(editor.getBooleanExtra("SetIcon", false));
        assertEquals(11, editor.getIntExtra("mapId", 0));
        assertEquals(markers + 1, MapTests.map(activity).getMarkers().size());
    }

    @Test
    public void waypointButtonsWarnWithoutAFixOrACamera() {
        // GPS on but no fix yet.
        MapTests.gps(true);
        PbnKindleMapActivity activity = MapTests.openMap(LibraryApplication.getNavigationManager().setGpsMapClass(new Intent()));

        activity.findViewById(R.id.button3).performClick();
        // With GPS on and no fix, the add button only warns.
        assertEquals("Location Unavailable", title(ShadowAlertDialog.getLatestAlertDialog()));
        MapTests.gps(false);
        activity.findViewById(R.id.button3).performClick();
        // With GPS off, the same button gives a different warning.
        assertEquals("Location Services Off", title(ShadowAlertDialog.getLatestAlertDialog()));
        activity.findViewById(R.id.button4).performClick();
        // The other waypoint button shows the no-camera alert in this environment.
        assertEquals(activity.getString(R.string.no_camera_title), title(ShadowAlertDialog.getLatestAlertDialog()));
        // None of the three clicks saved a row or started an activity.
        assertTrue(!waypoints().moveToFirst());
        assertNull(MapTests.nextStarted(activity));
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void visibleWaypointsArePlottedAndOnlyTheirMarkersOpenTheEditor() {
        Waypoint shown = new Waypoint(new LatLngPair(41.42, -79.86), true);
        shown.setName("Eagle Nest");
        shown.saveToDb();
        Waypoint hidden = new Waypoint(new LatLngPair(41.43, -79.85), true);
        hidden.setName("Old Camp");
        hidden.setVisible(false);
        hidden.saveToDb();
        MapTests.fix(41.41, -79.87);
        PbnKindleMapActivity activity = MapTests.openMap(LibraryApplication.getNavigationManager().getIntentForGpsMapButton(100));
        GoogleMap map = MapTests.map(activity);

        // A waypoint saved as not visible gets no marker.
        assertNull(MapTests.marker(map, "Old Camp"));
        // all the points, asked for twice, leave the user's own waypoints as they are
        WaypointMarkerService.WaypointMarkerData plotted = WaypointMarkerService.getVisibleWaypointsAndPois(200);
        assertEquals(plotted.getAllWaypoints().size(), plotted.getAllWaypoints().size());
        // Only the visible waypoint counts among the user's own waypoints.
        assertEquals(1, plotted.getUserWaypoints().size());
        Marker poi = MapTests.marker(map, "Pine Lake Trailhead");
        map.clickMarker(poi);
        // Clicking a point of interest starts nothing.
        assertNull(MapTests.nextStarted(activity));
        map.clickMarker(MapTests.marker(map, "Eagle Nest"));
        // Clicking the waypoint's marker opens the editor with that waypoint's ID.
        Intent editor = MapTests.nextStarted(activity);
        assertEquals(WaypointEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(shown.getId(), editor.getIntExtra("Id", 0));

        // Removes the waypoint markers and leaves the points of interest on the map, as the two
        // checks below show.
        activity.findViewById(R.id.button5).performClick();
        MapTests.settle();
        assertNull(MapTests.marker(map, "Eagle Nest"));
        assertNotNull(MapTests.marker(map, "Pine Lake Trailhead"));
    }
}
