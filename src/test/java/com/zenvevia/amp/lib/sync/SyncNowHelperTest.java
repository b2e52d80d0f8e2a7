package com.zenvevia.amp.lib.sync;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvevia.amp.lib.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's "sync now" row.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncNowHelperTest {

    @Test
    public void syncNowStartsTheLoadingScreenWithAForcedSync() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SyncNowHelper.showSyncAlert(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(LoadingActivity.FORCE_SYNC_EXTRA, false));
    }
}
