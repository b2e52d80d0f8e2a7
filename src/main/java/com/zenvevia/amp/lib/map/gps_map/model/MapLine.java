package com.zenvevia.amp.lib.map.gps_map.model;

/**
 * A line on the map, as the map controller that drew it hands it out.
 */
public abstract class MapLine {

    /**
     * Takes the line off the map that drew it.
     */
    public abstract void remove();
}
