/*
 * A map plugin that holds an injected ParkingService and NavigationManager, both filled by field
 * injection after the empty constructor runs.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * Shows the parking of the map's place.
 */
public class AdvancedParkingMapPlugin extends AmpMapPlugin {

    @Inject
    ParkingService parkingService;

    @Inject
    NavigationManager navManager;

    @Inject
    public AdvancedParkingMapPlugin() {
    }
}
