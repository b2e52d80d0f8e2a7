/*
 * Wraps the Android LocationManager and uses itself as the single LocationListener for the GPS and
 * network providers. It keeps the latest fix and passes each fix to every registered
 * AmpLocationListener. requestLocationUpdates adds a listener and asks each chosen provider to
 * report on the main looper; if no provider can serve, the listener hears
 * onLocationSourceUnavailable at once. removeUpdates drops a listener and stops the provider
 * updates when none is left. Separately, it can start a service or post a position to the content
 * server through HttpAmpService.
 */
package com.zenvevia.amp.lib.locations;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The app's single source of location fixes: it listens to the device's GPS and network
 * providers and hands each fix to the AmpLocationListeners registered with it.
 */
public class AmpLocationManager implements LocationListener {

    private static final String TAG = "AmpLocationManager";

    /**
     * The constructor does not set this; it must be injected before sendLocationToServer reads it.
     */
    @Inject
    HostProvider hostProvider;

    private final Context context;
    private final LocationManager locationManager;
    private final List<AmpLocationListener> listeners = new ArrayList<AmpLocationListener>();
    /**
     * Runs the timeout checks on the main thread, the same looper that provider callbacks use.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onLocationChanged and null until a provider reports. removeUpdates does not clear it.
     */
    private Location lastLocation;

    public AmpLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Context getContext() {
        return context;
    }

    public boolean locationEnabled() {
        return isProviderEnabled(LocationManager.GPS_PROVIDER) || isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isProviderEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public Location getLastKnownLocation(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            Log.w(TAG, "no permission for " + provider, e);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "no provider " + provider, e);
        }
        return null;
    }

    /**
     * The latest fix this manager heard, else the newer of the providers' last known fixes; null
     * when no fix is known.
     */
    public Location getLastLocation() {
        // A fix heard by this manager wins even when a provider's cached fix is newer.
        if (lastLocation != null) {
            return lastLocation;
        }
        Location gps = getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) {
            return network;
        }
        // Ties go to GPS. Example: GPS at time 1000 and network at 1000 returns GPS; network at
        // 1500 returns network.
        if (network == null || gps.getTime() >= network.getTime()) {
            return gps;
        }
        return network;
    }

    public void requestLocationUpdates(AmpLocationListener listener) {
        requestLocationUpdates(listener, 0, 0, true, true);
    }

    public void requestLocationUpdates(AmpLocationListener listener, boolean useGps, boolean useNetwork) {
        requestLocationUpdates(listener, 0, 0, useGps, useNetwork);
    }

    public void requestLocationUpdates(AmpLocationListener listener, long minTime, float minDistance) {
        requestLocationUpdates(listener, minTime, minDistance, true, true);
    }

    /**
     * As requestLocationUpdates(listener, minTime, minDistance), and the listener hears
     * onLocationSourceUnavailable when no fix came within the timeout.
     */
    public void requestLocationUpdates(final AmpLocationListener listener, long minTime, float minDistance, long timeout) {
        requestLocationUpdates(listener, minTime, minDistance, true, true);
        // Compared by identity: the timeout reports unavailable only if no new Location object has
        // arrived and the listener is still registered. A fix from either provider, heard while
        // any listener is registered, counts. The posted runnable is never cancelled.
        final Location lastAtRequest = lastLocation;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener) && lastLocation == lastAtRequest) {
                    listener.onLocationSourceUnavailable();
                }
            }
        }, timeout);
    }

    public void requestLocationUpdates(AmpLocationListener listener, long minTime, float minDistance, boolean useGps, boolean useNetwork) {
        // Each listener is added only once. Every call still asks the providers again, and because
        // all requests share this one LocationListener, the latest minTime and minDistance replace
        // earlier ones for every listener.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Becomes true once at least one chosen provider takes the request and is enabled. It
        // stays false when both useGps and useNetwork are false.
        boolean requested = false;
        if (useGps) {
            requested |= requestProvider(LocationManager.GPS_PROVIDER, minTime, minDistance);
        }
        if (useNetwork) {
            requested |= requestProvider(LocationManager.NETWORK_PROVIDER, minTime, minDistance);
        }
        if (!requested) {
            // The listener stays in the list after this call, so it still hears any fix that
            // arrives later.
            listener.onLocationSourceUnavailable();
        }
    }

    private boolean requestProvider(String provider, long minTime, float minDistance) {
        try {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, this, Looper.getMainLooper());
            // A disabled provider's request is still made, but only an enabled provider counts as
            // a source.
            return isProviderEnabled(provider);
        } catch (SecurityException e) {
            Log.w(TAG, "no permission for " + provider, e);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "no provider " + provider, e);
        }
        return false;
    }

    public void removeUpdates(AmpLocationListener listener) {
        // All listeners share one provider registration, so updates stop only after the last
        // listener is removed.
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Starts SendLocationService, which sends the last known position to the content server.
     */
    public void scheduleSendLocationToServer() {
        context.startService(new Intent(context, SendLocationService.class));
    }

    /**
     * Posts the position to the content server's location/DeviceLocation.
     * @return true when the server took it
     */
    public boolean sendLocationToServer(Location location) {
        LocationTO to = new LocationTO();
        // The app domain id must parse as an int, or a NumberFormatException is thrown before any
        // request is made.
        to.appId = Integer.parseInt(AppDomain.getAppDomainID());
        to.latitude = location.getLatitude();
        to.longitude = location.getLongitude();
        HttpAmpService svc = new HttpAmpService(hostProvider.getDataServiceUrl() + "location/DeviceLocation");
        svc.sendRequestOnly(to);
        Log.d(TAG, "location sent=" + svc.isSuccess());
        return svc.isSuccess();
    }

    /**
     * Request body: app id, latitude and longitude.
     */
    private static class LocationTO {
        public int appId;
        public double latitude;
        public double longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before listeners are told, so a listener that calls getLastLocation gets this
        // fix, and pending timeout checks see a new object.
        lastLocation = location;
        // Loops over a copy so that a listener can call removeUpdates or requestLocationUpdates
        // from inside its callback without a ConcurrentModificationException.
        for (AmpLocationListener listener : new ArrayList<AmpLocationListener>(listeners)) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Reports unavailable only once GPS and network are both off; turning off one while the
        // other is on says nothing.
        if (!locationEnabled()) {
            for (AmpLocationListener listener : new ArrayList<AmpLocationListener>(listeners)) {
                listener.onLocationSourceUnavailable();
            }
        }
    }
}
