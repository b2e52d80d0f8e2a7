/*
 * Reports whether the active network is connected, using the application context held in
 * LibraryApplication.
 */
package com.zenvevia.amp.lib.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectivityService {

    public static boolean networkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) LibraryApplication.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
