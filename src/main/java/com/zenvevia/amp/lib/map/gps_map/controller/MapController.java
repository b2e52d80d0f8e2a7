/*
 * Defines the map that plugins draw on, whatever renders it. Subclasses supply the camera,
 * projection, marker, shape and tile calls, while this base keeps the listeners and a
 * marker-to-item registry that all renderers share. init stores the saved state and the listener,
 * then hands over to the subclass's initializeMap. Subclasses report camera moves through
 * notifyCameraChange, which passes each change to every registered camera listener. Markers added
 * through any addMarker overload can be tagged with saveMarkerInfo, so later click and drag
 * callbacks can look up their item id and type.
 */
package com.zenvevia.amp.lib.map.gps_map.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapCircle;
import com.zenvevia.amp.lib.map.gps_map.model.MapInfoWindowAdapter;
import com.zenvevia.amp.lib.map.gps_map.model.MapLine;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * The map as the plugins see it, whatever renders it: camera, map type, markers, lines, circles
 * and tile overlays, and the listeners for what the user does on it.
 */
public abstract class MapController {

    /**
     * Callbacks for map readiness and user taps; the marker callbacks also receive the MarkerInfo
     * that was registered for the marker through saveMarkerInfo.
     */
    public interface MapControllerListener {
        void onMapInitialized();

        boolean onMarkerClick(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

        void onInfoWindowClick(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
    }

    public interface MapCameraChangeListener {
        void onCameraChange(double latitude, double longitude, float zoom);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface MarkerDragListener {
        void onMarkerDragStart(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

        void onMarkerDrag(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

        void onMarkerDragEnd(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
    }

    public interface TileListener {
        /**
         * @return the file of the tile, or null when there is none
         */
        String loadTileFilename(int xTile, int yTile, int zoomLevel, boolean reverse);
    }

    /**
     * Single listener given to init; a later init call replaces it.
     */
    protected MapControllerListener listener;
    /**
     * The Bundle passed to init, kept so subclasses can read it during and after initializeMap.
     */
    protected Bundle savedInstanceState;
    /**
     * Camera listeners in the order they were added; a listener added twice is notified twice.
     */
    protected List<MapCameraChangeListener> cameraChangeListeners = new ArrayList<MapCameraChangeListener>();
    /**
     * Only one drag listener is held at a time; setOnMarkerDragListener replaces it.
     */
    protected MarkerDragListener markerDragListener;
    /**
     * Registry from markers to their item id and type, filled by saveMarkerInfo and read back by
     * getMarkerInfo.
     */
    protected MarkerInfoMap markerInfoMap = new MarkerInfoMap();

    /**
     * Creates the map inside the container; the listener hears when it is ready.
     */
    public void init(ViewGroup containerView, Activity activity, Bundle savedInstanceState, MapControllerListener listener) {
        // Both fields are set before initializeMap runs, so the subclass already sees them while
        // it initializes.
        this.savedInstanceState = savedInstanceState;
        this.listener = listener;
        initializeMap(containerView, activity);
    }

    protected abstract void initializeMap(ViewGroup containerView, Activity activity);

    public abstract boolean isGoogleMaps();

    public void addMapCameraChangeListener(MapCameraChangeListener cameraChangeListener) {
        // The field is protected and not final, so it can be null here if a subclass cleared it;
        // in that case the list is recreated instead of failing.
        if (cameraChangeListeners == null) {
            cameraChangeListeners = new ArrayList<MapCameraChangeListener>();
        }
        cameraChangeListeners.add(cameraChangeListener);
    }

    protected void notifyCameraChange(double latitude, double longitude, float zoom) {
        if (cameraChangeListeners != null) {
            // The loop walks a copy, so a listener can add listeners inside its callback without a
            // ConcurrentModificationException; listeners added that way are first notified on the
            // next change.
            for (MapCameraChangeListener cameraChangeListener : new ArrayList<MapCameraChangeListener>(cameraChangeListeners)) {
                cameraChangeListener.onCameraChange(latitude, longitude, zoom);
            }
        }
    }

    public void setOnMarkerDragListener(MarkerDragListener markerDragListener) {
        this.markerDragListener = markerDragListener;
    }

    /**
     * Tags the marker with an item id and type, so the marker callbacks can tell which item it
     * stands for.
     */
    public void saveMarkerInfo(MapMarker marker, int id, MarkerInfoMap.MarkerType type) {
        markerInfoMap.put(marker, id, type);
    }

    public MarkerInfoMap.MarkerInfo getMarkerInfo(MapMarker marker) {
        return markerInfoMap.get(marker);
    }

    public abstract void setMapType(int mapType);

    public abstract void setZoomControlsEnabled(boolean enabled);

    public abstract void setScrollGesturesEnabled(boolean enabled);

    public abstract void setAllGesturesEnabled(boolean enabled);

    public abstract void setInfoWindowAdapter(MapInfoWindowAdapter infoWindowAdapter);

    public abstract void moveCamera(double latitude, double longitude);

    public abstract void moveCamera(double latitude, double longitude, float zoom);

    /**
     * Moves the camera so that the box from sw to ne shows whole, less the padding in pixels.
     */
    public abstract void moveCamera(LatLngPair sw, LatLngPair ne, int padding);

    public abstract void animateCamera(LatLngPair point);

    public abstract void animateCamera(LatLngPair point, CancelableCallback callback);

    /**
     * Animates the camera to show both points, less the padding in pixels.
     */
    public abstract void animateCamera(LatLngPair origin, LatLngPair destination, int padding);

    public abstract LatLngPair getMapCenter();

    public abstract float getMapZoomLevel();

    public abstract MapBounds getMapBounds();

    public abstract Point getCameraScreenLocationPoint(LatLngPair point);

    public abstract LatLngPair getCameraScreenLocation(Point point);

    /**
     * Adds a marker; its image is the bitmap, else the drawable resource.
     */
    protected abstract MapMarker addMarker(double latitude, double longitude, String title, Bitmap icon, int iconRes,
            float anchorU, float anchorV, boolean draggable);

    /**
     * Passes a null title and a null bitmap, so the drawable resource iconRes becomes the image.
     */
    public MapMarker addMarker(double latitude, double longitude, float anchorU, float anchorV, boolean draggable, int iconRes) {
        return addMarker(latitude, longitude, null, null, iconRes, anchorU, anchorV, draggable);
    }

    public MapMarker addMarker(double latitude, double longitude, String title, int iconRes) {
        // The anchor 0.5, 1.0 puts the bottom centre of the image on the point, which is the usual
        // pin placement; the marker is not draggable.
        return addMarker(latitude, longitude, title, null, iconRes, 0.5f, 1.0f, false);
    }

    public MapMarker addMarker(double latitude, double longitude, String title, Bitmap icon) {
        // Passes 0 as the resource, so the image comes from the bitmap alone.
        return addMarker(latitude, longitude, title, icon, 0, 0.5f, 1.0f, false);
    }

    public MapMarker addMarker(double latitude, double longitude, String title, Bitmap icon, boolean draggable) {
        // Same as the overload above, with the draggable flag passed through.
        return addMarker(latitude, longitude, title, icon, 0, 0.5f, 1.0f, draggable);
    }

    public abstract MapCircle addCircle(LatLngPair center, double radiusMeters, float strokeWidth, int strokeColor);

    public abstract MapLine addLine(List<LatLngPair> points, int color, float width, int zIndex);

    /**
     * Lays tiles over the map, each read from the file the tile listener names.
     */
    public abstract void addTileOverlay(TileListener tileListener);
}
