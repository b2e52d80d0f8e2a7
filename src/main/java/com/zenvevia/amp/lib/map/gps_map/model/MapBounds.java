/*
 * Stores a latitude-longitude rectangle as its south-west and north-east corners, and tests
 * whether a point falls inside it, including a rectangle that crosses the 180th meridian.
 */
package com.zenvevia.amp.lib.map.gps_map.model;

/**
 * The visible part of the map, from its south-west to its north-east corner.
 */
public class MapBounds {
    public LatLngPair southwest;
    public LatLngPair northeast;

    /**
     * The arguments come in the order north, south, east, west, and are regrouped into the two
     * corners.
     */
    public MapBounds(double northLatitude, double southLatitude, double eastLongitude, double westLongitude) {
        this.southwest = new LatLngPair(southLatitude, westLongitude);
        this.northeast = new LatLngPair(northLatitude, eastLongitude);
    }

    public double getWestBound() {
        return southwest.longitude;
    }

    public double getEastBound() {
        return northeast.longitude;
    }

    public boolean contains(LatLngPair point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
            return false;
        }
        // With west 170 and east -170 this test fails, so 175 and -175 both count as inside
        // through the wrapped check below.
        if (southwest.longitude <= northeast.longitude) {
            return point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
        }
        // the bounds cross the 180th meridian
        return point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }
}
