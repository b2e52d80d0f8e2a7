/*
 * Drives the hunting-times screen under Robolectric and checks the legal hours it shows. Before
 * each test the content server is started and synced, fine location is granted, item 13's intent
 * is resolved and the activity is built, and then `loaded` waits until the location spinner has an
 * adapter. The tests change species, place and date through the screen's own spinners and date
 * dialog, idling the main looper after each step. They then compare the start and end labels with
 * times that `feedTime` reads straight from the server's sun-table feed. The `screen` and
 * `activity` fields are shared by all helpers and must be refreshed through `loaded` after any
 * rebuild or recreate.
 */
package com.zenvevia.amp.pbn.fw;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hunting-times calculator, opened from its content item (custom content huntingcalculator),
 * on the two feeds of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HuntingTimesActivityTest {
    /**
     * Positions in the species spinner; they must match the order in which the synced content
     * fills that spinner, or every species assertion points at the wrong entry.
     */
    private static final int DEER_ARCHERY = 0, SMALL_GAME = 2, TURKEY_FALL = 4, MIGRATORY_BIRDS = 5;
    private static final int NORTH_CENTRAL = 2; // offset 13 minutes, north table
    /**
     * Every picked date and every expected date label is built in this year.
     */
    private final int year = LocalDate.now().getYear();
    /**
     * Kept so a test can rebuild or recreate the screen; `activity` is then reassigned by
     * `loaded`, and helpers always read views through it.
     */
    private ActivityController<HuntingTimesActivity> screen;
    private HuntingTimesActivity activity;

    @Before
    public void openFromItsItem() throws Exception {
        // The server must be running and synced before the navigation manager can resolve item 13
        // and before the activity loads its feeds.
        ContentServer.start();
        ContentServer.syncAll();
        // Granted before `setup()` so the activity may listen for location; `fixInCentral` only
        // reaches the screen if it did.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(13);
        // Guards the routing: item 13 must open this activity, or every later test would exercise
        // some other screen.
        assertEquals(HuntingTimesActivity.class.getName(), intent.getComponent().getClassName());
        // `setup()` takes the activity through create, start and resume, so the spinners exist
        // when `loaded` polls them.
        screen = Robolectric.buildActivity(HuntingTimesActivity.class, intent).setup();
        loaded();
    }

    /**
     * The location spinner gets its adapter only after background loading posts back to the main
     * thread, so this polls for up to 20 seconds, idling the looper and sleeping 20 ms each round.
     * It gives up silently on timeout, and the later assertions then fail. The final idle runs
     * anything posted after the adapter was set.
     */
    private void loaded() throws InterruptedException {
        activity = screen.get();
        long end = System.currentTimeMillis() + 20000;
        while (spinner(R.id.spnLocation).getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void legalHoursComeFromTheSunTableTheDateThePlaceAndTheSpecies() throws Exception {
        // Nine entries, entry 0 being the device's position, so the named places sit at 1 to 8.
        assertEquals(9, spinner(R.id.spnLocation).getCount());
        assertEquals("Deer, Rifle", ((TextView) spinner(R.id.spnAnimal).getSelectedView()).getText().toString());
        select(R.id.spnAnimal, DEER_ARCHERY);
        pickDate(LocalDate.of(year, 10, 15));
        // With no fix yet, entry 0 has no place, so no time can be given.
        assertEquals("Hunting Start : Unavailable", text(R.id.tvHuntingStart));
        // entry 0 is the device's position: at the first fix, the place that holds it (Central:
        // north table, 12 minutes) gives the times
        fixInCentral();
        assertTrue(text(R.id.tvLocationInfo).startsWith("Location :Current Location (40.8"));
        // Central's 12 minutes plus 60 for daylight saving minus 30 for archery is 42 minutes
        // after the feed's sunrise; a feed sunrise of 6:50 would show 7:32 AM.
        assertEquals("Hunting Start : " + feedTime(LocalDate.of(year, 10, 15), "sr", 12 + 60 - 30), text(R.id.tvHuntingStart));

        select(R.id.spnLocation, NORTH_CENTRAL);

        // Changing the place keeps the picked date.
        assertEquals("Oct 15, " + year, ((TextView) activity.findViewById(R.id.btnSetDate)).getText().toString());
        // daylight saving time adds 60 minutes, the place 13; archery starts 30 minutes before sunrise
        assertEquals("Hunting Start : " + feedTime(LocalDate.of(year, 10, 15), "sr", 13 + 60 - 30), text(R.id.tvHuntingStart));
        // Sunset side: 13 + 60 + 30 = 103 minutes after the feed's sunset, so 18:30 in the feed
        // would show 8:13 PM.
        assertEquals("Hunting End : " + feedTime(LocalDate.of(year, 10, 15), "ss", 13 + 60 + 30), text(R.id.tvHuntingEnd));
    }

    @Test
    public void withoutTheSunTablesNoPlaceHasTimes() throws Exception {
        // Appending a suffix to the feed setting makes its URL fail to load. The screen from
        // `setUp` already loaded the real feed, so a new one is built and waited for.
        Screens.setAppDomainSetting("huntingtimesxml", LibraryApplication.getAppDomainSetting("huntingtimesxml") + ".missing");
        screen = Robolectric.buildActivity(HuntingTimesActivity.class, LibraryApplication.getNavigationManager().getIntentForItemId(13)).setup();
        loaded();
        fixInCentral();
        assertEquals("Hunting Start : Unavailable", text(R.id.tvHuntingStart));
        select(R.id.spnLocation, NORTH_CENTRAL);
        assertEquals("Hunting Start : Unavailable", text(R.id.tvHuntingStart));
    }

    @Test
    public void seasonsOffDatesAndDaylightSavingBounds() throws Exception {
        select(R.id.spnLocation, NORTH_CENTRAL);
        select(R.id.spnAnimal, TURKEY_FALL);
        pickDate(LocalDate.of(year, 11, 7));
        // November 7 is still in the fall turkey season; only the shape of the time is checked,
        // not its value.
        assertTrue(text(R.id.tvHuntingStart).matches("Hunting Start : \\d+:\\d\\d [AP]M"));
        pickDate(LocalDate.of(year, 11, 8));
        // From November 8 the start label drops its time.
        assertEquals("Hunting Start : Not in season", text(R.id.tvHuntingStart));
        pickDate(LocalDate.of(year, 11, 22));
        // The end label is blanked out of season as well, checked here on November 22.
        assertEquals("Hunting End : Not in season", text(R.id.tvHuntingEnd));

        // tvDebug02 shows place offset | DST offset | species offsets
        LocalDate dstStart = LocalDate.of(year, 3, 8);
        // First Sunday on or after March 8, that is the second Sunday of March, when daylight
        // saving starts under the US rule.
        while (dstStart.getDayOfWeek() != java.time.DayOfWeek.SUNDAY) {
            dstStart = dstStart.plusDays(1);
        }
        LocalDate dstEnd = LocalDate.of(year, 11, 1);
        // First Sunday on or after November 1, that is the first Sunday of November, when daylight
        // saving ends.
        while (dstEnd.getDayOfWeek() != java.time.DayOfWeek.SUNDAY) {
            dstEnd = dstEnd.plusDays(1);
        }
        pickDate(dstStart.minusDays(1));
        // The four dates pin both bounds: the start day already counts as daylight saving, and the
        // end day no longer does.
        assertEquals("13|0|0|0", text(R.id.tvDebug02));
        pickDate(dstStart);
        assertEquals("13|60|0|0", text(R.id.tvDebug02));
        pickDate(dstEnd.minusDays(1));
        assertEquals("13|60|0|0", text(R.id.tvDebug02));
        pickDate(dstEnd);
        assertEquals("13|0|0|0", text(R.id.tvDebug02));
    }

    /**
     * The screen is made again (a rotation) while the date dialog is open: the dialog comes back on
     * its date and sets it on the new screen.
     */
    @Test
    public void theDateDialogOutlivesTheScreenBeingMadeAgain() throws Exception {
        select(R.id.spnLocation, NORTH_CENTRAL);
        pickDate(LocalDate.of(year, 10, 15));
        // Opens the dialog and leaves it open, so it is still showing when the activity is
        // recreated.
        activity.findViewById(R.id.btnSetDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        loaded();
        // The dialog is taken from the fragment kept under the tag "datePicker", not from
        // `ShadowDialog`, because only the restored fragment's dialog belongs to the new screen.
        DatePickerDialog dialog = (DatePickerDialog) ((DatePickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // DatePicker months are zero-based, so 9 is October, the date picked before the
        // recreation.
        assertEquals(9, dialog.getDatePicker().getMonth());
        assertEquals(15, dialog.getDatePicker().getDayOfMonth());
        // Month 10 is November, so the button must read "Nov 02".
        dialog.updateDate(year, 10, 2);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nov 02, " + year, ((TextView) activity.findViewById(R.id.btnSetDate)).getText().toString());
    }

    @Test
    public void smallGameAndMigratoryBirdWarningsShowOncePerDay() {
        select(R.id.spnAnimal, SMALL_GAME);
        // Choosing small game pops this warning at once; it is dismissed so the next check can see
        // whether another one is built.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.hunting_season_warning), shadowOf(warning).getMessage().toString());
        warning.dismiss();
        select(R.id.spnAnimal, DEER_ARCHERY);
        select(R.id.spnAnimal, SMALL_GAME);
        // Leaving small game and coming back builds no new dialog, so the latest one is still the
        // dismissed warning.
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());

        select(R.id.spnAnimal, MIGRATORY_BIRDS);
        // Migratory birds raises a warning of its own.
        assertNotSame(warning, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The device's first fix, at 40.8, -77.9 (in the place Central).
     */
    private void fixInCentral() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.8);
        fix.setLongitude(-77.9);
        // Stamped with the current time, like a fresh fix.
        fix.setTime(System.currentTimeMillis());
        // The shadow location manager delivers the fix to the listeners the activity registered;
        // the idle lets the screen handle it before the caller asserts.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Spinner spinner(int id) {
        return (Spinner) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void select(int spinnerId, int position) {
        spinner(spinnerId).setSelection(position);
        // Runs the selection callback the spinner posts, plus any work scheduled within the next
        // 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Picks the date with the dialog of the date button, which opens on the date shown.
     */
    private void pickDate(LocalDate date) {
        // The button's text before the click is compared below with the date the dialog opens on.
        String shown = ((TextView) activity.findViewById(R.id.btnSetDate)).getText().toString();
        activity.findViewById(R.id.btnSetDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        // Rebuilds the dialog's date in the button's format, US months: October 15 becomes "Oct
        // 15, " plus the year. The `+ 1` undoes the picker's zero-based month.
        assertEquals(shown, LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth())
                .format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)));
        // The picker takes zero-based months, hence `- 1`.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * @return the north table's sunrise or sunset of the day, from the server's feed, plus minutes
     */
    private static String feedTime(LocalDate day, String which, int minutes) throws Exception {
        // Reads the same feed URL the screen uses, so the expected times follow whatever the
        // server serves.
        InputStream in = new URL(LibraryApplication.getAppDomainSetting("huntingtimesxml")).openStream();
        String feed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        // Only the north region's block is searched; `substring` throws if either tag is absent.
        String north = feed.substring(feed.indexOf("<region-north>"), feed.indexOf("</region-north>"));
        // `LocalDate` prints as yyyy-MM-dd, which is the form the feed's date attribute is matched
        // in. Group 1 is sunrise and group 2 is sunset.
        Matcher row = Pattern.compile("date=\"" + day + "\" sr=\"([0-9:]+)\" ss=\"([0-9:]+)\"").matcher(north);
        // Fails the test when the feed has no row for the day.
        assertTrue(row.find());
        // `LocalTime.parse` needs the feed's HH:mm form. Adding minutes wraps past midnight, and
        // the result is formatted like the screen, for example "06:50" plus 43 minutes gives "7:33
        // AM".
        return LocalTime.parse(row.group(which.equals("sr") ? 1 : 2)).plusMinutes(minutes)
                .format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
    }
}
