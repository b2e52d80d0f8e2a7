package com.zenvevia.amp.lib.map.gps_map;

/**
 * A screen showing one saved GPS object (a track or a waypoint).
 */
public interface GpsObjectInterface {

    /**
     * Tells the screen whether its object has been deleted.
     */
    void setDeleted(boolean deleted);
}
