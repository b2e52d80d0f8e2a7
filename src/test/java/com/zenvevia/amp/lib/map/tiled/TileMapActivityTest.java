/*
 * Checks the tiled map for item 7001. Opening it downloads and unpacks the tile zip into the
 * folder TileFactory reports. The installed tiles are parsed into zoom levels, a second visit
 * reuses them, and the trash button removes folder and zip. Offline, the screen shows a dialog and
 * sends no request.
 */
package com.zenvevia.amp.lib.map.tiled;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Trail Map" item (7001, map type cartesian): a zip of tiles for zoom levels 1 and 2.
 */
@RunWith(RobolectricTestRunner.class)
public class TileMapActivityTest {
    /**
     * Built per test instance for item 7001; it supplies the folder and zip paths and the
     * installed check used below.
     */
    private final TileFactory files = new TileFactory(RuntimeEnvironment.getApplication(), 7001);

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    private TileMapActivity open() {
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(7001);
        assertEquals(TileMapActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TileMapActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsTheMapThenShowsItAndDeletesIt() {
        final TileMapActivity activity = open();
        // The download and unpacking finish asynchronously, so the test polls until the map counts
        // as installed.
        Screens.waitUntil("the tiles", new Callable<Boolean>() {
            public Boolean call() {
                return files.isMapInstalled();
            }
        });
        String[] tiles = new File(files.getMapsFolderPath()).list();
        // File.list gives no fixed order, so the names are sorted before comparing; they show one
        // tile at zoom 1 and four at zoom 2.
        Arrays.sort(tiles);
        assertEquals(Arrays.asList("park1-0-0.jpg", "park2-0-0.jpg", "park2-0-1.jpg", "park2-1-0.jpg", "park2-1-1.jpg"), Arrays.asList(tiles));
        TileFactory.TileMapInfo info = files.processMap();
        assertEquals(1, info.getMinZoom());
        assertEquals(2, info.getMaxZoom());
        assertEquals(128, info.getZoomLevels().get(2).getMapWidth());

        // A second visit uses the installed map without downloading it again.
        StubServer.clearRequests();
        // Requests are cleared first, so the check below covers only this second opening.
        open();
        assertFalse(StubServer.requests().contains("GET /tilemaps/7001.zip"));

        // The trash button deletes both the tile folder and the zip, then finishes the activity.
        activity.findViewById(R.id.trashcan).performClick();
        assertFalse(new File(files.getMapsFolderPath()).exists());
        assertFalse(new File(files.getZipFilePath()).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheMapIsNotDownloaded() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, determineConnectionMode is called again so the app picks up the
        // offline state before the screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ConnectionModeService.determineConnectionMode();
        StubServer.clearRequests();
        open();
        // Instead of downloading, the screen shows a dialog and sends no request to the stub
        // server.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(files.isMapInstalled());
        assertTrue(StubServer.requests().isEmpty());
    }
}
