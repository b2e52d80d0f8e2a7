/*
 * Checks the geolocation screens and the `GeoLocationManager` queries against the synced content
 * and the server. The `GeoTours` rule prepares each test, and its helpers set the fix, mark a
 * challenge as played, log in, and read the user and main databases or the server. The tests cover
 * the challenge list in both orders, the nearest list, and the detail with the average rating and
 * the player's own rating, including a rating that waits for a new login. They also check the
 * manager's found records and attached databases, and the coordinates form that opens the GPS map.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        // A fix right at g1, which the distance column below shows as 0.00 mi.
        GeoTours.fixAt(41.411, -79.874);
        GeocacheGameDetailListActivity list = GeoTours.start(GeocacheGameDetailListActivity.class, new Intent().putExtra("GameId", "c1"));
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // Default order is by name.
        assertEquals("Heron Boardwalk", ChallengeTest.text(rows, 0, R.id.name));
        assertEquals("Pine Lake Beach", ChallengeTest.text(rows, 1, R.id.name));

        // Menu item 8 switches to ordering by distance and stores that choice as preference false.
        list.onOptionsItemSelected(new RoboMenuItem(8));
        assertFalse(list.getSharedPreferences("GeoLocationPrefs", 0).getBoolean("AlphaFilterEnabled", true));
        assertEquals("Pine Lake Beach", ChallengeTest.text(rows, 0, R.id.name));
        assertEquals("0.00 mi", ChallengeTest.text(rows, 0, R.id.distance));

        shadowOf(rows).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("g1", detail.getStringExtra("GeocacheId"));
        assertEquals("c1", detail.getStringExtra("ChallengeId"));
        // The detail is told the challenge and its point value as well as the geolocation.
        assertEquals(10, detail.getIntExtra("PointValue", -1));
    }

    @Test
    public void nearestListHoldsThePlayedChallengesNearestFirst() {
        GeoTours.playing("c1", null);
        // From this fix, Heron Boardwalk is the nearer of the played challenge's two places.
        GeoTours.fixAt(40.5, -77.5);
        GeocacheListActivity nearest = GeoTours.start(GeocacheListActivity.class, new Intent());
        ListView rows = nearest.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Heron Boardwalk", ChallengeTest.text(rows, 0, R.id.name));
        assertEquals("Heron Marsh State Park", ChallengeTest.text(rows, 0, R.id.park));
        shadowOf(rows).performItemClick(1);
        assertEquals("g1", shadowOf(nearest).getNextStartedActivity().getStringExtra("GeocacheId"));
    }

    @Test
    public void foundGeolocationShowsTheAverageAndTakesTheUsersRating() throws Exception {
        GeoTours.playing("c1", "g1");
        final GeocacheDetailActivity detail = GeoTours.start(GeocacheDetailActivity.class,
                new Intent().putExtra("GeocacheId", "g1").putExtra("ChallengeId", "c1"));
        final TextView average = (TextView) detail.findViewById(R.id.avg_rating);
        // The average arrives from the server, so this polls until it shows 4.5.
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "4.5".equals(average.getText().toString());
            }
        });
        assertEquals(detail.getString(R.string.geocache_completed), ((TextView) detail.findViewById(R.id.status_text)).getText().toString());
        TextView rate = (TextView) detail.findViewById(R.id.challenge_details_button);
        assertEquals(detail.getString(R.string.rate_it_button), rate.getText().toString());
        // Two ratings averaging 4.5 sum to 9; adding 2 gives 11 over 3, about 3.67, shown as 3.7.
        rate(detail, 2);
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "3.7".equals(average.getText().toString());
            }
        });
        // The server now counts three ratings.
        assertTrue(GeoTours.server("geolocations/ratings/g1").contains("\"NumberOfRatings\":3"));
    }

    /**
     * The server no longer knows the player's token: the rating waits for the login, then is sent.
     */
    @Test
    public void aRatingRefusedForTheLoginIsSentAfterIt() throws Exception {
        GeoTours.playing("c1", "g1");
        GeocacheDetailActivity detail = GeoTours.start(GeocacheDetailActivity.class,
                new Intent().putExtra("GeocacheId", "g1").putExtra("ChallengeId", "c1"));
        // The server now serves a copy from a new folder, which no longer accepts the player's
        // token.
        ContentServer.serveCopy(tours.newFolder());
        rate(detail, 2);
        final ShadowActivity shadow = shadowOf(detail);
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // `peek` leaves the login request on the queue for the next line to take.
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(GeocacheLoginMenuActivity.class.getName(), login.intent.getComponent().getClassName());
        // as the login screen does it
        GeoLocationUserService.getInstance().logoutUser();
        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        // Returning OK from the login screen makes the detail send the held rating.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        // Passes only once the held rating has reached the server.
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return GeoTours.server("geolocations/ratings/g1").contains("\"NumberOfRatings\":3");
            }
        });
    }

    private static void rate(GeocacheDetailActivity detail, float rating) {
        // The button opens the rating dialog; the rating is set on its bar and sent with done.
        detail.findViewById(R.id.challenge_details_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(rating);
        dialog.findViewById(R.id.done_button).performClick();
    }

    /**
     * A geolocation that no challenge holds, as the map opens it: without a challenge.
     */
    @Test
    public void aGeolocationOfNoChallengeShowsItsDetail() {
        ContentValues cove = new ContentValues();
        cove.put("_id", "g9");
        cove.put("Name", "Quiet Cove");
        cove.put("Latitude", 41.3);
        cove.put("Longitude", -79.8);
        // Inserted straight into the main database with no challenge holding it.
        PbnDatabaseManager.getPbnMainDatabase().insert("Geocache", cove);
        // Opened without a ChallengeId, as from the map.
        GeocacheDetailActivity detail = GeoTours.start(GeocacheDetailActivity.class, new Intent().putExtra("GeocacheId", "g9"));
        assertEquals("Quiet Cove", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    /**
     * The queries read the found record through the objectives and detach the databases they
     * attach, whether rows come or not.
     */
    @Test
    public void queriesReadTheFoundRecordsAndReleaseTheUserDatabase() {
        GeoTours.playing("c1", "g1");
        // The fix is also used as the location for the distance queries below.
        Location here = GeoTours.fixAt(41.411, -79.874);
        GeoLocation beach = GeoLocationManager.getGeoLocation("g1", here);
        // The find recorded by `playing` is read through the objectives, with its date.
        assertTrue(beach.isFound());
        assertNotNull(beach.getDateFound());
        List<GeoLocation> lakes = GeoLocationManager.getObjectivesForChallenge(GeoLocationManager.getChallenge("c1"));
        assertEquals(2, lakes.size());
        // The list's order is not assumed; g1 is looked up by id in either position.
        assertEquals(41.411, lakes.get(0).getId().equals("g1") ? lakes.get(0).getLatitude() : lakes.get(1).getLatitude(), 0);
        // A challenge with no objectives gives an empty list.
        assertTrue(GeoLocationManager.getObjectivesForChallenge(new Challenge("c9", "")).isEmpty());
        // Queries with no matching rows: g0 does not exist.
        GeoLocationManager.getGeoLocation("g0", here);
        GeoLocationManager.getFoundStatuses(Arrays.asList("g1", "g2"));
        GeoLocationManager.getObjectiveFromGeoLocation(beach, "g1", "c1");
        // No query leaves the user database attached to the main one, whether or not it returned
        // rows.
        assertEquals("0", GeoTours.mainValue("SELECT COUNT(*) FROM pragma_database_list WHERE name = ?",
                PbnDatabaseManager.getPbnUserDbName()));
    }

    @Test
    public void ratingNeedsALogin() {
        GeoTours.playing("c1", "g1");
        // Logged out, the rating button only shows a toast.
        GeoLocationUserService.getInstance().logoutUser();
        GeocacheDetailActivity detail = GeoTours.start(GeocacheDetailActivity.class,
                new Intent().putExtra("GeocacheId", "g1").putExtra("ChallengeId", "c1"));
        detail.findViewById(R.id.challenge_details_button).performClick();
        assertEquals(detail.getString(R.string.log_in_to_rate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coordinatesAreCheckedThenShownOnTheMap() {
        GeocacheCoordinatesActivity coordinates = GeoTours.start(GeocacheCoordinatesActivity.class, new Intent());
        // Dismisses the alert the screen shows when it opens.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) coordinates.findViewById(R.id.latitude_field)).setText("95");
        ((EditText) coordinates.findViewById(R.id.longitude_field)).setText("-79.9");
        // A latitude of 95 is outside -90 to 90, so an alert is shown and the map is not opened.
        coordinates.findViewById(R.id.locate_button).performClick();
        assertEquals(coordinates.getString(R.string.invalid_coords), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(coordinates).getNextStartedActivity());

        ((EditText) coordinates.findViewById(R.id.latitude_field)).setText("41.4");
        // With the latitude corrected to 41.4, the map opens with both coordinates as extras.
        coordinates.findViewById(R.id.locate_button).performClick();
        Intent map = shadowOf(coordinates).getNextStartedActivity();
        assertEquals(PbnKindleMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(41.4, map.getDoubleExtra("UserGeocacheLatitude", 0), 0);
        assertEquals(-79.9, map.getDoubleExtra("UserGeocacheLongitude", 0), 0);
    }
}
