package com.zenvevia.amp.lib.map.gps_map;

import android.graphics.Bitmap;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

/**
 * A layer of markers of one kind of object; each marker keeps its object's id and kind.
 */
public class LocationMarkers {

    private MapController mapController;
    private final Bitmap defaultBitmap;

    public LocationMarkers(MapController mapController, Bitmap defaultBitmap) {
        this.mapController = mapController;
        this.defaultBitmap = defaultBitmap;
    }

    /**
     * Draws the following markers on another map, as when the screen was built again.
     */
    public void setMap(MapController mapController) {
        // Markers added before this call stay on the old controller; only later markers go to the
        // new one.
        this.mapController = mapController;
    }

    /**
     * Adds a marker with the bitmap, or the layer's default bitmap when it is null.
     */
    public MapMarker addMarker(String name, int id, LatLngPair point, MarkerInfoMap.MarkerType type, Bitmap bitmap, boolean draggable) {
        // A null bitmap falls back to defaultBitmap, which the constructor does not check for
        // null.
        MapMarker marker = mapController.addMarker(point.latitude, point.longitude, name,
                bitmap != null ? bitmap : defaultBitmap, draggable);
        // The id and kind are saved on the controller that drew the marker, so the MarkerInfo of a
        // click on it carries them.
        mapController.saveMarkerInfo(marker, id, type);
        return marker;
    }

    public MapMarker addMarker(String name, int id, LatLngPair point, MarkerInfoMap.MarkerType type, int drawableResId) {
        // Uses the drawable resource directly; the layer's default bitmap is not used here.
        MapMarker marker = mapController.addMarker(point.latitude, point.longitude, name, drawableResId);
        mapController.saveMarkerInfo(marker, id, type);
        return marker;
    }
}
