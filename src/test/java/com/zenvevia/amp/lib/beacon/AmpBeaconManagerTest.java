/*
 * Checks how the beacon manager turns sightings into messages, using the synced rule plus rules
 * written straight into the "beaconnotifications" table. Each test builds a manager over a live
 * activity and feeds it made-up sightings through detect. It then reads notification 45211 from
 * the notification manager's shadow, or the latest alert dialog. The setup swaps in a global
 * distance calculator, so the RSSI given to detect fixes the distance the manager sees. Content is
 * synced before any manager exists, so the synced rule is already in the main database when the
 * first beacon is detected.
 */
package com.zenvevia.amp.lib.beacon;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.testsupport.ContentServer;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.DistanceCalculator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The synced rule: beacon 2F234454-...-1-1, near, once, opens internal://17 (the Pine Lake page, item 100).
 */
@RunWith(RobolectricTestRunner.class)
public class AmpBeaconManagerTest {
    /**
     * Shared by the synced rule and by addRule; detect always uses major "1", so a rule's
     * BeaconIdentifier takes the form UUID-1-minor.
     */
    private static final String UUID = "2F234454-CF6D-4A0F-ADF2-F4911BA9FFA6";
    private AmpFragmentActivity activity;
    private NotificationManager notifications;

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
        // A beacon's distance in metres is its RSSI's magnitude over ten.
        Beacon.setDistanceCalculator(new DistanceCalculator() {
            public double calculateDistance(int txPower, double rssi) {
                // txPower (-59 in detect) is ignored: an RSSI of -80 gives 8.0 m, -20 gives 2.0 m
                // and -3 gives 0.3 m.
                return -rssi / 10;
            }
        });
        // The activity is passed to init as the manager's foreground context; setup takes it
        // through create, start and resume first.
        activity = Robolectric.buildActivity(AmpFragmentActivity.class).setup().get();
        // Its shadow records each posted notification by id, which is how every assertion here
        // finds message 45211.
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a fresh manager on each call, so later calls share nothing in memory with earlier
     * ones; isInsideTheApp is set after init and decides between a dialog and a notification.
     */
    private AmpBeaconManager manager(boolean insideTheApp) {
        AmpBeaconManager manager = new AmpBeaconManager();
        manager.init(RuntimeEnvironment.getApplication(), activity);
        manager.isInsideTheApp = insideTheApp;
        return manager;
    }

    /**
     * Sends one beacon with ids UUID, "1" and minor; the region carries the manager's own REGION
     * name with all three ids null, so it matches any beacon.
     */
    private static void detect(AmpBeaconManager manager, String minor, int rssi) {
        Beacon beacon = new Beacon.Builder().setId1(UUID).setId2("1").setId3(minor).setRssi(rssi).setTxPower(-59).build();
        manager.handleDetectedBeacons(Arrays.asList(beacon), new Region(AmpBeaconManager.REGION, null, null, null));
    }

    /**
     * insertOrUpdate is keyed by _id, so calling again with the same id replaces the rule; flags
     * are stored as the strings "true" and "false".
     */
    private static void addRule(int id, String minor, String proximity, String frequency) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("BeaconIdentifier", UUID + "-1-" + minor);
        values.put("Deleted", "false");
        values.put("Enabled", "true");
        values.put("MessageContent", "Rule " + id);
        values.put("Proximity", proximity);
        values.put("TargetPath", "internal://18");
        values.put("TriggerFrequency", frequency);
        DatabaseManager.getMainDatabase().insertOrUpdate("beaconnotifications", values);
    }

    @Test
    public void aNearBeaconNotifiesOnceAndTheNotificationOpensTheItem() {
        AmpBeaconManager manager = manager(false);
        // At 8 m the beacon is not near, so the near rule stays silent.
        detect(manager, "1", -80);
        assertNull(shadowOf(notifications).getNotification(45211));

        // At 2 m the beacon counts as near and the synced rule fires.
        detect(manager, "1", -20);
        Notification notification = shadowOf(notifications).getNotification(45211);
        assertEquals("Welcome to Pine Lake State Park!", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(100, tap.getIntExtra("ItemIdToLoad", 0));

        // The trampoline receives the notification's own intent, turns ItemIdToLoad into the item
        // screen's Id extra and then finishes.
        NotificationActivity2 trampoline = Robolectric.buildActivity(NotificationActivity2.class, tap).setup().get();
        Intent item = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(100, item.getIntExtra("Id", 0));
        assertTrue(trampoline.isFinishing());

        // "Once" holds after the app restarts its beacon manager.
        notifications.cancelAll();
        // A brand-new manager still stays silent for a once rule, so the record of the earlier
        // firing must outlive the manager instance.
        detect(manager(false), "1", -20);
        assertNull(shadowOf(notifications).getNotification(45211));
    }

    @Test
    public void insideTheAppTheMessageIsADialog() {
        // With isInsideTheApp true, the same near sighting shows a dialog instead of a
        // notification.
        detect(manager(true), "1", -20);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome to Pine Lake State Park!", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void everyTimeAndOncePerDayRules() {
        // Rule 7001 fires at any distance each time; rule 7002 needs the beacon immediate and
        // fires once a day.
        addRule(7001, "2", "AnyProximity", "EveryTime");
        addRule(7002, "3", "immediate", "OncePerDay");
        // Each notification pauses ranging for the minimum time between events; resume() ends the pause.
        AmpBeaconManager manager = manager(false);
        for (int i = 0; i < 2; i++) {
            notifications.cancelAll();
            manager.resume();
            // At 7 m only an AnyProximity rule can match.
            detect(manager, "2", -70);
            assertEquals("Rule 7001", shadowOf(shadowOf(notifications).getNotification(45211)).getContentText());
        }
        notifications.cancelAll();
        manager.resume();
        // At 0.3 m the beacon is immediate, so 7002 fires once.
        detect(manager, "3", -3);
        assertEquals("Rule 7002", shadowOf(shadowOf(notifications).getNotification(45211)).getContentText());
        notifications.cancelAll();
        manager.resume();
        // A second immediate sighting on the same day gives no notification.
        detect(manager, "3", -3);
        assertNull(shadowOf(notifications).getNotification(45211));
    }
}
