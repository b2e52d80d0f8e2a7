/*
 * Shows a titled message in a modal dialog whose single OK button closes it, skipping the dialog
 * when the given context is an activity that is already finishing.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a simple message with an OK button.
 */
public class AlertService {

    public static void presentAlert(Context context, String title, String message) {
        // A finishing activity is about to lose its window, so nothing is shown; any other context
        // goes straight on to the builder.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
