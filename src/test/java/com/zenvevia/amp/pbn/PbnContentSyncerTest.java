/*
 * Drives the geocache sync against the test content server. It first syncs everything, then
 * rewrites the served geolocations file to hold one deletion and 129 additions. It then runs the
 * callable for the geocache table and checks two things: the HTTP requests the stub server
 * recorded and the rows left in the parks main database. Paging and deletion are checked together,
 * since a page size of 128 forces a second request for the last rows.
 */
package com.zenvevia.amp.pbn;

import android.database.Cursor;

import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The challenge catalogue: PbnSyncCallableService's requests, read by PbnContentSyncer page by page
 * into the parks main database.
 */
@RunWith(RobolectricTestRunner.class)
public class PbnContentSyncerTest {
    /**
     * A fresh folder for each test, removed afterwards, so the rewritten content stays out of
     * other tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void catalogueComesInPagesOf128AndDeletedRowsGo() throws Exception {
        // Serving from a copy lets this test rewrite a served file without changing the shared
        // content.
        File content = ContentServer.serveCopy(folder.newFolder());
        ContentServer.syncAll();
        // Baseline counts after the first full sync.
        assertEquals(2, count("SELECT COUNT(*) FROM Game"));
        assertEquals(4, count("SELECT COUNT(*) FROM Objective WHERE ChallengeId IN ('c1', 'c2')"));
        // One deletion for g1 plus 129 additions n0 to n128 makes 130 rows, which need two pages
        // of 128.
        StringBuilder rows = new StringBuilder("[{\"Id\": \"g1\", \"Revision\": 2, \"ChangeType\": \"Deleted\"}");
        for (int i = 0; i < 129; i++) {
            rows.append(",\n{\"Id\": \"n").append(i).append("\", \"Name\": \"Spot ").append(i)
                    .append("\", \"Latitude\": 41.0, \"Longitude\": -78.0, \"Revision\": 2, \"ChangeType\": \"AddedOrUpdated\"}");
        }
        Files.write(new File(content, "catalogue/geolocations.json").toPath(),
                rows.append("]").toString().getBytes(StandardCharsets.UTF_8));
        // Drops the requests of the first sync, so only the geocache run's pages are compared.
        StubServer.clearRequests();

        SyncCallableService callableService = new PbnSyncCallableService();
        ((HasApplicationComponent) RuntimeEnvironment.getApplication()).getComponent().inject(callableService);
        // call() runs the whole sync before returning, which is why the requests and rows can be
        // checked right after it.
        assertTrue(callableService.getCallableForTableName("geocache", "geocache", 0).call());

        List<String> pages = new ArrayList<String>();
        for (String request : StubServer.requests()) {
            // Only geolocations requests are kept; any others made during the run are ignored.
            if (request.contains("/geolocations/")) {
                pages.add(request);
            }
        }
        // $top is the page size and $skip the offset: 130 rows take a full page from 0 and a
        // second page from 128 holding the last 2, and no third request follows.
        assertEquals(Arrays.asList("GET /ocn/parks/geolocations/0/?$top=128&$skip=0",
                "GET /ocn/parks/geolocations/0/?$top=128&$skip=128"), pages);
        assertEquals(0, count("SELECT COUNT(*) FROM Geocache WHERE _id = 'g1'"));
        // 132 is the earlier rows minus g1 plus the 129 new ones, so the first sync left 4.
        assertEquals(132, count("SELECT COUNT(*) FROM Geocache"));
    }

    /**
     * Reads the single number a COUNT(*) query returns; the cursor is closed in finally so a
     * failed read does not leave it open.
     */
    private static int count(String sql) {
        Cursor cursor = PbnDatabaseManager.getPbnMainDatabase().rawQuery(sql);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
