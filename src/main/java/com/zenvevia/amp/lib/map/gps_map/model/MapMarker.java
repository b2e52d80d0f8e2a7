package com.zenvevia.amp.lib.map.gps_map.model;

/**
 * A marker on the map, as the map controller that drew it hands it out.
 */
public abstract class MapMarker {

    public abstract LatLngPair getLatLngPair();

    /**
     * Takes degrees, latitude first, as LatLngPair does.
     */
    public abstract void setLatLngPair(double latitude, double longitude);

    public abstract void showInfoWindow();

    public abstract void remove();
}
