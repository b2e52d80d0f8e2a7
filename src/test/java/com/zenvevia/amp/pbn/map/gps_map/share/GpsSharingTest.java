/*
 * Tests sharing a saved waypoint by e-mail. The edit screen's share button opens the sharing
 * screen, and its e-mail button opens share settings. There a display name is set and recipients
 * are added through the e-mail chooser. The test then opens a fresh sharing screen, sends, and
 * reads the request the e-mail service posted from MapTests.outbox(). The fresh screen sees the
 * recipients, so share settings are read back from storage and not from views.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.MapTests;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a waypoint: the recipients and display name of the share settings, and the e-mail
 * sent through the e-mail service.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsSharingTest {
    /**
     * The waypoint is rebuilt and saved before each test, and its id keys every sharing intent.
     */
    private Waypoint waypoint;

    @Before
    public void syncContentAndSaveAWaypoint() {
        MapTests.syncContent();
        waypoint = new Waypoint(new LatLngPair(41.42, -79.86), true);
        waypoint.setName("Eagle Nest");
        // saveToDb assigns the id that openSharingOfTheWaypoint puts in the intent.
        waypoint.saveToDb();
    }

    /**
     * Each call builds a new editor and a new sharing screen from scratch, so anything the second
     * call sees must come from stored data.
     */
    private GpsSharingActivity openSharingOfTheWaypoint() {
        Intent intent = new Intent().putExtra("Id", waypoint.getId()).putExtra("mapId", 11);
        WaypointEditActivity editor = Robolectric.buildActivity(WaypointEditActivity.class, intent).setup().get();
        editor.findViewById(R.id.shareButton).performClick();
        return Robolectric.buildActivity(GpsSharingActivity.class, MapTests.nextStarted(editor)).setup().get();
    }

    /**
     * Replays the chooser round trip: the add button records the chooser's start, the typed
     * address becomes the chooser's result intent, and receiveResult hands that result back under
     * the original request intent.
     */
    private static void addRecipient(ShareSettingsActivity settings, String address) {
        settings.findViewById(R.id.add_email_button).performClick();
        Intent chooserIntent = MapTests.nextStarted(settings);
        GPSShareEmailActivity chooser = Robolectric.buildActivity(GPSShareEmailActivity.class, chooserIntent).setup().get();
        ((EditText) chooser.findViewById(R.id.selected_email)).setText(address);
        chooser.findViewById(R.id.done_button).performClick();
        // Without receiveResult the settings screen never learns of the address.
        shadowOf(settings).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void waypointGoesByEmailToTheRecipientsSwitchedOn() throws Exception {
        GpsSharingActivity sharing = openSharingOfTheWaypoint();
        // Send is disabled while no recipient is switched on.
        assertFalse(sharing.findViewById(R.id.send_button).isEnabled());
        // Facebook sharing without a Facebook login only shows a dialog.
        sharing.findViewById(R.id.facebook_button).performClick();
        assertEquals("Log in to Facebook in your profile to share there.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        sharing.findViewById(R.id.email_button).performClick();
        ShareSettingsActivity settings = Robolectric.buildActivity(ShareSettingsActivity.class, MapTests.nextStarted(sharing)).setup().get();
        ((EditText) settings.findViewById(R.id.share_display_name)).setText("Alex");
        addRecipient(settings, "family@home.example");
        // The invalid address is refused, so three adds leave two rows.
        addRecipient(settings, "not-an-address");
        addRecipient(settings, "friend@home.example");
        ListView recipients = (ListView) settings.findViewById(R.id.share_recipients);
        assertEquals(2, recipients.getAdapter().getCount());
        ((CheckBox) recipients.getAdapter().getView(1, null, recipients).findViewById(R.id.visible_check)).setChecked(false);

        // Row 1, the friend, has been switched off; a fresh sharing screen enables Send, and only
        // the family address may be sent.
        sharing = openSharingOfTheWaypoint();
        assertTrue(sharing.findViewById(R.id.send_button).isEnabled());
        ((EditText) sharing.findViewById(R.id.share_message)).setText("Look at this nest");
        sharing.findViewById(R.id.send_button).performClick();

        JSONArray sent = MapTests.outbox();
        assertEquals("sendemail/waypoint", sent.getJSONObject(0).getString("Path"));
        JSONObject message = sent.getJSONObject(0).getJSONObject("Message");
        assertEquals(1, message.getJSONArray("ToEmailList").length());
        assertEquals("family@home.example", message.getJSONArray("ToEmailList").getString(0));
        assertEquals("Alex", message.getString("DisplayName"));
        assertEquals("Eagle Nest", message.getString("WaypointName"));
        assertEquals("Look at this nest", message.getString("Comments"));
        // Date must be in the /Date(ms±hhmm)/ form: thirteen digits of epoch milliseconds followed
        // by a four-digit zone offset.
        assertTrue(message.getString("Date").matches("/Date\\(\\d{13}[+-]\\d{4}\\)/"));
        // settle lets the send finish before the "Shared." dialog is read.
        MapTests.settle();
        assertEquals("Shared.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
