/*
 * Launches the home screen and waits until the challenge catalogue, synced in the background after
 * launch, has filled the Objective table. It then checks the row counts of the game, geocache and
 * objective tables. The test itself calls no sync, so the rows are expected to come from the
 * post-launch work.
 */
package com.zenvevia.amp.pbn;

import android.content.Intent;
import android.database.Cursor;

import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The post-launch sync: the home screen's PostLaunchTask runs the parks' post-startup services
 * (the challenge catalogue) through PbnPostLoadingService.
 */
@RunWith(RobolectricTestRunner.class)
public class PbnPostLoadingServiceTest {

    @Test
    public void homeScreenSyncsTheChallengeCatalogueAfterTheLaunch() throws Exception {
        ContentServer.start();
        Intent home = ContentServer.launch(new Intent());

        Robolectric.buildActivity(ToggleMenuActivity.class, home).setup();
        // The catalogue arrives in the background, so the test polls until all 4 objectives are
        // stored before reading the other tables.
        Screens.waitUntil("the objectives", new Callable<Boolean>() {
            public Boolean call() {
                return count("Objective") == 4;
            }
        });

        assertEquals(2, count("Game"));
        assertEquals(4, count("Geocache"));
        assertEquals(4, count("Objective"));
    }

    /**
     * The table name is joined into the SQL as it is, so callers pass only fixed table names.
     */
    private static int count(String table) {
        Cursor cursor = PbnDatabaseManager.getPbnMainDatabase().rawQuery("SELECT COUNT(*) FROM " + table);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
