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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
        ListFragment drawer = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.drawer);
        int syncNow = -1;
        for (int i = 0; i < 500 && syncNow < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter rows = drawer.getListAdapter();
            for (int row = 0; rows != null && row < rows.getCount(); row++) {
                if ("SYNC_NOW".equals(String.valueOf(rows.getItem(row)))) {
                    syncNow = row;
                }
            }
            Thread.sleep(10);
        }
        shadowOf(activity).clearNextStartedActivities();

        drawer.onListItemClick(drawer.getListView(), null, syncNow, syncNow);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(LoadingActivity.FORCE_SYNC_EXTRA, false));
    }
}
