package com.zenvevia.amp.lib.locations;

import android.location.Location;

/**
 * Hears the fixes that AmpLocationManager hands out.
 */
public interface AmpLocationListener {

    void onLocationChanged(Location location);

    /**
     * No provider can give a fix: they are all off, or none answered in time.
     */
    void onLocationSourceUnavailable();
}
