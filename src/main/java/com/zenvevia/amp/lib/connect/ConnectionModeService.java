/*
 * Keeps the app's connection mode in one static field. determineConnectionMode sets it from the
 * current network state, and the other methods read it to gate operations and supply the offline
 * startup texts. The mode doesn't follow later network changes until determineConnectionMode is
 * called again.
 */
package com.zenvevia.amp.lib.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;

/**
 * The app's connection mode, decided at launch: online, or offline on the local content.
 */
public class ConnectionModeService {
    public static final int MODE_ONLINE = 1;
    /**
     * Only these two values are ever assigned to currentMode.
     */
    public static final int MODE_OFFLINE = 3;

    /**
     * Online until determineConnectionMode first runs.
     */
    private static int currentMode = MODE_ONLINE;

    public static void determineConnectionMode() {
        currentMode = ConnectivityService.networkAvailable() ? MODE_ONLINE : MODE_OFFLINE;
    }

    public static int getCurrentMode() {
        return currentMode;
    }

    public static boolean isConnectedMode() {
        return currentMode == MODE_ONLINE;
    }

    public static String getStartupMessageTitle() {
        // Needs LibraryApplication.context to be set; both startup texts come from string
        // resources.
        return LibraryApplication.context.getString(R.string.offline_mode_title);
    }

    public static String getStartupMessage() {
        return LibraryApplication.context.getString(R.string.offline_mode_message);
    }

    /**
     * True in online mode; otherwise tells the user that the operation needs a connection.
     */
    public static boolean isOperationAllowedAndShowAlert(Context context, String operation) {
        if (isConnectedMode()) {
            return true;
        }
        // The dialog needs a context that can show windows, such as an activity. The operation
        // name is placed into the offline message.
        new AlertDialog.Builder(context)
                .setTitle(R.string.offline_mode_title)
                .setMessage(context.getString(R.string.offline_operation_message, operation))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        // Returns at once; the dialog stays up until OK dismisses it.
        return false;
    }
}
