package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

/**
 * The source of the position the map shows as the user's.
 */
public class CustomMapSource {

    @Inject
    AmpLocationManager locationManager;

    /**
     * locationManager stays null until CustomMapSource_MembersInjector runs after this
     * constructor.
     */
    @Inject
    public CustomMapSource() {
    }
}
