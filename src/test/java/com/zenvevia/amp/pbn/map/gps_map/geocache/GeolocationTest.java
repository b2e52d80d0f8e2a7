package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Geolocations: a challenge's list with distances and its two orders, the nearest list, the
 * detail with the average and own rating, and coordinates shown on the GPS map.
 */
@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void challengeListSortsByNameOrDistance() {
        // This position is almost exactly at Pine Lake Beach, so its distance rounds to 0.00 mi.
        GeoTours.fixAt(41.411, -79.874);
        GeocacheGameDetailListActivity list = GeoTours.start(GeocacheGameDetailListActivity.class, new Intent().putExtra("GameId", "c1"));
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // The default order is by name.
        assertEquals("Heron Boardwalk", ChallengeTest.text(rows, 0, R.id.name));
        assertEquals("Pine Lake Beach", ChallengeTest.text(rows, 1, R.id.name));

        // This menu item switches to distance order and stores AlphaFilterEnabled as false in
        // GeoLocationPrefs.
        list.onOptionsItemSelected(new RoboMenuItem(8));
        assertFalse(list.getSharedPreferences("GeoLocationPrefs", 0).getBoolean("AlphaFilterEnabled", true));
        // In distance order the nearest geolocation comes first, ahead of the alphabetically first
        // one.
        assertEquals("Pine Lake Beach", ChallengeTest.text(rows, 0, R.id.name));
        assertEquals("0.00 mi", ChallengeTest.text(rows, 0, R.id.distance));

        shadowOf(rows).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("g1", detail.getStringExtra("GeocacheId"));
        assertEquals("c1", detail.getStringExtra("ChallengeId"));
        // The -1 default tells a missing extra apart from a real point value.
        assertEquals(10, detail.getIntExtra("PointValue", -1));
    }

    @Test
    public void nearestListHoldsThePlayedChallengesNearestFirst() {
        GeoTours.playing("c1", null);
        // The nearest list holds only the played challenge's geolocations, so two rows. From this
        // position Heron Boardwalk is nearer than g1.
        GeoTours.fixAt(40.5, -77.5);
        GeocacheListActivity nearest = GeoTours.start(GeocacheListActivity.class, new Intent());
        ListView rows = nearest.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Heron Boardwalk", ChallengeTest.text(rows, 0, R.id.name));
        assertEquals("Heron Marsh State Park", ChallengeTest.text(rows, 0, R.id.park));
        // Row 1 is the farther geolocation, g1.
        shadowOf(rows).performItemClick(1);
        assertEquals("g1", shadowOf(nearest).getNextStartedActivity().getStringExtra("GeocacheId"));
    }

    @Test
    public void foundGeolocationShowsTheAverageAndTakesTheUsersRating() throws Exception {
        GeoTours.playing("c1", "g1");
        final GeocacheDetailActivity detail = GeoTours.start(GeocacheDetailActivity.class,
                new Intent().putExtra("GeocacheId", "g1").putExtra("ChallengeId", "c1"));
        final TextView average = (TextView) detail.findViewById(R.id.avg_rating);
        // The average is loaded in the background, so it is polled.
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "4.5".equals(average.getText().toString());
            }
        });
        // g1 was marked found, so the detail shows it as completed and the button offers a rating.
        assertEquals(detail.getString(R.string.geocache_completed), ((TextView) detail.findViewById(R.id.status_text)).getText().toString());
        TextView rate = (TextView) detail.findViewById(R.id.challenge_details_button);
        assertEquals(detail.getString(R.string.rate_it_button), rate.getText().toString());

        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(2);
        dialog.findViewById(R.id.done_button).performClick();
        // No waiting is needed: the average updates when Done is clicked. Worked example: two
        // earlier ratings averaging 4.5 sum to 9, and adding 2 gives 11 / 3 = 3.67, shown as 3.7.
        assertEquals("3.7", average.getText().toString());
        assertTrue(GeoTours.server("geolocations/ratings/g1").contains("\"NumberOfRatings\":3"));
    }

    @Test
    public void ratingNeedsALogin() {
        GeoTours.playing("c1", "g1");
        // Logging out after the find keeps g1 found, so only the login check stops the rating.
        GeoLocationUserService.getInstance().logoutUser();
        GeocacheDetailActivity detail = GeoTours.start(GeocacheDetailActivity.class,
                new Intent().putExtra("GeocacheId", "g1").putExtra("ChallengeId", "c1"));
        detail.findViewById(R.id.challenge_details_button).performClick();
        assertEquals(detail.getString(R.string.log_in_to_rate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coordinatesAreCheckedThenShownOnTheMap() {
        GeocacheCoordinatesActivity coordinates = GeoTours.start(GeocacheCoordinatesActivity.class, new Intent());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) coordinates.findViewById(R.id.latitude_field)).setText("95");
        ((EditText) coordinates.findViewById(R.id.longitude_field)).setText("-79.9");
        coordinates.findViewById(R.id.locate_button).performClick();
        assertEquals(coordinates.getString(R.string.invalid_coords), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(coordinates).getNextStartedActivity());

        ((EditText) coordinates.findViewById(R.id.latitude_field)).setText("41.4");
        coordinates.findViewById(R.id.locate_button).performClick();
        Intent map = shadowOf(coordinates).getNextStartedActivity();
        assertEquals(PbnKindleMapActivity.class.getName(), map.getComponent().getClassName());
        // A delta of 0 asks for the exact value entered. The 0 default cannot pass by accident
        // here.
        assertEquals(41.4, map.getDoubleExtra("UserGeocacheLatitude", 0), 0);
        assertEquals(-79.9, map.getDoubleExtra("UserGeocacheLongitude", 0), 0);
    }
}
