package com.zenvevia.amp.lib.sync;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;

/**
 * The drawer's "sync now": asks, then starts the loading screen again with a forced sync.
 */
public class SyncNowHelper {

    /**
     * Only the positive button starts the loading screen; cancel just closes the dialog.
     */
    public static void showSyncAlert(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sync_now_title)
                .setMessage(R.string.sync_now_message)
                .setPositiveButton(R.string.sync_now_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(getSyncIntent(activity, LoadingActivity.FORCE_SYNC_EXTRA));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * @param extra LoadingActivity.FORCE_SYNC_EXTRA or RESET_DB_EXTRA
     * @return an intent that starts the app's loading screen with the extra set
     */
    public static Intent getSyncIntent(Activity activity, String extra) {
        // The loading screen class comes from the application, so each app can supply its own. The
        // cast requires the application to be a LibraryApplication.
        Intent intent = new Intent(activity, ((LibraryApplication) activity.getApplication()).getLoadingActivityClass());
        intent.putExtra(extra, true);
        // If the loading screen is already in the task, the activities above it are cleared, so
        // back does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
