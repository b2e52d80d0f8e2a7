/*
 * Base activity for the parking maps that adds a ParkingService field, filled by dependency
 * injection for its subclasses.
 */
package com.zenvevia.amp.lib.map.parking;

import com.zenvevia.amp.lib.map.AmpMapActivity;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;

import javax.inject.Inject;

/**
 * Base of the parking map screens.
 */
public abstract class AbstractParkingMapActivity extends AmpMapActivity {

    @Inject
    ParkingService parkingService;
}
