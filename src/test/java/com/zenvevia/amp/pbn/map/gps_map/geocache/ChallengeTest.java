/*
 * Checks the challenge screens against the synced catalogue and the content server. The `GeoTours`
 * rule prepares each test. Its static helpers build activities from intents, log in, confirm the
 * latest dialog, query the user database and read server paths. Starting a challenge first sends
 * the player to the login screen for a result; when the result comes back, the status is recorded,
 * synced, put on the leaderboard, and a confirmation leads to the status tabs. Quitting undoes the
 * leaderboard entry. The other tests cover a start date still ahead, UTC time handling, the rules
 * page's script bridge and the status tabs.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Challenges: the list with statuses, the detail with start (after login) and quit, the rules and
 * the status tabs with the server's leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    /**
     * A JUnit rule, so its setup and teardown wrap every test in the class.
     */
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void startAfterLoginThenQuit() throws Exception {
        GameListActivity list = GeoTours.start(GameListActivity.class, new Intent());
        ListView games = list.getListView();
        // The catalogue holds two challenges.
        assertEquals(2, games.getAdapter().getCount());
        assertEquals("Canyon Challenge", text(games, 0, R.id.title));
        assertEquals(list.getString(R.string.geocache_available), text(games, 1, R.id.game_status));
        assertEquals("2 sites", text(games, 1, R.id.num_sites));
        // Row 1 is the challenge with id c1, checked in the database and on the server below.
        shadowOf(games).performItemClick(1);
        GeocacheGameDetailActivity detail = GeoTours.start(GeocacheGameDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Lakes Tour", ((TextView) detail.findViewById(R.id.challenge_name)).getText().toString());
        assertEquals("20", ((TextView) detail.findViewById(R.id.point_value)).getText().toString());

        detail.findViewById(R.id.start_button).performClick();
        // Without a login, start opens the login screen for a result and flags that a challenge
        // was being started.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(GeocacheLoginMenuActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("ChallengeStarted", false));
        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        // Takes away the activity already on the queue, so the one read after `confirm` is the one
        // the start leads to.
        shadowOf(detail).getNextStartedActivity();
        // Hands the detail the login screen's OK result, which is what carries the start through.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);

        // The status flags are stored as the text "true".
        assertEquals("true", GeoTours.userValue("SELECT Started FROM ChallengeStatus WHERE ChallengeId = 'c1'"));
        assertEquals("true", GeoTours.userValue("SELECT Synched FROM ChallengeStatus WHERE ChallengeId = 'c1'"));
        assertTrue(GeoTours.server("challenge/c1/leaderboard").contains("TrailHiker"));
        // Accepting the confirmation opens the status tabs for the started challenge.
        GeoTours.confirm();
        Intent status = shadowOf(detail).getNextStartedActivity();
        assertEquals(GeocacheStatusGroup.class.getName(), status.getComponent().getClassName());
        assertEquals("c1", status.getStringExtra("GameId"));

        detail.findViewById(R.id.quit_button).performClick();
        // Quitting needs a confirmation as well.
        GeoTours.confirm();
        assertEquals("true", GeoTours.userValue("SELECT Quit FROM ChallengeStatus WHERE ChallengeId = 'c1'"));
        // Quitting removes the player from the server's leaderboard and enables start again.
        assertFalse(GeoTours.server("challenge/c1/leaderboard").contains("TrailHiker"));
        assertTrue(detail.findViewById(R.id.start_button).isEnabled());
    }

    @Test
    public void aChallengeThatHasNotBegunCannotBeStarted() {
        ContentValues later = new ContentValues();
        later.put("StartDateUtc", "2090-01-01T12:00:00Z");
        // Moves c2's start far into the future.
        PbnDatabaseManager.getPbnMainDatabase().update("Game", later, "_id = ?", "c2");
        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        GeocacheGameDetailActivity detail = GeoTours.start(GeocacheGameDetailActivity.class, new Intent().putExtra("GameId", "c2"));

        detail.findViewById(R.id.start_button).performClick();
        // The alert gives the start date as MM/dd/yyyy, and no status row is written.
        assertEquals(String.format(detail.getString(R.string.challenge_in_future), "01/01/2090"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(GeoTours.userValue("SELECT Started FROM ChallengeStatus WHERE ChallengeId = 'c2'"));
    }

    /**
     * The catalogue's times end in Z: a challenge that ended an hour ago has ended in any zone, and
     * times go to the server in UTC.
     */
    @Test
    public void utcTimesAreReadAndWrittenAsUtcInAnyZone() {
        TimeZone zone = TimeZone.getDefault();
        // New York is behind UTC, so a "Z" time read as local time would land 4 or 5 hours later:
        // a challenge that ended an hour ago would still look running.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // Times are written in UTC, in the catalogue's form ending in Z.
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            ContentValues ended = new ContentValues();
            ended.put("EndDateUtc", utc.format(new Date(System.currentTimeMillis() - 3600000)));
            PbnDatabaseManager.getPbnMainDatabase().update("Game", ended, "_id = ?", "c2");
            GameListActivity list = GeoTours.start(GameListActivity.class, new Intent());
            // The challenge that just ended is listed first and shown as expired.
            assertEquals("Canyon Challenge", text(list.getListView(), 0, R.id.title));
            assertEquals(list.getString(R.string.geocache_expired), text(list.getListView(), 0, R.id.game_status));
            // The epoch formats as UTC midnight even though the default zone is New York.
            assertEquals("1970-01-01T00:00:00Z", GeoLocationManager.toIsoString(new Date(0)));
        } finally {
            // Puts the default zone back so tests run afterwards are not affected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void rulesAndStatusTabsWithTheLeaderboard() throws Exception {
        // Puts the player into c1 with a find recorded; the status tab below then shows 10 points
        // and one place.
        GeoTours.playing("c1", "g2");
        GeocacheGameDetailActivity detail = GeoTours.start(GeocacheGameDetailActivity.class, new Intent().putExtra("GameId", "c1"));
        detail.findViewById(R.id.rules_button).performClick();
        GeocacheRulesActivity rules = GeoTours.start(GeocacheRulesActivity.class, shadowOf(detail).getNextStartedActivity());
        ShadowWebView page = shadowOf((WebView) rules.findViewById(R.id.webview));
        assertTrue(page.getLastLoadData().data.contains("Find each place"));
        // Checked through reflection because the WebView exposes only methods annotated with
        // `@JavascriptInterface` to page scripts.
        Method playMedia = page.getJavascriptInterface("amp").getClass().getMethod("playMedia", String.class);
        assertTrue(playMedia.isAnnotationPresent(JavascriptInterface.class));
        playMedia.invoke(page.getJavascriptInterface("amp"), "http://localhost:8642/ocn/welcome.mp3");
        // Playing media from the page starts an activity for the audio with type audio/mpeg.
        assertEquals("audio/mpeg", shadowOf(rules).getNextStartedActivity().getType());

        detail.findViewById(R.id.status_button).performClick();
        Intent tabs = shadowOf(detail).getNextStartedActivity();
        assertEquals(GeocacheStatusGroup.class.getName(), tabs.getComponent().getClassName());
        // Each tab is built from its own copy of the tabs intent, so both get the GameId extra.
        GeocacheMyStatusListActivity mine = GeoTours.start(GeocacheMyStatusListActivity.class, new Intent(tabs));
        assertEquals("10", ((TextView) mine.findViewById(R.id.my_points)).getText().toString());
        assertEquals("Heron Boardwalk", text(mine.getListView(), 0, R.id.name));

        final GeocacheGameStatusListActivity board = GeoTours.start(GeocacheGameStatusListActivity.class, new Intent(tabs));
        // The leaderboard adapter is set only after the server answers, so this polls until it
        // appears.
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return board.getListAdapter() != null;
            }
        });
        ListView rows = board.getListView();
        // Three players. The completed one is first, with 20 points, and the player with one of
        // two places is last.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("RangerRae", text(rows, 0, R.id.user_name));
        assertEquals("Status: Completed!", text(rows, 0, R.id.status));
        assertEquals("20", text(rows, 0, R.id.points));
        assertEquals("Status: 1 of 2", text(rows, 2, R.id.status));
        assertEquals("TrailHiker", text(rows, 2, R.id.user_name));
    }

    /**
     * Builds a row straight from the adapter with no view to reuse, so no layout pass of the list
     * is needed. GeolocationTest uses this helper as well.
     */
    static String text(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }
}
