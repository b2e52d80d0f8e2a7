/*
 * Exercises LibraryApplication against content synced from the local content server. One test
 * injects a LoadingActivity from the Dagger component and checks which instances it shares with
 * the application. The others edit the synced database and the navigation-style setting, then
 * check which screen getHomeActivity returns after each change. Style changes go through setStyle,
 * which writes the setting and then reloads the application's settings before getHomeActivity is
 * called.
 */
package com.zenvevia.amp.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.di.DaggerApplicationComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import java.util.concurrent.Callable;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The framework's own application: its component, and the home screen it picks for the content.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryApplicationTest {

    @Test
    @Config(application = LibraryApplication.class)
    public void applicationComponentFillsTheLoadingActivity() {
        LibraryApplication app = (LibraryApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getComponent() instanceof DaggerApplicationComponent);
        assertTrue(LibraryApplication.getNavigationManager() instanceof NavigationManagerImpl);

        // The activity is only built, not set up, so onCreate has not run and the fields hold
        // exactly what the manual inject call puts there.
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).get();
        app.getComponent().inject(activity);

        // assertSame shows the component hands out one shared instance rather than a new one per
        // injection.
        assertSame(LibraryApplication.getNavigationManager(), activity.navManager);
        assertSame(app.getComponent().locationManager(), activity.mLocationManager);
        assertSame(app.getComponent().imageLoader(), activity.imageLoader);
        // The Provider field yields the same image loader object that the plain field holds.
        assertSame(activity.imageLoader, activity.providerForImageLoader.get());
        assertNotNull(activity.loadingService);
        assertNotNull(activity.hostProvider);
        assertNotNull(activity.billingManager);
        assertNotNull(activity.callableSvc);
        assertNotNull(activity.downloadMessageCallable);
        assertNotNull(activity.submitValues);
    }

    @Test
    public void homeIsTheRootItemsScreenOrTheMenuOfSeveralRoots() {
        ContentServer.start();
        ContentServer.syncAll();
        LibraryApplication app = (LibraryApplication) RuntimeEnvironment.getApplication();

        // With the content as served, the root item 1 carries a menutype property, so home is the
        // toggle menu for it, marked top level.
        Intent toggle = app.getHomeActivity();
        assertEquals(ToggleMenuActivity.class.getName(), toggle.getComponent().getClassName());
        assertTrue(toggle.getBooleanExtra("IsTopLevel", false));
        assertEquals(1, ((Item) toggle.getSerializableExtra("Item")).getId());

        DatabaseService db = DatabaseManager.getMainDatabase();
        // Removing the root's menutype property makes the single root open as an ordinary item
        // page named after it.
        db.delete("noneventitemextraproperties", "ItemId = ? AND PropertyName = ?", "1", "menutype");
        Intent single = app.getHomeActivity();
        assertEquals(AmpFragmentActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("Parks", single.getStringExtra("Name"));

        // A second relationship row with ParentId 0 adds item 15 as another root; with the tabs
        // style, home becomes MainActivity listing two roots.
        ContentValues secondRoot = new ContentValues();
        secondRoot.put("_id", 900);
        secondRoot.put("ParentId", 0);
        secondRoot.put("ChildId", 15);
        db.insert("noneventitemrelationships", secondRoot);
        setStyle("tabs");
        Intent main = app.getHomeActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("IsTopLevel", false));
        assertRootRows(Robolectric.buildActivity(MainActivity.class, main).setup().get(), 2);
    }

    @Test
    public void navigationStyleChoosesTheHomeScreen() {
        ContentServer.start();
        ContentServer.syncAll();
        LibraryApplication app = (LibraryApplication) RuntimeEnvironment.getApplication();

        // The sublevel style picks HomeActivity, which lists the single root.
        setStyle("sublevel");
        Intent sublevel = app.getHomeActivity();
        assertEquals(com.zenvevia.amp.lib.home.HomeActivity.class.getName(), sublevel.getComponent().getClassName());
        assertRootRows(Robolectric.buildActivity(com.zenvevia.amp.lib.home.HomeActivity.class, sublevel).setup().get(), 1);

        setStyle("slider");
        // With the slider style and no root relationships left, home still falls back to
        // MainActivity.
        DatabaseManager.getMainDatabase().delete("noneventitemrelationships", "ParentId = 0");
        assertEquals(MainActivity.class.getName(), app.getHomeActivity().getComponent().getClassName());
    }

    /**
     * Waits until the list has an adapter holding exactly the given number of rows, since the rows
     * are filled after setup returns.
     */
    private static void assertRootRows(Activity home, final int rows) {
        final ListView list = (ListView) home.findViewById(android.R.id.list);
        Screens.waitUntil("the root items", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /**
     * Writes the style into the appnavigationstyle row, then calls populateAppDomainSettings so
     * the application rereads its settings.
     */
    private static void setStyle(String style) {
        ContentValues value = new ContentValues();
        value.put("Value", style);
        DatabaseManager.getMainDatabase().update("appdomainsettings", value, "Name = ?", "appnavigationstyle");
        LibraryApplication.populateAppDomainSettings();
    }
}
