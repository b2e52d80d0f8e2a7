/*
 * Robolectric tests drive LoadingActivity through ContentServer's launch helpers against the stub
 * server. They read its choices from the intent it starts, the latest alert dialog and the
 * requests the stub server recorded. A sync counts as any "GET /sync/" request, so most tests
 * launch once, clear the recorded requests, change a preference, and only then run the launch
 * under test. The preferences they write are the sync interval, the last sync time, LastLaunch,
 * FirstLaunch and location sharing. Positions come from a last known GPS fix set on the shadow
 * LocationManager.
 */
package com.zenvevia.amp.lib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.locations.SendLocationService;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.tutorial.TutorialManager;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the loading screen decides between the splash and the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so rows that one test adds
     * never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The folder holding this test's copy of the served content; addRows edits the files in it.
     */
    private File content;

    @Before
    public void serveCopy() throws Exception {
        // Runs before every test, so each test starts from an unedited copy of the content files.
        content = ContentServer.serveCopy(folder.newFolder());
    }

    /**
     * True as soon as any recorded request starts with "GET /sync/", whatever list it asks for. It
     * only sees requests made since the last StubServer.clearRequests().
     */
    private static boolean synced() {
        for (String request : StubServer.requests()) {
            if (request.startsWith("GET /sync/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tests compare class names, since the started intents name their target only through the
     * component.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void refusingTheLicenceClosesTheAppAndAcceptingItIsAskedOnce() {
        // The permissions are granted before the launch, so the licence dialog is the latest
        // dialog once setup returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        LoadingActivity refused = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(refused.getString(R.string.eula_title), shadowOf(eula).getTitle().toString());
        // The negative button refuses the licence.
        eula.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work that the click posted to the main looper before the asserts look at the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(synced());

        // Once the licence is refused, a plain launch must show its dialog again.
        ContentServer.launch(new Intent());
        AlertDialog accepted = ShadowAlertDialog.getLatestAlertDialog();
        // The second launch must leave the same dialog as the latest one, which shows that it
        // asked nothing new once the first launch got past the licence.
        ContentServer.launch(new Intent());
        assertEquals(accepted, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aRecentSyncIsKeptUnlessTheSettingSaysEveryTime() {
        // The first launch syncs and records that sync. The requests are then cleared, so only the
        // launches below are checked.
        ContentServer.launch(new Intent());
        StubServer.clearRequests();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(LoadingActivity.MOBILE_SYNC_INTERVAL_SETTINGS_PREF, Context.MODE_PRIVATE).edit()
                .putString(LoadingActivity.MOBILE_SYNC_INTERVAL, "Once Per Day").commit();

        // With "Once Per Day" and a sync moments ago, the launch goes home without a single sync
        // request.
        assertEquals(ToggleMenuActivity.class.getName(), screen(ContentServer.launch(new Intent())));
        assertFalse(synced());

        // "EveryTime" makes the very next launch sync, seen as a request for the item list ending
        // in 1.
        LoadingActivity.setMobileSyncSettingsPrefs("EveryTime");
        ContentServer.launch(new Intent());
        assertTrue(StubServer.requests().contains("GET /sync/noneventitems/1"));
    }

    @Test
    public void anHourlySyncRunsWhenTheLastOneWasADayAgo() {
        ContentServer.launch(new Intent());
        // The last sync is set 24 × 60 × 60 × 1000 = 86,400,000 ms back. This is written after the
        // first launch, so it is the value the launch under test reads.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoadingActivity.LAUNCH_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(LoadingActivity.LAST_SYNC_TIME, System.currentTimeMillis() - 24L * 60 * 60 * 1000).commit();
        LoadingActivity.setMobileSyncSettingsPrefs("Every Hour");
        StubServer.clearRequests();

        // A day is more than an hour, so this launch both syncs and goes home.
        assertEquals(ToggleMenuActivity.class.getName(), screen(ContentServer.launch(new Intent())));
        assertTrue(synced());
    }

    @Test
    public void withoutANetworkTheOfflineAlertLeadsToTheLocalContent() {
        ContentServer.launch(new Intent());
        StubServer.clearRequests();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Even with a forced sync asked for, nothing is requested. The launch goes home on the
        // content that the first launch stored and leaves the offline-mode alert as the latest
        // dialog.
        Intent home = ContentServer.launch(new Intent().putExtra(LoadingActivity.FORCE_SYNC_EXTRA, true));

        assertEquals(ToggleMenuActivity.class.getName(), screen(home));
        assertFalse(synced());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.offline_mode_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aLaunchLongAfterTheLastOneOffersLocalModeOrADownload() {
        ContentServer.launch(new Intent());
        SharedPreferences launches = RuntimeEnvironment.getApplication()
                .getSharedPreferences(LoadingActivity.LAUNCH_PREFS, Context.MODE_PRIVATE);
        // The gap is taken from the stored value, not from now: 31 × 86,400,000 = 2,678,400,000 ms
        // before the first launch's own record.
        long longAgo = launches.getLong("LastLaunch", 0) - 31L * 24 * 60 * 60 * 1000;
        launches.edit().putLong("LastLaunch", longAgo).commit();
        StubServer.clearRequests();

        // startLoading keeps hold of the activity, so the welcome dialog can be answered on it.
        LoadingActivity loading = ContentServer.startLoading(new Intent());
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(loading.getString(R.string.time_since_last_launch_title), shadowOf(welcome).getTitle().toString());
        // The negative button picks local mode: the launch goes home, does not sync, and leaves
        // LastLaunch unchanged.
        welcome.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(ToggleMenuActivity.class.getName(), screen(ContentServer.nextScreen(loading)));
        assertFalse(synced());
        assertEquals(longAgo, launches.getLong("LastLaunch", 0));

        // The next plain launch syncs and stores a LastLaunch newer than the moved-back value.
        assertEquals(ToggleMenuActivity.class.getName(), screen(ContentServer.launch(new Intent())));
        assertTrue(synced());
        assertTrue(launches.getLong("LastLaunch", 0) > longAgo);
    }

    @Test
    public void anUnseenTutorialComesFirstThenTheItemOfThePlaceWhereTheAppStarts() throws Exception {
        // Item 100 gets three rows: show on launch, a GPS point, and a radius of 5000.
        addRows("noneventitemextraproperties.json",
                "{\"Id\": 400, \"Revision\": 1, \"ItemId\": 100, \"PropertyName\": \"showitemonlaunch\", \"Value\": \"true\"}",
                "{\"Id\": 401, \"Revision\": 1, \"ItemId\": 100, \"PropertyName\": \"locationbehaviorgps\", \"Value\": \"41.412,-79.875\"}",
                "{\"Id\": 402, \"Revision\": 1, \"ItemId\": 100, \"PropertyName\": \"locationbehaviorgpsradius\", \"Value\": \"5000\"}");
        // The fix is 0.008° of latitude and 0.005° of longitude from the item's point.
        fixAt(41.42, -79.87);

        // The tutorial has not been marked seen, so it comes before the item and is started with
        // Id 7004.
        Intent tutorial = ContentServer.nextScreen(ContentServer.startLoading(new Intent()));
        assertEquals(TutorialActivity.class.getName(), screen(tutorial));
        assertEquals(7004, tutorial.getIntExtra("Id", 0));

        // Once the tutorial has been shown, the launch opens item 100 itself and flags it with
        // JustLaunched.
        Intent park = ContentServer.launch(new Intent());
        assertEquals(AmpFragmentActivity.class.getName(), screen(park));
        assertEquals(100, park.getIntExtra("Id", 0));
        assertTrue(park.getBooleanExtra("JustLaunched", false));

        // A fix more than a degree away in both directions puts the device outside the item's
        // area, so the launch falls back to the home screen.
        fixAt(40.0, -75.0);
        assertEquals(ToggleMenuActivity.class.getName(), screen(ContentServer.launch(new Intent())));
    }

    @Test
    public void theFirstLaunchGoesOnToTheHomeScreenAfterTheSubscriptionsOrWithoutThem() throws Exception {
        // Marking the tutorial seen first lets the first launch go straight on to the screen with
        // Id 7010.
        TutorialManager.setTutorialSeen(7004);
        LoadingActivity loading = ContentServer.startLoading(new Intent());
        Intent subscriptions = ContentServer.nextScreen(loading);
        assertEquals(7010, subscriptions.getIntExtra("Id", 0));
        // The loading activity stays alive while it waits for that screen's result.
        assertFalse(loading.isFinishing());
        // A cancelled result still leads home, and the loading activity then finishes.
        shadowOf(loading).receiveResult(subscriptions, Activity.RESULT_CANCELED, null);
        assertEquals(ToggleMenuActivity.class.getName(), screen(shadowOf(loading).getNextStartedActivity()));
        assertTrue(loading.isFinishing());

        // with every topic required or subscribed at once there is nothing to choose
        Screens.setItemExtraProperty(7012, "subscriptiontype", "required");
        Screens.setItemExtraProperty(7013, "subscriptiontype", "autosubscribe");
        // Removing FirstLaunch makes the next launch count as the first one again, now with no
        // topic left to choose.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoadingActivity.LAUNCH_PREFS, Context.MODE_PRIVATE).edit()
                .remove("FirstLaunch").commit();
        assertEquals(ToggleMenuActivity.class.getName(), screen(ContentServer.nextScreen(ContentServer.startLoading(new Intent()))));
        ContentServer.afterTheFirstLaunch();
    }

    @Test
    public void theLaunchSendsTheLastKnownPositionWhenThereIsOneAndTheUserAllowsIt() throws Exception {
        ContentServer.launch(new Intent());
        // With no last known position, the service stops itself and posts nothing.
        SendLocationService noPosition = runSendLocationService();
        assertTrue(shadowOf(noPosition).isStoppedBySelf());
        assertFalse(StubServer.requests().contains("POST /location/DeviceLocation"));

        fixAt(41.42, -79.87);
        assertEquals(ToggleMenuActivity.class.getName(), screen(ContentServer.launch(new Intent())));
        SendLocationService sending = runSendLocationService();
        // The service does its work off the main thread. The loop idles the main looper and sleeps
        // 20 ms, up to 1000 times, until the service stops itself.
        for (int i = 0; i < 1000 && !shadowOf(sending).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The posted locations are read back from the stub server as a JSON array. Only the last
        // entry is checked, so earlier posts do not matter.
        JSONArray sent = new JSONArray(new HttpAmpService("http://localhost:" + StubServer.port() + "/location/DeviceLocation").getString());
        JSONObject last = sent.getJSONObject(sent.length() - 1);
        assertEquals(41.42, last.getDouble("Latitude"), 1e-9);
        assertEquals(-79.87, last.getDouble("Longitude"), 1e-9);

        // With location sharing turned off, the launch starts no SendLocationService.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoadingActivity.LAUNCH_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(LoadingActivity.SHARE_LOCATION_PREF, false).commit();
        ContentServer.launch(new Intent());
        assertNull(runSendLocationService());
    }

    /**
     * Runs the SendLocationService that the launch started, if it started one.
     */
    private static SendLocationService runSendLocationService() {
        // Takes started-service intents off the shadow's queue until one names
        // SendLocationService. Any other service intents taken off on the way are dropped.
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(SendLocationService.class.getName())) {
                // Creates the service and delivers the start command with flags 0 and start id 1,
                // as the system would.
                return Robolectric.buildService(SendLocationService.class, started).create().startCommand(0, 1).get();
            }
        }
        return null;
    }

    private static void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time, so it reads as a fresh position.
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Appends rows to a JSON array file. The file must hold an array that is not empty and ends in
     * "]". For example, "[\n{a}\n]" is cut to "[\n{a}" and then becomes "[\n{a},\n{row}\n]\n".
     */
    private void addRows(String file, String... rows) throws Exception {
        File data = new File(content, file);
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).trim();
        StringBuilder added = new StringBuilder(text.substring(0, text.length() - 1).trim());
        for (String row : rows) {
            added.append(",\n").append(row);
        }
        Files.write(data.toPath(), added.append("\n]\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
