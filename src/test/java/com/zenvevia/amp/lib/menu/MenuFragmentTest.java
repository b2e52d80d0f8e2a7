/*
 * Checks menu screens built from synced items: the home menu list and the tabbed home screen. The
 * list test waits for all rows, opens row 4 and then clicks rows 5 to 12 in turn, recording each
 * started screen's Name extra and class. The tab test opens the application's home intent and
 * counts the tabs.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.pbn.menu.PbnRotatingImageMenuActivity;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Menu lists and the tabbed menu of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    @Test
    public void menuListsTheChildItemsAndARowOpensItsScreen() {
        ContentServer.start();
        ContentServer.syncAll();
        // Item 2 is the home menu; its list reaches 13 rows only after loading finishes, so the
        // test polls for that count.
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(2);
        AmpFragmentActivity activity = Robolectric.buildActivity(AmpFragmentActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        Screens.waitUntil("the menu rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 13;
            }
        });
        assertEquals("Home", activity.getTitle().toString());
        // getView builds row 4 directly to read its name label, with no need for the list to lay
        // out.
        TextView last = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.name);
        assertEquals("Park Passport", last.getText().toString());

        shadowOf(list).performItemClick(4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PbnRotatingImageMenuActivity.class.getName(), started.getComponent().getClassName());
        // Row 4 opens the rotating image menu for item 600.
        assertEquals(600, started.getIntExtra("Id", 0));

        // the framework's own screens are rows of the home menu too
        List<String> screens = new ArrayList<String>();
        // Rows 5 to 12 are eight rows, each opening a framework screen; every click adds the next
        // started intent.
        for (int row = 5; row < 13; row++) {
            shadowOf(list).performItemClick(row);
            started = shadowOf(activity).getNextStartedActivity();
            // getShortClassName can be a full name, so only the part after the last dot is kept,
            // which reduces it to the bare class name.
            screens.add(started.getStringExtra("Name") + ": " + started.getComponent().getShortClassName()
                    .substring(started.getComponent().getShortClassName().lastIndexOf('.') + 1));
        }
        assertEquals(Arrays.asList("Events by Day: AmpFragmentActivity", "Park Radio: LivestreamActivity3",
                "Getting Started: TutorialActivity", "Scorecard: AmpFragmentActivity", "Park Photo: ImageViewActivity",
                "Notifications: AmpFragmentActivity", "Trail Map: TileMapActivity", "Lake Challenge: AmpFragmentActivity"), screens);
    }

    @Test
    public void toggleMenuHasOneTabPerChildItem() {
        ContentServer.start();
        ContentServer.syncAll();
        // The application's home intent opens the tabbed menu activity directly.
        Intent intent = ((LibraryApplication) RuntimeEnvironment.getApplication()).getHomeActivity();
        ToggleMenuActivity activity = Robolectric.buildActivity(ToggleMenuActivity.class, intent).setup().get();

        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) activity.findViewById(R.id.tab_layout);
        // Four tabs, one per child of the home item, with Home first and My Profile last.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("My Profile", tabs.getTabAt(3).getText().toString());
    }
}
