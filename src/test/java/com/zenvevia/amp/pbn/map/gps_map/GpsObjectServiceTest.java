/*
 * Exercises the waypoint editor's export, view-on-map and delete buttons on a waypoint saved
 * before each test. Dialogs are confirmed through Robolectric's latest alert dialog, and the main
 * looper is then idled so posted work runs. Results from the e-mail chooser have to be handed back
 * to the editor by hand. The outcome is checked in the messages the e-mail service received, in
 * WaypointsService, and on the map camera.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.share.GPSShareEmailActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The actions on a saved waypoint from its editor: export by e-mail, view on the map, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsObjectServiceTest {
    /**
     * Saved in setup, so each test starts from a stored, named waypoint.
     */
    private Waypoint waypoint;
    /**
     * The editor screen for that waypoint, opened from its id on map 11.
     */
    private WaypointEditActivity editor;

    @Before
    public void openASavedWaypoint() {
        MapTests.syncContent();
        waypoint = new Waypoint(new LatLngPair(41.42, -79.86), true);
        waypoint.setName("Eagle Nest");
        // The waypoint must be saved before the editor is built, since the editor is given only
        // its id.
        waypoint.saveToDb();
        Intent intent = new Intent().putExtra("Id", waypoint.getId()).putExtra("mapId", 11);
        editor = Robolectric.buildActivity(WaypointEditActivity.class, intent).setup().get();
    }

    /**
     * Clicks the positive button of the newest dialog, then drains the main looper so the work the
     * click posted has run before the asserts.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportSendsTheWaypointToTheChosenAddress() throws Exception {
        // Export asks for confirmation first, and only then starts the address chooser.
        editor.findViewById(R.id.exportButton).performClick();
        confirm();
        Intent chooserIntent = MapTests.nextStarted(editor);
        // The chooser is started with the "emailChooser" flag set.
        assertTrue(chooserIntent.getBooleanExtra("emailChooser", false));
        GPSShareEmailActivity chooser = Robolectric.buildActivity(GPSShareEmailActivity.class, chooserIntent).setup().get();
        ((EditText) chooser.findViewById(R.id.selected_email)).setText("ranger@parks.example");
        chooser.findViewById(R.id.done_button).performClick();
        // Pressing done with an address typed finishes the chooser with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Robolectric does not deliver activity results itself, so the chooser's result intent is
        // passed to the editor here, which triggers the send.
        shadowOf(editor).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        // Blocks until the e-mail service has at least one message, for up to 15 seconds.
        JSONArray sent = MapTests.outbox();
        assertEquals(1, sent.length());
        // Exactly one request was sent, on the "export/waypoint" path, with the address, name and
        // latitude in its message.
        assertEquals("export/waypoint", sent.getJSONObject(0).getString("Path"));
        JSONObject message = sent.getJSONObject(0).getJSONObject("Message");
        assertEquals("ranger@parks.example", message.getJSONArray("ToEmailList").getString(0));
        assertEquals("Eagle Nest", message.getString("WaypointName"));
        assertEquals(41.42, message.getDouble("Latitude"), 1e-6);
    }

    @Test
    public void viewOnMapShowsItAndDeleteRemovesIt() {
        // The waypoint is hidden first, so the visible state after the click can only come from
        // the button.
        waypoint.setVisible(false);
        waypoint.saveToDb();
        editor.findViewById(R.id.viewOnMapButton).performClick();
        Intent mapIntent = MapTests.nextStarted(editor);
        assertEquals(PbnKindleMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        // Viewing on the map makes the stored waypoint visible before the map opens.
        assertTrue(WaypointsService.getWaypoint(waypoint.getId()).isVisible());
        PbnKindleMapActivity map = MapTests.openMap(mapIntent);
        // The opened map centres its camera on the waypoint within 1e-4 degrees.
        assertEquals(41.42, MapTests.map(map).getCameraPosition().target.latitude, 1e-4);
        assertEquals(-79.86, MapTests.map(map).getCameraPosition().target.longitude, 1e-4);

        editor.findViewById(R.id.trashButton).performClick();
        confirm();
        // After confirming deletion, the lookup by id returns null.
        assertNull(WaypointsService.getWaypoint(waypoint.getId()));
        Intent back = MapTests.nextStarted(editor);
        assertEquals(PbnKindleMapActivity.class.getName(), back.getComponent().getClassName());
        // The editor returns to the map with FLAG_ACTIVITY_CLEAR_TOP, so the screens above the map
        // are dropped.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
