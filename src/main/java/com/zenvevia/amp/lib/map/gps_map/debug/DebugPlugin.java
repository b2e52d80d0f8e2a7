package com.zenvevia.amp.lib.map.gps_map.debug;

import javax.inject.Inject;

/**
 * Debug aid shown on map screens.
 */
public class DebugPlugin {

    @Inject
    public DebugPlugin() {
    }
}
