/*
 * Ties a map screen's MapController to its MapSettings and the device location. init stores the
 * activity, controller and settings and fills the injected fields. mapLoaded then picks a centre
 * from the last known fix, and setMapType and zoomToActualInitialZoom apply the settings to the
 * map. Later fixes go through onLocationChanged, which recentres the camera once. init must come
 * first, since every other method reads what it stores.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import javax.inject.Inject;

/**
 * Keeps the map's camera and type in step with the settings and the user's position.
 */
public class MapStateDelegate {

    @Inject
    AmpLocationManager locationManager;

    @Inject
    GpsMapDebugPlugin debugPlugin;

    /**
     * While true, the first fix that arrives moves the camera to the user.
     */
    protected boolean waitForLocationUpdate = true;

    private Activity activity;
    private MapController mapController;
    private MapSettings mapSettings;

    /**
     * The activity must implement HasActivityComponent, or the cast in the injection throws
     * ClassCastException. Until this runs, locationManager is null, so getLastLocation cannot
     * work.
     */
    public void init(Activity activity, MapController mapController, MapSettings mapSettings) {
        this.activity = activity;
        this.mapController = mapController;
        this.mapSettings = mapSettings;
        ((HasActivityComponent) activity).getComponent().inject(this);
    }

    /**
     * Works out the initial centre, unless the settings already hold one.
     */
    public void mapLoaded() {
        // MapSettings.mapLoaded also fills a missing centre, with the app's default area, so
        // whichever of the two runs first with a non-null centre decides. When no fix is known,
        // this leaves the centre null.
        if (mapSettings.getInitialMapCenter() == null) {
            mapSettings.setInitialMapCenter(getMapCenter());
        }
    }

    public void resumeMap() {
    }

    public void setMapType() {
        // A tiled map draws its own tiles, so the base map is switched off with MAP_TYPE_NONE.
        mapController.setMapType(mapSettings.isTiledMap() ? GoogleMap.MAP_TYPE_NONE : GoogleMap.MAP_TYPE_NORMAL);
    }

    public void zoomToActualInitialZoom() {
        LatLngPair center = mapSettings.getInitialMapCenter();
        // Without a centre, the camera stays where the map placed it.
        if (center != null) {
            mapController.moveCamera(center.latitude, center.longitude, mapSettings.getInitialZoomLevel());
        }
    }

    /**
     * The centre to open the map on: the last fix, or null when none is known.
     */
    protected LatLngPair getMapCenter() {
        Location location = getLastLocation();
        return location == null ? null : new LatLngPair(location.getLatitude(), location.getLongitude());
    }

    public void onLocationChanged(Location location) {
        // Only the first fix while the flag is set moves the camera; clearing the flag leaves
        // later fixes to the user. newLatLng keeps the current zoom.
        if (waitForLocationUpdate) {
            waitForLocationUpdate = false;
            mapController.animateCamera(new LatLngPair(location.getLatitude(), location.getLongitude()));
        }
    }

    public Location getLastLocation() {
        return locationManager.getLastLocation();
    }

    public void showLocationUnknownAlert() {
        AlertService.presentAlert(activity, activity.getString(R.string.location_disabled_title),
                activity.getString(R.string.location_disabled_message));
    }

    public MapController getMapController() {
        return mapController;
    }

    public MapSettings getMapSettings() {
        return mapSettings;
    }

    public Activity getActivity() {
        return activity;
    }

    public Bundle getArguments() {
        return mapSettings.getArguments();
    }

    public AmpLocationManager getLocationManager() {
        return locationManager;
    }
}
