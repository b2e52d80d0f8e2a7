package com.zenvevia.amp.lib.map.gps_map.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;

/**
 * Builds the info window of a marker, and handles a tap on it.
 */
public interface MapInfoWindowAdapter extends GoogleMap.InfoWindowAdapter {

    /**
     * These overloads take the marker and its saved info rather than a Google Maps marker.
     */
    View getInfoContents(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

    View getInfoWindow(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

    boolean handleInfoWindow(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
}
