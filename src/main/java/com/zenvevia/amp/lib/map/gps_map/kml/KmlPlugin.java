package com.zenvevia.amp.lib.map.gps_map.kml;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * Draws the app's KML overlays on the map.
 */
public class KmlPlugin extends AmpMapPlugin {

    /**
     * Package-private so KmlPlugin_MembersInjector, in the same package, can set it.
     */
    @Inject
    KmlUiManager kmlUiManager;

    @Inject
    NavigationManager navManager;

    @Inject
    public KmlPlugin() {
    }
}
