package com.zenvevia.amp.lib.map.gps_map.controller;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

/**
 * Map controller of the devices without Google Maps. Their map API has the shape of the Google
 * one, so the drawing is shared with GoogleMapController; only the offline map caching, which
 * needs the Google tiles, is left out (isGoogleMaps).
 */
public class KindleMapController extends GoogleMapController {

    @Inject
    AmpLocationManager locationManager;

    @Inject
    public KindleMapController() {
    }

    /**
     * The only difference from the parent: every drawing and camera call runs the inherited code
     * unchanged.
     */
    @Override
    public boolean isGoogleMaps() {
        return false;
    }
}
