package com.zenvevia.amp.lib.map.gps_map;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

/**
 * A feature of a map screen that follows the map's life: the lifecycle helper hands each call on.
 */
public interface MapPlugin {

    /**
     * The map view exists; it is not loaded yet.
     */
    void loadMap();

    void mapLoaded();

    void resumeMap();

    void pauseMap();

    void onDestroyView();

    void onDestroy();

    void onLowMemory();

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    /**
     * Returns true when the plugin consumed the item, the same contract as the platform's own
     * options-menu callback.
     */
    boolean onOptionsItemSelected(MenuItem item);

    /**
     * @return true when the plugin handled the tap on the marker's info window
     */
    boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
}
