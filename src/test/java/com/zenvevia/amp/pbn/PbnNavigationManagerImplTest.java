/*
 * Checks where the parks navigation manager sends items once the content is synced. A location
 * item opens the page it links to, while a missing target gives a toast and no intent. Custom
 * content items open the app's own screens, explore-flagged items built in the test get explore
 * screens, and the GPS map item gets the map screen. Each test reads the target screen from the
 * class name in the intent's component.
 */
package com.zenvevia.amp.pbn;

import android.content.Intent;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuActivity;
import com.zenvevia.amp.pbn.explore.ExploreByRegionMenuActivity;
import com.zenvevia.amp.pbn.explore.ExploreLocationsListActivity;
import com.zenvevia.amp.pbn.explore.ExploreParksMenuActivity;
import com.zenvevia.amp.pbn.explore.ExploreSubmenuActivity;
import com.zenvevia.amp.pbn.explore.KindleExploreParksMapActivity;
import com.zenvevia.amp.pbn.fw.HuntingTimesActivity;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMenuActivity;
import com.zenvevia.amp.pbn.menu.PbnRotatingImageMenuActivity;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The parks app's re-routes on top of the item-type table.
 */
@RunWith(RobolectricTestRunner.class)
public class PbnNavigationManagerImplTest {
    /**
     * Read in sync() only after the content is synced, from the application's shared navigation
     * manager.
     */
    private NavigationManager navManager;

    @Before
    public void sync() {
        // Item ids resolve against the synced data, so every test starts from a full sync.
        ContentServer.start();
        ContentServer.syncAll();
        navManager = LibraryApplication.getNavigationManager();
    }

    /**
     * Throws a NullPointerException for a null or implicit intent, so an unexpected route fails
     * the test as an error.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aLocationOpensThePageItPointsTo() {
        // Item 200 is a location; its intent opens item 100 as a page in the generic fragment
        // screen, not the location itself.
        Intent intent = navManager.getIntentForItemId(200);

        assertEquals(AmpFragmentActivity.class.getName(), screen(intent));
        assertEquals(100, intent.getIntExtra("Id", 0));
        assertEquals("page", intent.getStringExtra("ItemType"));
    }

    @Test
    public void aLocationThatPointsNowhereSaysThePageIsNotFound() {
        // Item 210 points to no page, so the manager returns null and tells the user through a
        // toast instead.
        assertNull(navManager.getIntentForItemId(210));
        // The toast may be posted to the main looper later, so the test waits for it before
        // reading its text.
        Screens.waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LibraryApplication.context.getString(R.string.page_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customContentPointersOpenTheAppsOwnScreens() {
        // Items 10, 13 and 12 each get their own screen class, and the item's name travels as the
        // Name extra.
        Intent explore = navManager.getIntentForItemId(10);
        assertEquals(ExploreParksMenuActivity.class.getName(), screen(explore));
        assertEquals("Explore Parks", explore.getStringExtra("Name"));
        assertEquals(HuntingTimesActivity.class.getName(), screen(navManager.getIntentForItemId(13)));
        assertEquals(GeocacheMenuActivity.class.getName(), screen(navManager.getIntentForItemId(12)));
    }

    @Test
    public void exploreItemsAndRotatingImageMenusGetTheirScreens() {
        // Each call builds a new item and intent, so the layout extra is checked on a second one.
        assertEquals(KindleExploreParksMapActivity.class.getName(), screen(explore(30, "Parks Near Me", "nearestlocationfinder")));
        assertEquals(R.layout.explore_gps_map, explore(30, "Parks Near Me", "nearestlocationfinder").getIntExtra("LayoutId", 0));
        // Three menu items get three different screens, so the type alone does not decide; the id
        // or name of the item also does.
        assertEquals(ExploreByRegionMenuActivity.class.getName(), screen(explore(31, "Parks by Region", "page")));
        assertEquals(MenuActivity.class.getName(), screen(explore(33, "Parks by State", "menu")));
        assertEquals(ExploreLocationsListActivity.class.getName(), screen(explore(35, "North Region", "menu")));
        assertEquals(ExploreSubmenuActivity.class.getName(), screen(explore(32, "Parks by Activity", "menu")));

        // Unlike the explore items, item 600 is loaded from the synced content.
        assertEquals(PbnRotatingImageMenuActivity.class.getName(), screen(navManager.getIntentForItemId(600)));
    }

    @Test
    public void theGpsMapOpensTheMapScreenOfThisDeviceWithTheMapsProperties() {
        // Item 11 opens the map screen, with the map type passed as the maptype extra.
        Intent intent = navManager.getIntentForItemId(11);

        assertEquals(PbnKindleMapActivity.class.getName(), screen(intent));
        assertEquals("Gps", intent.getStringExtra("maptype"));
    }

    /**
     * Builds an item in the test rather than reading it from the database, sets its explore
     * property to "true", and asks the manager for the item's intent directly.
     */
    private Intent explore(int id, String name, String type) {
        Item item = new Item(id, 10, name, type, null, null);
        Map<String, String> props = new HashMap<String, String>();
        props.put("explore", "true");
        item.setItemExtraProps(props);
        return navManager.getIntentForItem(item);
    }
}
