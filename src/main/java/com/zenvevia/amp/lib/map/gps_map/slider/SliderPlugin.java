/*
 * A map plugin that, once the map has loaded, drops a pin for every location of every slider item
 * and records each pin with the map controller as a location marker. init must be called first, to
 * supply the controller, activity, root view, state delegate and map id that the other methods
 * read. The slider menu is inflated lazily into the layout's slider container.
 */
package com.zenvevia.amp.lib.map.gps_map.slider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The slider of a map screen: a row of location categories (slider items) whose locations are
 * shown on the map.
 */
public class SliderPlugin implements MapPlugin {

    private MapController mapController;
    private Activity activity;
    private View view;
    private MapStateDelegate mapStateDelegate;
    private int mapId;
    private View sliderMenuView;
    /**
     * Starts empty, and nothing in this class adds to it, so items must be added before mapLoaded
     * for any pins to appear.
     */
    protected List<LocationInfoManager.SliderItem> sliderItems = new ArrayList<LocationInfoManager.SliderItem>();

    @Inject
    public SliderPlugin() {
    }

    /**
     * Only stores its arguments. The getters and marker methods rely on these being set, and
     * calling them before init gives null references, or 0 for mapId.
     */
    public void init(MapController mapController, Activity activity, View view, MapStateDelegate mapStateDelegate, int mapId) {
        this.mapController = mapController;
        this.activity = activity;
        this.view = view;
        this.mapStateDelegate = mapStateDelegate;
        this.mapId = mapId;
    }

    /**
     * The slider menu, put in the layout's R.id.slider_import the first time it is asked for;
     * null when the layout has no slider.
     */
    public View getSliderMenuView() {
        if (sliderMenuView == null) {
            ViewGroup sliderImport = (ViewGroup) view.findViewById(R.id.slider_import);
            if (sliderImport != null) {
                // Inflated with attachToRoot false and then added by hand, so the container gets
                // one child and later calls reuse the cached view.
                sliderMenuView = LayoutInflater.from(activity).inflate(R.layout.slider_menu, sliderImport, false);
                sliderImport.addView(sliderMenuView);
            }
        }
        return sliderMenuView;
    }

    public int getSliderIconHeight() {
        // Returns the dimension converted to whole pixels for the current screen density.
        return activity.getResources().getDimensionPixelSize(R.dimen.slider_icon_height);
    }

    /**
     * Shows the locations of every slider item.
     */
    public void showAllSliderLocations() {
        // Each item's id is looked up again, so when two items share an id, each of their pins is
        // added twice.
        for (LocationInfoManager.SliderItem item : sliderItems) {
            showLocationsForSliderItem(item.getId());
        }
    }

    /**
     * Marks on the map the locations of the slider item with that id.
     */
    public void showLocationsForSliderItem(int id) {
        // Scans the whole list instead of stopping at the first match, and adds markers without
        // removing earlier ones, so repeated calls stack duplicate pins.
        for (LocationInfoManager.SliderItem item : sliderItems) {
            if (item.getId() == id) {
                for (AmpLocation location : item.getLocations()) {
                    MapMarker marker = mapController.addMarker(location.getLatitude(), location.getLongitude(),
                            location.getName(), R.drawable.map_pin);
                    // Records the marker in the controller with the location's item id and the
                    // type LOCATION.
                    mapController.saveMarkerInfo(marker, location.getItemId(), MarkerInfoMap.MarkerType.LOCATION);
                }
            }
        }
    }

    /**
     * Hook for a slider that follows the map's camera.
     */
    public void setupSliderMapListener() {
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the same activity as getActivity.
     */
    public Activity getMapActivity() {
        return activity;
    }

    public MapController getMapController() {
        return mapController;
    }

    public int getMapId() {
        return mapId;
    }

    public MapSettings getMapSettings() {
        return mapStateDelegate.getMapSettings();
    }

    public MapStateDelegate getMapStateDelegate() {
        return mapStateDelegate;
    }

    public View getView() {
        return view;
    }

    @Override
    public void loadMap() {
    }

    @Override
    public void mapLoaded() {
        // Pins are placed in this callback; loadMap does nothing.
        showAllSliderLocations();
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
        // Returning false leaves the menu item to other handlers.
        return false;
    }

    @Override
    public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        // Returning false reports the info-window tap as not handled here.
        return false;
    }
}
