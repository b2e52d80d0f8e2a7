package com.zenvevia.amp.lib.map.gps_map.tile;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import javax.inject.Inject;

/**
 * Lays a tile set over the map of a tiled map screen and keeps the camera over it.
 */
public class TileMapPlugin implements MapPlugin {

    private MapController mapController;
    private boolean panBoundsSet;

    @Inject
    public TileMapPlugin() {
    }

    /**
     * Only the controller is kept. The other arguments are not stored.
     */
    public void init(MapController mapController, int mapId, MapStateDelegate mapStateDelegate, Activity activity, MapSettings mapSettings) {
        this.mapController = mapController;
    }

    @Override
    public void mapLoaded() {
        setupTiles();
    }

    protected void setupTiles() {
        // The camera listener goes on before the overlays. Both need init to have set the
        // controller.
        setupPanBounds();
        setupTileOverlays();
    }

    /**
     * The source of the tiles' files; the plain tile plugin has none.
     */
    public MapController.TileListener initTileListener() {
        // Subclasses return a listener to get an overlay. Null adds none.
        return null;
    }

    public void setupTileOverlays() {
        // Asked for afresh on each call, so every call that gets a listener calls addTileOverlay
        // again.
        MapController.TileListener tileListener = initTileListener();
        if (tileListener != null) {
            mapController.addTileOverlay(tileListener);
        }
    }

    /**
     * Keeps the camera's centre between the south-west and north-east bounds, read at each move.
     */
    public void setupPanBounds() {
        // setupTiles may run more than once. The flag keeps it to a single camera listener.
        if (panBoundsSet) {
            return;
        }
        panBoundsSet = true;
        mapController.addMapCameraChangeListener(new MapController.MapCameraChangeListener() {
            @Override
            public void onCameraChange(double latitude, double longitude, float zoom) {
                // The bounds are read on every move, so a subclass may change them later. Either
                // one being null leaves the camera free.
                LatLngPair sw = getSouthwestBound();
                LatLngPair ne = getNortheastBound();
                if (sw == null || ne == null) {
                    return;
                }
                double lat = clamp(latitude, sw.latitude, ne.latitude);
                double lon = clamp(longitude, sw.longitude, ne.longitude);
                // The camera moves only when clamping changed the centre. A centre already inside
                // the bounds is left alone, so a repeat call with the clamped centre stops here.
                if (lat != latitude || lon != longitude) {
                    mapController.moveCamera(lat, lon, zoom);
                }
            }
        });
    }

    private static double clamp(double value, double bound1, double bound2) {
        // The order of the bounds does not matter: clamp(12, 10, 0) is 10 and clamp(-3, 0, 10) is
        // 0. Longitudes are not wrapped across the 180th meridian.
        return Math.max(Math.min(bound1, bound2), Math.min(Math.max(bound1, bound2), value));
    }

    /**
     * @return the south-west corner of the tiles, or null when the camera may go anywhere
     */
    protected LatLngPair getSouthwestBound() {
        return null;
    }

    /**
     * @return the north-east corner of the tiles, or null when the camera may go anywhere
     */
    protected LatLngPair getNortheastBound() {
        return null;
    }

    public MapController getMapController() {
        return mapController;
    }

    @Override
    public void loadMap() {
    }

    @Override
    public void resumeMap() {
    }

    @Override
    public void pauseMap() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        return false;
    }
}
