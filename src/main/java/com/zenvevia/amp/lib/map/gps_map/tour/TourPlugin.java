package com.zenvevia.amp.lib.map.gps_map.tour;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * Leads the user through the stops of a tour on the map.
 */
public class TourPlugin extends AmpMapPlugin {

    /**
     * Set by injection after the constructor, so it is null inside it.
     */
    @Inject
    NavigationManager navManager;

    @Inject
    public TourPlugin() {
    }
}
