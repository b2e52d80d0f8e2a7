/*
 * Checks the wiring Robolectric sets up when it creates the application named in the manifest,
 * before any test body runs: the Dagger application graph, the navigation manager it installs, the
 * parks location manager and the crash-report session. A second test syncs content and opens a
 * rotating-image menu screen to check that its own activity graph is injected.
 */
package com.zenvevia.amp.pbn;

import android.content.Intent;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.pbn.di.DaggerPbnActivityComponent;
import com.zenvevia.amp.pbn.di.DaggerPbnApplicationComponent;
import com.zenvevia.amp.pbn.menu.PbnRotatingImageMenuActivity;
import com.zenvevia.amp.testsupport.ContentServer;
import com.bugsense.trace.BugSenseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parks app as Android starts it: the application from the manifest and its Dagger graph.
 */
@RunWith(RobolectricTestRunner.class)
public class PBNApplicationTest {

    @Test
    public void startBuildsTheParksGraphAndStartsCrashReports() {
        // The application is already created here, so its start-up code has run; the cast fails if
        // the manifest names another class.
        PBNApplication app = (PBNApplication) RuntimeEnvironment.getApplication();

        assertTrue(app.getComponent() instanceof DaggerPbnApplicationComponent);
        assertTrue(LibraryApplication.getNavigationManager() instanceof PbnNavigationManagerImpl);
        assertTrue(app.getPbnComponent().pbnLocationManager() instanceof PbnLocationManager);
        assertTrue(BugSenseHandler.isSessionStarted());
        assertEquals("Parks", BugSenseHandler.getCrashExtraData().get("App Name"));
    }

    @Test
    public void activityComponentOfTheParksAppInjectsItsScreens() {
        // Content is synced first because the navigation manager resolves item 600 from the synced
        // data.
        ContentServer.start();
        ContentServer.syncAll();
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(600);
        PbnRotatingImageMenuActivity screen = Robolectric.buildActivity(PbnRotatingImageMenuActivity.class, intent).setup().get();

        assertTrue(screen.getComponent() instanceof DaggerPbnActivityComponent);
        // The main intent must name an explicit screen class.
        assertTrue(screen.getMainIntent().getComponent() != null);
    }
}
