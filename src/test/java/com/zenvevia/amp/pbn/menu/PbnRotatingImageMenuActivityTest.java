/*
 * Robolectric tests of the parks app's rotating image menu. Before each test, the stub server is
 * started and all content is synced into the app's databases. Each test then builds the menu
 * activity from the navigation intent for item 600. The first test waits on the main looper for
 * the item buttons, checks the footer labels and clicks to see which item id each button opens.
 * The second sets the installer package before opening the menu and checks which footer buttons
 * show.
 */
package com.zenvevia.amp.pbn.menu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parks app's rotating image menu: its item buttons and its three footer buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PbnRotatingImageMenuActivityTest {

    /**
     * Runs before each test so the menu's items are in the database when open() builds the
     * activity; ContentServer.start first waits for earlier tests' background tasks.
     */
    @Before
    public void sync() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    private static PbnRotatingImageMenuActivity open() {
        // The navigation manager's intent for item 600 is used as is, so the activity gets the
        // same extras the app itself would pass.
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(600);
        // setup() takes the activity through create, start and resume, so its views exist on
        // return, though item buttons may be added later.
        return Robolectric.buildActivity(PbnRotatingImageMenuActivity.class, intent).setup().get();
    }

    @Test
    public void footerButtonsOpenTheirItemsAndTheMenuHasItsItemButtons() {
        PbnRotatingImageMenuActivity activity = open();
        final LinearLayout left = (LinearLayout) activity.findViewById(R.id.left_button_area);
        // The item buttons appear after background loading, so the test idles the main looper
        // until exactly two are in the left area, failing after 15 s.
        Screens.waitUntil("the menu buttons", new Callable<Boolean>() {
            public Boolean call() {
                return left.getChildCount() == 2;
            }
        });
        assertEquals("Trophy Case", ((Button) activity.findViewById(R.id.footer_button1)).getText().toString());
        Button about = (Button) activity.findViewById(R.id.footer_button2);
        assertEquals("About", about.getText().toString());

        about.performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // its own click produced; About opens item 15.
        assertEquals(15, shadowOf(activity).getNextStartedActivity().getIntExtra("Id", 0));
        // The second button of the left area opens item 101.
        left.getChildAt(1).performClick();
        assertEquals(101, shadowOf(activity).getNextStartedActivity().getIntExtra("Id", 0));
    }

    @Test
    public void trophyCaseIsHiddenWhenInstalledFromTheAmazonStore() {
        // Robolectric's package manager now reports the Amazon app store as the installer; this
        // must happen before open() builds the footer.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.amazon.venezia");

        PbnRotatingImageMenuActivity activity = open();

        // Footer button 1 (Trophy Case) is gone, while button 3 stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.footer_button1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_button3).getVisibility());
    }
}
