/*
 * Adds a footer row to the mobile sync settings list that resets the content. Clicks on the
 * interval rows go to the superclass. A click on the footer asks for confirmation, then requests a
 * database reset from LoadingService. It then restarts the loading screen with the reset extra and
 * closes with RESULT_OK.
 */
package com.zenvevia.amp.lib.sync;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.mobilesyncsettings.MobileSyncSettingsActivity;

/**
 * The drawer's sync settings: the sync interval, and a row that deletes the content and loads it
 * again from the server.
 */
public class SyncSettingsActivity extends MobileSyncSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated with a null parent, so the row gets no layout params from a container;
        // addFooterView below attaches it to the list.
        TextView resetRow = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
        resetRow.setText(R.string.reset_content);
        super.onCreate(savedInstanceState);
        getListView().addFooterView(resetRow);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Any position at or past intervals.size() counts as the reset footer: with three
        // intervals, positions 0 to 2 go to the superclass and position 3 opens the dialog.
        if (position < intervals.size()) {
            super.onListItemClick(l, v, position, id);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.reset_content)
                .setMessage(R.string.reset_content_message)
                .setPositiveButton(R.string.reset_content_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The reset is requested before the loading screen starts with
                        // RESET_DB_EXTRA. setResult comes before finish so the caller receives
                        // RESULT_OK.
                        LoadingService.requestDatabaseReset(SyncSettingsActivity.this);
                        startActivity(SyncNowHelper.getSyncIntent(SyncSettingsActivity.this, LoadingActivity.RESET_DB_EXTRA));
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
