package com.zenvevia.amp.pbn.map.gps_map.share;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

/**
 * Builds the address of a map picture of a track, for posts.
 */
public class StaticMapUrlGenerator {

    public static String getTrackStaticMapUrl(LatLngPair center, LatLngPair start, LatLngPair end, int zoom) {
        throw new UnsupportedOperationException();
    }
}
