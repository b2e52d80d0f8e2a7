/*
 * Drives LoadingActivity through content-server launches: a first launch, a forced resync after
 * the served JSON is edited, a forced sync with the server stopped, and a content reset started
 * from SyncSettingsActivity. Each test serves a fresh copy of the data from a temporary folder,
 * and rewriteRow edits that copy line by line. Results are read back through ItemManager, raw SQL
 * counts and the server's request log.
 */
package com.zenvevia.amp.lib;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ProgressBar;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sync.SyncSettingsActivity;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch: LoadingActivity opens the databases, syncs the content from the stand-in server and
 * goes on to the home screen of the synced root item.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivitySyncTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File content;

    @Before
    public void serveCopy() throws Exception {
        content = ContentServer.serveCopy(folder.newFolder());
    }

    @Test
    public void launchOpensTheDatabasesSyncsAndShowsTheRootItem() {
        ContentServer.afterTheFirstLaunch();
        LoadingActivity loading = ContentServer.startLoading(new Intent());
        Intent home = ContentServer.nextScreen(loading);

        ProgressBar progress = (ProgressBar) loading.findViewById(R.id.progressBar);
        // The progress bar's maximum is one step per startup service-to-table entry, and a
        // finished launch leaves the bar full.
        assertEquals(new ServiceToTableMap().getStartupMap().size(), progress.getMax());
        assertEquals(progress.getMax(), progress.getProgress());

        for (String name : new String[] { "parks", "user_parks", "pbn_parks", "pbn_user_parks" }) {
            assertTrue(name, RuntimeEnvironment.getApplication().getDatabasePath(name).exists());
        }
        // Counts sqlite_master rows named Waypoints, which shows the PBN user database got that
        // table created.
        assertEquals(1, count(PbnDatabaseManager.getPbnUserDatabase(), "SELECT COUNT(*) FROM sqlite_master WHERE name = 'Waypoints'"));
        assertEquals(ToggleMenuActivity.class.getName(), home.getComponent().getClassName());
        Item root = (Item) home.getSerializableExtra("Item");
        assertEquals("Parks", root.getName());
        assertEquals(4, ItemManager.getMenuItems(root.getId()).size());
        assertEquals("http://localhost:8642/hunting/huntingtimes.xml", LibraryApplication.getAppDomainSetting("HuntingTimesXml"));
        // The trailing 0 is the revision asked for: a first launch syncs everything.
        assertTrue(StubServer.requests().contains("GET /sync/noneventitems/0"));
    }

    @Test
    public void nextSyncTakesOnlyTheChangesSinceTheRevision() throws Exception {
        ContentServer.launch(new Intent());
        // The keyword count is taken before the resync so the deletion can be checked as exactly
        // one fewer row.
        int keywords = count(DatabaseManager.getMainDatabase(), "SELECT COUNT(*) FROM Keywords");
        // Item 15 gets a new name at revision 2, and keyword 4 gets a Deleted change; both are
        // newer than the first sync.
        rewriteRow("noneventitems.json", "\"Id\": 15,", "{\"Id\": 15, \"Name\": \"About Our Parks\", \"ItemType\": \"page\", \"Revision\": 2}");
        rewriteRow("keywords.json", "\"Id\": 4,", "{\"Id\": 4, \"Revision\": 2, \"ChangeType\": \"Deleted\"}");
        StubServer.clearRequests();

        ContentServer.launch(new Intent().putExtra(LoadingActivity.FORCE_SYNC_EXTRA, true));

        // The forced sync asks for changes after revision 1 instead of starting over from 0.
        assertTrue(StubServer.requests().contains("GET /sync/noneventitems/1"));
        assertEquals("About Our Parks", ItemManager.getItemForId(15).getName());
        // Item 1 was not in the change set, so it keeps its name.
        assertEquals("Parks", ItemManager.getItemForId(1).getName());
        assertEquals(0, count(DatabaseManager.getMainDatabase(), "SELECT COUNT(*) FROM Keywords WHERE _id = 4"));
        assertEquals(keywords - 1, count(DatabaseManager.getMainDatabase(), "SELECT COUNT(*) FROM Keywords"));
    }

    @Test
    public void serverDownEndsInTheErrorPathAndKeepsTheLocalContent() {
        ContentServer.launch(new Intent());
        // The finally block restarts the server so later tests in the same JVM can reach it.
        StubServer.stop();
        try {
            Intent home = ContentServer.launch(new Intent().putExtra(LoadingActivity.FORCE_SYNC_EXTRA, true));

            // Even with the sync failing, the launch still ends on the toggle-menu home built from
            // the content already stored.
            assertEquals(ToggleMenuActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("Parks", ItemManager.getItemForId(1).getName());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void resetContentDeletesTheContentAndLoadsItAgain() throws Exception {
        ContentServer.launch(new Intent());
        // Item 16 is dropped from the served data, so only the full reload after a reset can make
        // it disappear locally.
        rewriteRow("noneventitems.json", "\"Id\": 16,", null);
        SyncSettingsActivity settings = Robolectric.buildActivity(SyncSettingsActivity.class).setup().get();
        // The reset entry is the last row of the settings list; tapping it shows a confirmation
        // whose positive button is then pressed.
        int resetRow = settings.getListView().getCount() - 1;
        shadowOf(settings.getListView()).performItemClick(resetRow);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click, which is what starts the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent reset = shadowOf(settings).getNextStartedActivity();
        assertTrue(reset.getBooleanExtra(LoadingActivity.RESET_DB_EXTRA, false));
        StubServer.clearRequests();

        ContentServer.launch(reset);

        assertNull(ItemManager.getItemForId(16));
        assertNotNull(ItemManager.getItemForId(15));
        assertTrue(StubServer.requests().contains("GET /sync/noneventitems/0"));
    }

    /**
     * Runs a single-value query and returns the first column of its first row; the cursor is
     * closed even if reading fails.
     */
    private static int count(DatabaseService database, String sql) {
        Cursor cursor = database.rawQuery(sql);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces (or, with null, removes) the line of the data file that holds the marker.
     */
    private void rewriteRow(String file, String marker, String row) throws Exception {
        File data = new File(content, file);
        StringBuilder rewritten = new StringBuilder();
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (line.contains(marker)) {
                if (row == null) {
                    continue;
                }
                // The replacement keeps the original line's trailing comma so the array stays
                // valid JSON.
                line = row + (line.endsWith(",") ? "," : "");
            }
            rewritten.append(line).append('\n');
        }
        // Removing the last row leaves a comma before the closing bracket, and this drops it:
        // lines a, then b, then ] with b removed become a followed by ].
        String json = rewritten.toString().replace(",\n]", "\n]");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
