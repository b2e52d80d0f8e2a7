package com.zenvevia.amp.lib.map.gps_map.kml;

import javax.inject.Inject;

/**
 * The controls of the KML overlays.
 */
public class KmlUiManager {

    /**
     * No dependencies, so the injector can build it directly.
     */
    @Inject
    public KmlUiManager() {
    }
}
