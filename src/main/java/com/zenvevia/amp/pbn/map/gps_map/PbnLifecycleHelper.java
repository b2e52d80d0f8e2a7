/*
 * Adds the app's map plugins to the framework's map lifecycle helper and passes each lifecycle
 * event on to them. onCreateView must run first. It lets the superclass build the view, then gives
 * the plugins the view, map controller, state delegate and settings. The sidebar comes last
 * because it also receives the track, waypoint and geolocation plugins. Load, resume, pause and
 * location events call the superclass first and then the plugins. Marker taps are routed by marker
 * type to the plugin that owns that marker.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleTilePlugin;

import javax.inject.Inject;

/**
 * Runs the GPS map: the side panel and its buttons, waypoints, track recording, geocaches and
 * park trails, over the framework's map.
 */
public class PbnLifecycleHelper extends MapLifecycleHelper {

    /**
     * The plugin fields are set only by injectMembers, so they stay null until the framework calls
     * it.
     */
    @Inject
    SidebarPlugin sidebarPlugin;
    @Inject
    WaypointPlugin waypointPlugin;
    @Inject
    TrackRecordingPlugin trackRecordingPlugin;
    @Inject
    GeoLocationPlugin geoLocationPlugin;
    @Inject
    TrailPlugin trailPlugin;
    /**
     * Injected separately from the tile plugin that the constructor passes to the superclass.
     */
    @Inject
    CycleTilePlugin tileMapPlugin;

    @Inject
    public PbnLifecycleHelper(CycleTilePlugin tileMapPlugin, SliderPlugin sliderPlugin, MapController mapController) {
        super(tileMapPlugin, sliderPlugin, mapController);
    }

    @Override
    protected void injectMembers(Activity activity) {
        ((PbnActivityComponent) ((HasActivityComponent) activity).getComponent()).inject(this);
    }

    @Override
    public View onCreateView(View inView, LayoutInflater inflater, ViewGroup container, Bundle arguments, Activity act) {
        // The superclass must build the view and its controller first, because the plugins below
        // read both.
        View view = super.onCreateView(inView, inflater, container, arguments, act);
        trackRecordingPlugin.init(view, act, getMapController(), getMapStateDelegate());
        waypointPlugin.init(getMapController(), act, getMapStateDelegate());
        geoLocationPlugin.init(getMapController(), act, getMapStateDelegate());
        // The map settings must be PbnMapSettings, or this cast throws ClassCastException.
        trailPlugin.init(getMapController(), (PbnMapSettings) getMapSettings());
        sidebarPlugin.init(view, (PbnMapSettings) getMapSettings(), getMapController(), getMapStateDelegate(), act,
                trackRecordingPlugin, waypointPlugin, geoLocationPlugin);
        return view;
    }

    /**
     * The side panel also tells the track plugin that the map loaded. A saved object shown with
     * "view on map" (minLat...maxLat) is brought whole into view.
     */
    @Override
    public void mapLoaded() {
        super.mapLoaded();
        sidebarPlugin.mapLoaded();
        geoLocationPlugin.mapLoaded();
        Bundle arguments = getMapSettings().getArguments();
        // Only minLat and maxLat are checked. If minLon or maxLon is missing, Bundle.getDouble
        // returns 0.0 for it. The south-west and north-east corners are passed as a pair of
        // points.
        if (arguments.containsKey("minLat") && arguments.containsKey("maxLat")) {
            getMapController().moveCamera(new LatLngPair(arguments.getDouble("minLat"), arguments.getDouble("minLon")),
                    new LatLngPair(arguments.getDouble("maxLat"), arguments.getDouble("maxLon")), 0);
        }
    }

    @Override
    protected void resumeMap() {
        super.resumeMap();
        sidebarPlugin.resumeMap();
        trackRecordingPlugin.resumeMap();
        waypointPlugin.resumeMap();
        geoLocationPlugin.resumeMap();
        trailPlugin.resumeMap();
    }

    @Override
    protected void pauseMap() {
        // Only the sidebar, waypoint and geolocation plugins get the pause.
        super.pauseMap();
        sidebarPlugin.pauseMap();
        waypointPlugin.pauseMap();
        geoLocationPlugin.pauseMap();
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // Of the plugins, only the sidebar gets location updates.
        sidebarPlugin.onLocationChanged(location);
    }

    @Override
    public boolean onMarkerClick(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        // A marker with no info is not one of the app's markers, so the tap is reported as not
        // handled.
        if (markerInfo == null) {
            return false;
        }
        // A WAYPOINT marker goes to the waypoint plugin and the method returns true; an unknown
        // type falls through and returns false.
        if (markerInfo.getMarkerType() == MarkerInfoMap.MarkerType.WAYPOINT) {
            waypointPlugin.handleWaypointMarkerClick(marker);
        } else if (markerInfo.getMarkerType() == MarkerInfoMap.MarkerType.TRACK) {
            trackRecordingPlugin.handleTrackMarkerClick(marker);
        } else if (markerInfo.getMarkerType() == MarkerInfoMap.MarkerType.GEOCACHE) {
            geoLocationPlugin.handleGeocacheMarkerClick(marker);
        } else {
            return false;
        }
        return true;
    }
}
