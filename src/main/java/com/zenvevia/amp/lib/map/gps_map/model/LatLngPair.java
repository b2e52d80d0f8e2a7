package com.zenvevia.amp.lib.map.gps_map.model;

/**
 * A point in degrees, independent of the map renderer.
 */
public class LatLngPair {
    /**
     * Public and mutable, so any holder of the same pair sees a change made by another.
     */
    public double latitude;
    public double longitude;

    public LatLngPair(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Double's string form, e.g. "51.5,-0.12". Magnitudes below 0.001 come out in E notation,
        // such as "1.0E-4".
        return latitude + "," + longitude;
    }
}
