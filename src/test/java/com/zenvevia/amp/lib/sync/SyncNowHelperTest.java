/*
 * Follows the drawer's sync now row from the home screen to a forced sync. The test launches the
 * home screen from the test server and waits for the drawer list to hold the row. It then clicks
 * the row, confirms the dialog and checks that the loading screen starts with the force-sync
 * extra.
 */
package com.zenvevia.amp.lib.sync;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;

import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's "sync now" row (shown when the app-domain setting IncludeSyncNow is true).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncNowHelperTest {

    @Test
    public void syncNowRowStartsTheLoadingScreenWithAForcedSync() throws Exception {
        ContentServer.start();
        Intent home = ContentServer.launch(new Intent());
        ToggleMenuActivity activity = Robolectric.buildActivity(ToggleMenuActivity.class, home).setup().get();
        final ListFragment drawer = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.drawer);
        // One-element array, so the anonymous Callable can hand the found row back; -1 means not
        // found yet.
        final int[] rows = new int[] { -1 };
        Screens.waitUntil("the sync now row", new Callable<Boolean>() {
            public Boolean call() {
                ListAdapter adapter = drawer.getListAdapter();
                for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                    // Keeps the last row whose item prints as SYNC_NOW. The value stays -1 until
                    // the drawer's adapter exists and holds that row.
                    rows[0] = "SYNC_NOW".equals(String.valueOf(adapter.getItem(row))) ? row : rows[0];
                }
                return rows[0] >= 0;
            }
        });
        int syncNow = rows[0];
        // Drops activities started during launch, so the next read sees only what the click
        // starts.
        shadowOf(activity).clearNextStartedActivities();

        // Calls the fragment's click handler directly, with the row as both position and id.
        drawer.onListItemClick(drawer.getListView(), null, syncNow, syncNow);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(LoadingActivity.FORCE_SYNC_EXTRA, false));
        // Waits for the home screen's own background sync to end before the test returns.
        Screens.waitUntil("the home screen's post-launch sync", ContentServer::backgroundTasksEnded);
    }
}
