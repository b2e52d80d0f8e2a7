package com.zenvevia.amp.lib.map.gps_map.kml;

import java.util.List;

/**
 * Fetches the KML data sets laid over the tiles of a cached map.
 */
public class KmlDataManager {

    /**
     * Fetches the data sets of the tile x,y at the zoom from each tiling template.
     */
    public List<String> getDataSets(int x, int y, int zoom, List<String> templateUrls, boolean reverse, boolean overwrite) {
        throw new UnsupportedOperationException();
    }
}
