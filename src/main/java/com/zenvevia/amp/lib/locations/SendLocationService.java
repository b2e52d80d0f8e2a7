/*
 * Background service that, on each start command, reads the last fix from the injected
 * AmpLocationManager. If there is one, it calls sendLocationToServer for it on an AsyncTask, then
 * stops itself with that start's id.
 */
package com.zenvevia.amp.lib.locations;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;

import javax.inject.Inject;

/**
 * Sends the user's position to the server: the last known position, once per start; with no
 * position known it sends nothing.
 */
public class SendLocationService extends Service {

    private static final String TAG = "SendLocationService";

    @Inject
    AmpLocationManager locationManager;

    @Override
    public void onCreate() {
        // Injection follows super.onCreate and happens before any onStartCommand, so
        // locationManager is set when starts arrive.
        super.onCreate();
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Location location = locationManager.getLastLocation();
        if (location == null) {
            Log.d(TAG, "no position to send");
            // stopSelf with the start id stops the service only when no later start has come in
            // since.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... unused) {
                return locationManager.sendLocationToServer(location);
            }

            @Override
            protected void onPostExecute(Boolean sent) {
                // Runs on the main thread once the send returns, whatever its result.
                stopSelf(startId);
            }
        }.execute();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
