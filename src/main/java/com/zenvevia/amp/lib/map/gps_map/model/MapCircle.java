package com.zenvevia.amp.lib.map.gps_map.model;

/**
 * A circle on the map, as the map controller that drew it hands it out.
 */
public abstract class MapCircle {

    public abstract void setCenter(LatLngPair center);

    /**
     * The radius is in meters on the ground, not in screen pixels.
     */
    public abstract void setRadius(double meters);

    public abstract void remove();
}
