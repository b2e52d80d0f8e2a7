/*
 * Checks how the navigation manager maps synced items to screens. An item id or Item becomes an
 * intent whose class and extras come from the item's type and extra properties. getFragment turns
 * such an intent into the fragment for the item screen, or null for an activity-only screen. A
 * click call starts the resolved screen with the item attached.
 */
package com.zenvevia.amp.lib.nav;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The item-type table: synced items turn into the intents and fragments of their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationManagerImplTest {
    /**
     * Fetched after each sync so every test uses the application's manager.
     */
    private NavigationManager navManager;

    @Before
    public void sync() {
        ContentServer.start();
        ContentServer.syncAll();
        navManager = LibraryApplication.getNavigationManager();
    }

    @Test
    public void pageItemOpensItsFragmentInTheItemScreenWithTheItemsExtras() {
        // Item 15 is a page: the intent carries its name, id and content text as extras.
        Intent intent = navManager.getIntentForItemId(15);

        assertEquals(AmpFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("About the Parks", intent.getStringExtra("Name"));
        assertEquals(15, intent.getIntExtra("Id", 0));
        assertTrue(intent.getStringExtra("Content").contains("State Parks"));
        // The fragment is chosen from the intent, and the intent's extras become its arguments.
        Fragment fragment = navManager.getFragment(intent);
        assertTrue(fragment instanceof PageFragment);
        assertEquals("About the Parks", fragment.getArguments().getString("Name"));
    }

    @Test
    public void extraPropertiesBecomeLowerCaseExtrasAndChooseTheScreen() {
        Item root = ItemManager.getItemForId(1);
        // The root item's menutype extra property, "toggle", picks the tabbed menu activity; extra
        // properties become lower-case string extras.
        Intent toggle = navManager.getIntentForItem(root);
        assertEquals(ToggleMenuActivity.class.getName(), toggle.getComponent().getClassName());
        assertEquals("toggle", toggle.getStringExtra("menutype"));

        Intent tutorial = navManager.getIntentForItemId(7004);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("Let's go", tutorial.getStringExtra("startbuttontext"));
        // The tutorial is a full activity, so it has no fragment.
        assertNull(navManager.getFragment(tutorial));

        assertTrue(navManager.getFragment(navManager.getIntentForItemId(2)) instanceof MenuFragment);
        assertTrue(navManager.getFragment(navManager.getIntentForItemId(14)) instanceof ScheduleFragment);
    }

    @Test
    public void anItemThatIsNotThereOpensNothing() {
        // An unknown id gives a null intent, and getFragment accepts null and returns null.
        assertNull(navManager.getIntentForItemId(99999));
        assertNull(navManager.getFragment(null));
    }

    @Test
    public void clickingAnItemStartsItsScreenWithTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing true as the last argument shows up as IsTopLevel on the started intent, which
        // also carries the serialized Item.
        navManager.handleItemClickAndLoadActivity(activity, 0, ItemManager.getItemForId(15), true);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmpFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(15, ((Item) started.getSerializableExtra("Item")).getId());
        assertTrue(started.getBooleanExtra("IsTopLevel", false));
    }
}
