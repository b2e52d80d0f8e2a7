/*
 * Static unit conversions from metres to miles or feet and from miles back to metres.
 */
package com.zenvevia.amp.lib;

/**
 * Converts distances between metres, feet and miles.
 */
public class DistanceConverter {
    /**
     * Example: 1000 metres gives 1000 / 1609.344, about 0.621 miles.
     */
    private static final double METERS_PER_MILE = 1609.344;
    private static final double FEET_PER_METER = 3.2808399;

    public static double toMiles(double meters) {
        return meters / METERS_PER_MILE;
    }

    public static double toFeet(double meters) {
        return meters * FEET_PER_METER;
    }

    public static double toMeters(double miles) {
        return miles * METERS_PER_MILE;
    }
}
