/*
 * Places location markers on the map through a MapController and tags each one with its item id as
 * a LOCATION, so marker callbacks can find the item. init must run before mapLoaded, which reads
 * the landmark id from the map settings, marks that location and centres the camera on it.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import android.app.Activity;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import javax.inject.Inject;

/**
 * Puts the content's locations on the map: the landmark the screen was opened for, and the
 * locations that plugins add.
 */
public class LocationDelegate {

    @Inject
    AmpLocationManager locationManager;

    private MapController mapController;
    private MapSettings mapSettings;
    /**
     * Defaults to true; to suppress the landmark's info window, setInfoWindowEnabled must be
     * called before showLandmark runs.
     */
    private boolean infoWindowEnabled = true;

    @Inject
    public LocationDelegate() {
    }

    public void init(Activity activity, MapController mapController, MapSettings mapSettings) {
        this.mapController = mapController;
        this.mapSettings = mapSettings;
    }

    public void mapLoaded() {
        showLandmark();
    }

    /**
     * Marks the location item given as "landmarkId" and centres the map on it.
     */
    public void showLandmark() {
        int landmarkId = mapSettings.getArguments().getInt("landmarkId", 0);
        // A missing or non-positive id skips the lookup; for example, landmarkId 0, the default,
        // adds no marker and leaves the camera where it is.
        AmpLocation landmark = landmarkId > 0 ? LocationInfoManager.getLocationForItem(landmarkId) : null;
        if (landmark != null) {
            MapMarker marker = addMarker(landmark.getName(), landmarkId, new LatLngPair(landmark.getLatitude(), landmark.getLongitude()));
            mapController.moveCamera(landmark.getLatitude(), landmark.getLongitude());
            if (infoWindowEnabled) {
                marker.showInfoWindow();
            }
        }
    }

    public MapMarker addMarker(String name, int itemId, LatLngPair point) {
        // Uses the pin drawable with the default bottom-centre anchor, so the pin's tip sits on
        // the point; the marker is not draggable.
        MapMarker marker = mapController.addMarker(point.latitude, point.longitude, name, R.drawable.map_pin);
        mapController.saveMarkerInfo(marker, itemId, MarkerInfoMap.MarkerType.LOCATION);
        return marker;
    }

    public void setInfoWindowEnabled(boolean infoWindowEnabled) {
        this.infoWindowEnabled = infoWindowEnabled;
    }
}
