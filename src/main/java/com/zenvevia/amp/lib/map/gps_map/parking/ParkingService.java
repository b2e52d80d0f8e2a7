/*
 * Holds a HostProvider and a NavigationManager, both set by field injection once the empty
 * constructor has run.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * The parking data of the map's place.
 */
public class ParkingService {

    @Inject
    HostProvider hostProvider;

    @Inject
    NavigationManager navManager;

    @Inject
    public ParkingService() {
    }
}
