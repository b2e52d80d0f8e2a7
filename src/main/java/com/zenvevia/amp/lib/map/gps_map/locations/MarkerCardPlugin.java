package com.zenvevia.amp.lib.map.gps_map.locations;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * Shows a card for the tapped location marker.
 */
public class MarkerCardPlugin extends AmpMapPlugin {

    /**
     * Filled by MarkerCardPlugin_MembersInjector after the constructor returns, so it is still
     * null inside the constructor.
     */
    @Inject
    NavigationManager navManager;

    @Inject
    public MarkerCardPlugin() {
    }
}
