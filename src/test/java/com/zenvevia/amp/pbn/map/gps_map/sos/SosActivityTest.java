/*
 * Tests the SOS flow from the map. The map's button10 opens SosActivity, and Send sends the alert
 * two ways: by e-mail through the e-mail service, and by SMS to the recipients switched on in
 * saved share settings. The tests check which recipients are kept, the message content and the
 * length of each SMS part. They also check that coordinates do not depend on the locale, and check
 * the dialogs shown for no recipients and for an unknown position.
 */
package com.zenvevia.amp.pbn.map.gps_map.sos;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.MapTests;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareTextService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SOS button of the map: the alert by e-mail and text message to the SOS recipients.
 */
@RunWith(RobolectricTestRunner.class)
public class SosActivityTest {

    @Before
    public void syncContent() {
        // Every test starts from freshly synced content.
        MapTests.syncContent();
    }

    /**
     * The map is opened with the navigation manager's GPS map intent, and the SosActivity start it
     * records is built into a live activity.
     */
    private static SosActivity openSosFromTheMap() {
        PbnKindleMapActivity map = MapTests.openMap(LibraryApplication.getNavigationManager().setGpsMapClass(new Intent()));
        map.findViewById(R.id.button10).performClick();
        return Robolectric.buildActivity(SosActivity.class, MapTests.nextStarted(map)).setup().get();
    }

    /**
     * settle runs first, so the dialog read is the one produced by the send.
     */
    private static String lastAlert() {
        MapTests.settle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void alertGoesToTheSosRecipientsByEmailAndText() throws Exception {
        MapTests.fix(41.41, -79.87);
        // The test expects only entries saved with true to receive the alert, so the friend
        // address saved with false must be left out.
        ShareEmailService.saveDisplayName(RuntimeEnvironment.getApplication(), "Alex", true);
        ShareEmailService.saveNewEmail("family@home.example", true);
        ShareEmailService.saveNewEmail("friend@home.example", false);
        ShareTextService.saveNewText("5551234", true);
        // The second number is switched off after saving and written back with updateText, so only
        // 5551234 should get the SMS.
        ShareTextService.ShareText off = ShareTextService.saveNewText("5559999", true);
        off.setShareWith(false);
        ShareTextService.updateText(off);
        SosActivity sos = openSosFromTheMap();
        ((EditText) sos.findViewById(R.id.share_message)).setText("Twisted ankle");

        sos.findViewById(R.id.send_button).performClick();

        JSONArray sent = MapTests.outbox();
        assertEquals("sendemail/alert", sent.getJSONObject(0).getString("Path"));
        JSONObject alert = sent.getJSONObject(0).getJSONObject("Message");
        assertEquals("family@home.example", alert.getJSONArray("ToEmailList").getString(0));
        assertEquals(1, alert.getJSONArray("ToEmailList").length());
        assertEquals("Alex", alert.getString("DisplayName"));
        assertEquals("Twisted ankle", alert.getString("Notes"));
        assertEquals(41.41, alert.getDouble("Latitude"), 1e-6);
        // The alert text is sent as a multipart SMS, so the last multipart send is inspected.
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("5551234", sms.getDestinationAddress());
        // The parts are joined to check the whole text, and each part must be no longer than 150
        // characters.
        String text = String.join("", sms.getParts());
        assertTrue(text, text.startsWith("SOS from Alex \nAlert MSG: Twisted ankle"));
        // The map link carries the simulated fix, 41.41,-79.87.
        assertTrue(text, text.contains("http://maps.google.com/?q=41.41,-79.87"));
        for (String part : sms.getParts()) {
            assertTrue(part.length() <= 150);
        }
        assertEquals(sos.getString(R.string.sos_sent_message), lastAlert());
    }

    @Test
    public void theTextGivesThePositionWithDecimalPointsInACommaLocale() throws Exception {
        MapTests.fix(41.41, -79.87);
        ShareTextService.saveNewText("5551234", true);
        SosActivity sos = openSosFromTheMap();
        // Germany uses a comma as its decimal separator, so the link must still read 41.41 and not
        // 41,41; the finally block restores the default locale for later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            sos.findViewById(R.id.send_button).performClick();
            MapTests.settle();
            String text = String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts());
            assertTrue(text, text.contains("http://maps.google.com/?q=41.41,-79.87"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void alertNeedsARecipientAndSaysWhenThePositionIsUnknown() throws Exception {
        // No fix is simulated here, so the position stays unknown.
        MapTests.gps(true);
        SosActivity sos = openSosFromTheMap();
        sos.findViewById(R.id.send_button).performClick();
        // With no recipient saved, the send is refused with the no-recipients message.
        assertEquals(sos.getString(R.string.sos_no_recipients_message), lastAlert());

        ShareEmailService.saveNewEmail("family@home.example", true);
        // A new SOS screen is opened so that it reads the newly saved recipient.
        sos = openSosFromTheMap();
        sos.findViewById(R.id.send_button).performClick();
        JSONObject alert = MapTests.outbox().getJSONObject(0).getJSONObject("Message");
        // An unknown position is sent as latitude 0, and the dialog says the alert went out
        // without a location.
        assertEquals(0, alert.getDouble("Latitude"), 0);
        assertEquals(sos.getString(R.string.sos_sent_no_location_message), lastAlert());
    }
}
