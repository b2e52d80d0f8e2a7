/*
 * Takes one user-made geocache through every screen in order. Typed coordinates open a map, and
 * the map's "Geocache" marker opens the creator. The save opens the list, a row opens the detail
 * screen, and detail leads to the map intent, the editor and the share screen. Each screen is
 * built from the Intent its predecessor recorded, so the click order cannot change.
 * GeoTours.userValue queries the UserGeocache table directly, which checks what was stored rather
 * than what is shown. The second test checks that saving twice from one creator updates the row
 * and does not duplicate it.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.MapTests;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own geocaches: created from the position entered on the Geo Tour menu and tapped on
 * the map, listed, shown, edited, shown on the map and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnGeocacheTest {
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void createListShowEditMapAndShare() throws Exception {
        // The GPS fix (41.25) differs from the typed latitude (41.2), so the later 41.2 checks
        // prove that the typed position is the one saved.
        GeoTours.fixAt(41.25, -77.5);
        GeocacheCoordinatesActivity coordinates = GeoTours.start(GeocacheCoordinatesActivity.class, new Intent());
        // The coordinates screen opens with a dialog, which must be dismissed before typing; if no
        // dialog is shown, this call fails.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) coordinates.findViewById(R.id.latitude_field)).setText("41.2");
        ((EditText) coordinates.findViewById(R.id.longitude_field)).setText("-77.5");
        // Locate records a map start carrying the typed position, and openMap turns that recorded
        // intent into a running map.
        coordinates.findViewById(R.id.locate_button).performClick();
        PbnKindleMapActivity picked = MapTests.openMap(shadowOf(coordinates).getNextStartedActivity());
        GoogleMap pickedMap = MapTests.map(picked);
        // Tapping the marker titled "Geocache" is what records the creator's start intent.
        pickedMap.clickMarker(MapTests.marker(pickedMap, "Geocache"));
        CustomGeocacheActivity creator = GeoTours.start(CustomGeocacheActivity.class, shadowOf(picked).getNextStartedActivity());
        ((EditText) creator.findViewById(R.id.custom_geo_name)).setText("Old Oak");
        ((EditText) creator.findViewById(R.id.custom_geo_location)).setText("Cedar Falls State Park");
        ((EditText) creator.findViewById(R.id.custom_geo_description)).setText("A hollow oak by the trail.");
        ((RadioButton) creator.findViewById(R.id.cus_mod_btn)).setChecked(true);
        // The moderate radio button is checked before saving, which is why the list row later
        // reads "moderate".
        creator.findViewById(R.id.cus_save_btn).performClick();

        GeocacheSaveListActivity saved = GeoTours.start(GeocacheSaveListActivity.class, shadowOf(creator).getNextStartedActivity());
        ListView rows = saved.getListView();
        // Exactly one row shows that a single save stored a single geocache.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Old Oak", ChallengeTest.text(rows, 0, R.id.name));
        assertEquals("moderate", ChallengeTest.text(rows, 0, R.id.difficulty));
        // Clicking row 0 records the detail screen's start intent.
        shadowOf(rows).performItemClick(0);

        CustomGeocacheDetailActivity detail = GeoTours.start(CustomGeocacheDetailActivity.class, shadowOf(saved).getNextStartedActivity());
        assertEquals("Old Oak", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The location is shown with a "Location: " prefix in front of the stored text.
        assertEquals("Location: Cedar Falls State Park", ((TextView) detail.findViewById(R.id.location)).getText().toString());
        detail.findViewById(R.id.map_button).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // Both extras default to 0, so a missing extra fails the check; a delta of 0 requires the
        // exact stored value.
        assertEquals(41.2, map.getDoubleExtra("UserGeocacheLatitude", 0), 0);
        assertEquals(-77.5, map.getDoubleExtra("UserGeocacheLongitude", 0), 0);

        detail.findViewById(R.id.cus_edit_button).performClick();
        CustomGeocacheActivity editor = GeoTours.start(CustomGeocacheActivity.class, shadowOf(detail).getNextStartedActivity());
        // The editor reopens with the stored difficulty already selected.
        assertTrue(((RadioButton) editor.findViewById(R.id.cus_mod_btn)).isChecked());
        ((EditText) editor.findViewById(R.id.custom_geo_name)).setText("Hollow Oak");
        editor.findViewById(R.id.cus_save_btn).performClick();
        // Saving an edit goes back to the saved list.
        assertEquals(GeocacheSaveListActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Hollow Oak", GeoTours.userValue("SELECT Name FROM UserGeocache"));
        // A count of 1 after the edit shows that editing updates the existing row instead of
        // inserting a new one; the latitude comes back as the text "41.2".
        assertEquals("1", GeoTours.userValue("SELECT COUNT(*) FROM UserGeocache"));
        assertEquals("41.2", GeoTours.userValue("SELECT Latitude FROM UserGeocache"));

        editor.findViewById(R.id.cus_share_btn).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(GpsSharingActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Geocache", share.getStringExtra("Type"));
        // The share intent carries the row's _id as a string extra.
        assertEquals(GeoTours.userValue("SELECT _id FROM UserGeocache"), share.getStringExtra("GeocacheId"));
    }

    @Test
    public void savingANewGeocacheTwiceKeepsOneRow() {
        // The creator is started directly with Latitude and Longitude extras, which skips the map
        // step.
        CustomGeocacheActivity creator = GeoTours.start(CustomGeocacheActivity.class,
                new Intent().putExtra("Latitude", 41.2).putExtra("Longitude", -77.5));
        ((EditText) creator.findViewById(R.id.custom_geo_name)).setText("Old Oak");
        creator.findViewById(R.id.cus_save_btn).performClick();
        ((EditText) creator.findViewById(R.id.custom_geo_name)).setText("Hollow Oak");
        // A second save on the same screen must overwrite the first row, so the count stays 1 and
        // the latest name wins.
        creator.findViewById(R.id.cus_save_btn).performClick();
        assertEquals("1", GeoTours.userValue("SELECT COUNT(*) FROM UserGeocache"));
        assertEquals("Hollow Oak", GeoTours.userValue("SELECT Name FROM UserGeocache"));
    }
}
