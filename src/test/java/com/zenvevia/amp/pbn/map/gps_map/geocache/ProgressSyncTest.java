/*
 * Checks that challenge progress made offline is synced later. With the active network removed,
 * two challenge starts, a find and a quit are stored locally with Synched = 'false'. Restoring the
 * network and logging in again must send them to the server and set the flags to 'true'. The
 * server side is then read back through signed GETs.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvevia.amp.pbn.http.OAuthService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts, quits and finds made offline stay unsynced; the next login sends them to the server and
 * marks them synced.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressSyncTest {
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void offlineProgressIsSentAtTheNextLogin() throws Exception {
        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept so it can be restored later; setting null makes the app
        // see no connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        GeoLocationUserService service = GeoLocationUserService.getInstance();
        service.startChallenge(GeoLocationManager.getChallenge("c1"));
        // The find is recorded as objective o1 met, as the ObjectiveMet query below shows.
        GeoTours.find("g1");
        service.startChallenge(GeoLocationManager.getChallenge("c2"));
        service.quitChallenge(GeoLocationManager.getChallenge("c2"));
        // Three challenge actions leave two unsynced status rows, one for c1 and one for c2.
        assertEquals("2", GeoTours.userValue("SELECT COUNT(*) FROM ChallengeStatus WHERE Synched = 'false'"));
        assertEquals("false", GeoTours.userValue("SELECT Synched FROM ObjectiveMet WHERE ObjectiveId = 'o1'"));

        shadowOf(network).setActiveNetworkInfo(online);
        // The second login is what triggers the sync.
        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);

        assertEquals("0", GeoTours.userValue("SELECT COUNT(*) FROM ChallengeStatus WHERE Synched = 'false'"));
        assertEquals("true", GeoTours.userValue("SELECT Synched FROM ObjectiveMet WHERE ObjectiveId = 'o1'"));
        String statuses = signedGet("challenge/status");
        // The server reports c2 as Quit, so the latest status is the one sent.
        assertTrue(statuses.contains("{\"ChallengeId\":\"c1\",\"Status\":\"InProgress\""));
        assertTrue(statuses.contains("{\"ChallengeId\":\"c2\",\"Status\":\"Quit\""));
        assertTrue(signedGet("challenge/completedobjectives").contains("\"ObjectiveId\":\"o1\""));
    }

    /**
     * The path is appended to the ocn_host string with no separator, so ocn_host must end with a
     * slash.
     */
    private static String signedGet(String path) throws Exception {
        OAuthService service = new OAuthService(RuntimeEnvironment.getApplication().getString(com.zenvevia.amp.pbn.lib.R.string.ocn_host) + path);
        return service.getString();
    }
}
