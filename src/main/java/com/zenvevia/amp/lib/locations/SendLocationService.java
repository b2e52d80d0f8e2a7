package com.zenvevia.amp.lib.locations;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import javax.inject.Inject;

/**
 * Sends the user's position to the server.
 */
public class SendLocationService extends Service {

    @Inject
    AmpLocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
