/*
 * Runs the update check of the loading service on a background thread and hands the result to an
 * optional listener on the main thread. The loading service must be injected before execute is
 * called, and the listener set before the task finishes, or the result is dropped.
 */
package com.zenvevia.amp.lib;

import android.os.AsyncTask;

import com.zenvevia.amp.lib.sync.LoadingService;

import javax.inject.Inject;

/**
 * Asks the content server in the background whether it holds newer content than the database.
 */
public class CheckRevisionTask extends AsyncTask<Void, Void, Boolean> {

    @Inject
    LoadingService loadingService;

    private RevisionCheckListener revisionCheckListener;

    public interface RevisionCheckListener {
        void revisionCheckComplete(boolean updatesAvailable);
    }

    public CheckRevisionTask() {
    }

    public void setRevisionCheckListener(RevisionCheckListener listener) {
        this.revisionCheckListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadingService.checkForUpdates();
    }

    @Override
    protected void onPostExecute(Boolean updatesAvailable) {
        if (revisionCheckListener != null) {
            revisionCheckListener.revisionCheckComplete(updatesAvailable);
        }
    }
}
