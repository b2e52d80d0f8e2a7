package com.zenvevia.amp.lib.map.gps_map;

import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * Shows the user's own position on the map.
 */
public class MyLocationDelegate {

    @Inject
    CustomMapSource customMapSource;

    @Inject
    ImageLoader imageLoader;

    @Inject
    public MyLocationDelegate() {
    }
}
