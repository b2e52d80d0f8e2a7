package com.zenvevia.amp.lib.map.gps_map;

import javax.inject.Inject;

/**
 * Debug aid of the GPS map.
 */
public class GpsMapDebugPlugin {

    /**
     * Has no dependencies; GpsMapDebugPlugin_Factory makes a new one for each request.
     */
    @Inject
    public GpsMapDebugPlugin() {
    }
}
