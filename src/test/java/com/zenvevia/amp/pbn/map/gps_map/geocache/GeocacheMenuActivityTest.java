/*
 * Tests the Geo Tour menu reached from content item 12, its reminder dialog, its info pages and
 * the login check on the nearest button. Screens are built with GeoTours.start, which points the
 * intent at the given activity class. Checks read the started intents, the newest alert dialog and
 * the "CacheMaps" preferences.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.pbn.lib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Geo Tour menu, opened from its content item (custom content PrxSplashScreen), and its info pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GeocacheMenuActivityTest {
    /**
     * Each test starts from freshly synced server data with no one logged in.
     */
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void menuFromItsItemRemembersTheReminderAndOpensTheInfoPages() {
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(12);
        // Navigation for item 12 leads to the Geo Tour menu.
        assertEquals(GeocacheMenuActivity.class.getName(), intent.getComponent().getClassName());
        GeocacheMenuActivity menu = GeoTours.start(GeocacheMenuActivity.class, intent);

        // Opening the menu shows a reminder dialog whose choices are a list.
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = (ListView) reminder.findViewById(R.id.list);
        shadowOf(choices).performItemClick(1);
        // Picking the second reminder choice stores showCacheReminder as false; the default is
        // true, so the value was written.
        assertFalse(menu.getSharedPreferences("CacheMaps", 0).getBoolean("showCacheReminder", true));
        // With no user logged in, the login button reads "Log in".
        assertEquals("Log in", ((TextView) menu.findViewById(R.id.prx_login)).getText().toString());

        menu.findViewById(R.id.what_is_a_gc).performClick();
        Intent whatIs = shadowOf(menu).getNextStartedActivity();
        GeocacheInfoPageActivity page = GeoTours.start(GeocacheInfoPageActivity.class, whatIs);
        assertTrue(((TextView) page.findViewById(R.id.text)).getText().toString().contains("A Geo Tour is a challenge"));
        // The page opened from "what is a Geo Tour" shows its text and hides the rounded box.
        assertEquals(View.GONE, page.findViewById(R.id.rounded_box).getVisibility());

        // Opened with an empty intent, the info page offers a register button that leads to
        // registration.
        GeocacheInfoPageActivity whyRegister = GeoTours.start(GeocacheInfoPageActivity.class, new Intent());
        whyRegister.findViewById(R.id.register_button).performClick();
        assertEquals(UserRegistrationActivity.class.getName(),
                shadowOf(whyRegister).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearestNeedsALogin() {
        GeocacheMenuActivity menu = GeoTours.start(GeocacheMenuActivity.class, new Intent());
        menu.findViewById(R.id.nearest_button).performClick();
        // With no login the nearest button starts no screen and shows an alert instead.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.nearest_geo_access), shadowOf(alert).getMessage().toString());

        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        // A new menu is built after login, and its nearest button opens the geolocation list.
        menu = GeoTours.start(GeocacheMenuActivity.class, new Intent());
        menu.findViewById(R.id.nearest_button).performClick();
        assertEquals(GeocacheListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
