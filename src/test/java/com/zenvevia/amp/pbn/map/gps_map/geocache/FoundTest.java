/*
 * Checks that a GPS fix at a played challenge's geolocation counts as a find. With c1 being played
 * and the geocache menu open, `GeoTours.fixAt` sends the fix and the test polls until the menu
 * starts the found pop-up. It then checks the synced objective row, the found record, the server's
 * leaderboard entry and the pop-up's contents. The second test moves a geolocation in the main
 * database after a first find and checks that a fix at its new place finds it.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fix within the found radius of a played challenge's geolocation marks it found (through
 * PbnLocationManager, while a geo tour screen listens), records it, reports it to the server and
 * shows the found pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void aFixAtTheGeolocationFindsItAndReportsIt() throws Exception {
        GeoTours.playing("c1", null);
        // The menu must be open: this geo tour screen is what listens while the fix arrives.
        final GeocacheMenuActivity menu = GeoTours.start(GeocacheMenuActivity.class, new Intent());

        GeoTours.fixAt(41.4112, -79.8741);
        // An array so the anonymous callable can hand back the intent; `getNextStartedActivity`
        // removes it from the queue, so it can only be read once.
        final Intent[] popup = new Intent[1];
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                popup[0] = shadowOf(menu).getNextStartedActivity();
                return popup[0] != null;
            }
        });
        assertEquals(GeocacheFoundActivity.class.getName(), popup[0].getComponent().getClassName());
        // The objective is stored as reported to the server.
        assertEquals("true", GeoTours.userValue("SELECT Synched FROM ObjectiveMet WHERE ObjectiveId = 'o1'"));
        assertEquals("1", GeoTours.userValue("SELECT COUNT(*) FROM GeocachesFound WHERE GeocacheId = 'g1'"));
        // After one find the leaderboard shows 10 points and one completed objective.
        assertTrue(GeoTours.server("challenge/c1/leaderboard").contains(
                "{\"ScreenName\":\"TrailHiker\",\"TotalUserPoints\":10,\"NumberOfCompletedObjectives\":1"));

        final GeocacheFoundActivity found = GeoTours.start(GeocacheFoundActivity.class, popup[0]);
        assertEquals("Pine Lake Beach", ((TextView) found.findViewById(R.id.geocache_name)).getText().toString());
        final TextView left = (TextView) found.findViewById(R.id.number_left);
        // The count of places left is filled in later, so this polls until it reads one left of
        // c1's two.
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.format(found.getString(R.string.geocache_more_left), 1).equals(left.getText().toString());
            }
        });
        found.findViewById(R.id.status_button).performClick();
        // The status button carries the challenge on to the status screen.
        assertEquals("c1", shadowOf(found).getNextStartedActivity().getStringExtra("GameId"));
    }

    /**
     * The content moves a geolocation after the first find: the next fix finds it where it is now.
     */
    @Test
    public void aGeolocationIsFoundWhereTheContentPutsItNow() throws Exception {
        GeoTours.playing("c1", null);
        final GeocacheMenuActivity menu = GeoTours.start(GeocacheMenuActivity.class, new Intent());
        GeoTours.fixAt(41.4112, -79.8741);
        // Reusable poll: each call removes what it finds from the queue, so the second wait passes
        // only on a new pop-up.
        Callable<Boolean> popup = new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(menu).getNextStartedActivity() != null;
            }
        };
        GeoTours.waitFor(popup);
        ContentValues moved = new ContentValues();
        moved.put("Latitude", 40.3);
        moved.put("Longitude", -76.6);
        // Moved in the main database, where the content lives, not in the user database.
        PbnDatabaseManager.getPbnMainDatabase().update("Geocache", moved, "_id = ?", "g2");

        GeoTours.fixAt(40.3, -76.6);
        GeoTours.waitFor(popup);
        // The find is recorded for g2 at its new coordinates.
        assertEquals("1", GeoTours.userValue("SELECT COUNT(*) FROM GeocachesFound WHERE GeocacheId = 'g2'"));
    }
}
