package com.zenvevia.amp.pbn.map.gps_map.share;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.pbn.lib.R;

/**
 * Builds the address of a map picture of a track, for posts: the static map service of the
 * setting R.string.static_map_url, centred and zoomed on the track, with its start and end marked.
 */
public class StaticMapUrlGenerator {
    private static final String SIZE = "400x300";

    public static String getTrackStaticMapUrl(LatLngPair center, LatLngPair start, LatLngPair end, int zoom) {
        // %7C is the URL-encoded "|" between the marker style and its point. The start is marked
        // green and the end red. Example: center 47.5,8.2 with zoom 12 gives
        // "?center=47.5,8.2&zoom=12&size=400x300&markers=...".
        return LibraryApplication.context.getString(R.string.static_map_url)
                + "?center=" + point(center) + "&zoom=" + zoom + "&size=" + SIZE
                + "&markers=color:green%7C" + point(start) + "&markers=color:red%7C" + point(end);
    }

    private static String point(LatLngPair point) {
        // Uses the double's own text with no rounding, e.g. "47.5,8.25".
        return point.latitude + "," + point.longitude;
    }
}
