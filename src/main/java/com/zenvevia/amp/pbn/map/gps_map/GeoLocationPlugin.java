/*
 * Draws geocache markers and a found-radius circle on the GPS map, and sends taps on those markers
 * to the matching screen. init must run first: it injects the location manager and keeps the map
 * controller and state delegate that the other methods use. mapLoaded rebuilds the markers from
 * the last known location and the map's arguments, and resumeMap redraws or removes the circle.
 * handleGeocacheMarkerClick looks up the tapped marker in the GeocacheMarkers helper that
 * showGeocaches creates. The markers list and radiusCircle persist between calls, so old shapes
 * are removed or updated instead of stacked.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapCircle;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.map.gps_map.geocache.CustomGeocacheActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.CustomGeocacheDetailActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocation;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationManager;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheDetailActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMarker;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMarkers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Geocaches on the GPS map: the challenges' geolocations near the user while the user plays, a
 * user's own geocache opened on the map, and the found radius around the user.
 */
public class GeoLocationPlugin extends AmpMapPlugin {
    /**
     * Opaque ARGB colour (alpha byte ff) passed as the circle colour when drawRadius first adds
     * the circle.
     */
    private static final int RADIUS_COLOR = 0xff2e7d32;

    @Inject
    AmpLocationManager locationManager;

    private MapController mapController;
    private MapStateDelegate mapStateDelegate;
    private GeocacheMarkers geocacheMarkers;
    /**
     * Every marker placed by the last showGeocaches run. They are kept so the next run can take
     * them off the map before adding new ones.
     */
    private final List<GeocacheMarker> markers = new ArrayList<GeocacheMarker>();
    /**
     * Null whenever no circle is on the map. drawRadius relies on this to choose between adding a
     * circle and moving the existing one.
     */
    private MapCircle radiusCircle;

    @Inject
    public GeoLocationPlugin() {
    }

    public void init(MapController mapController, Activity activity, MapStateDelegate mapStateDelegate) {
        // The activity must implement HasActivityComponent and return a PbnActivityComponent;
        // otherwise the casts below throw ClassCastException.
        super.init(activity);
        ((PbnActivityComponent) ((HasActivityComponent) activity).getComponent()).inject(this);
        this.mapController = mapController;
        this.mapStateDelegate = mapStateDelegate;
    }

    public void mapLoaded() {
        showGeocaches();
    }

    public void resumeMap() {
        drawRadius();
    }

    public void pauseMap() {
    }

    /**
     * Marks the geocache the map was opened for (UserGeocacheLatitude/Longitude, CustomGeocacheId)
     * and centres on it; marks the challenges' geolocations while they are shown.
     */
    private void showGeocaches() {
        // Clears the previous run's markers first, so a second map load does not leave duplicates
        // on the map.
        for (GeocacheMarker marker : markers) {
            marker.getMarker().remove();
        }
        markers.clear();
        // The helper is created only once and then reused. Until mapLoaded has run, it stays null,
        // and marker taps are ignored.
        if (geocacheMarkers == null) {
            geocacheMarkers = new GeocacheMarkers(mapController);
        }
        Location location = locationManager.getLastLocation();
        // Challenge geolocations are added only while they are set to be visible and a last
        // location exists; with no fix yet, this part is skipped.
        if (GeoLocationManager.isGeoLocationsVisible() && location != null) {
            for (GeoLocation geoLocation : GeoLocationManager.getGeoLocations(location, false)) {
                markers.add(geocacheMarkers.addMarker(geoLocation));
            }
        }
        Bundle arguments = mapStateDelegate.getArguments();
        // Both coordinates must be present. A missing "CustomGeocacheId" gives a null id, which
        // handleGeocacheMarkerClick treats as a spot picked for a new geocache.
        if (arguments.containsKey("UserGeocacheLatitude") && arguments.containsKey("UserGeocacheLongitude")) {
            GeoLocation geocache = new GeoLocation(arguments.getString("CustomGeocacheId"));
            geocache.setName(arguments.getString("Name"));
            geocache.setLatitude(arguments.getDouble("UserGeocacheLatitude"));
            geocache.setLongitude(arguments.getDouble("UserGeocacheLongitude"));
            geocache.setUserDefined(true);
            markers.add(geocacheMarkers.addMarker(geocache));
            // Centres the camera on the user's geocache, so it wins over any earlier camera
            // position set during this load.
            mapController.moveCamera(geocache.getLatitude(), geocache.getLongitude());
        }
    }

    /**
     * Draws the found radius (the app's GeocacheMinAccuracyMeters) around the user while the user
     * plays a challenge.
     */
    public void drawRadius() {
        // Any of three conditions clears the circle: the setting is null, there is no last
        // location, or the user is not active in a challenge. An existing circle is removed and
        // the field is reset to null.
        String radiusSetting = LibraryApplication.getAppDomainSetting("GeocacheMinAccuracyMeters");
        Location location = locationManager.getLastLocation();
        if (radiusSetting == null || location == null || !GeoLocationManager.userIsActive()) {
            if (radiusCircle != null) {
                radiusCircle.remove();
                radiusCircle = null;
            }
            return;
        }
        LatLngPair center = new LatLngPair(location.getLatitude(), location.getLongitude());
        // The setting is trimmed and then parsed, so " 30 " gives a radius of 30.0. A value that
        // is not a number makes Double.parseDouble throw NumberFormatException.
        double radius = Double.parseDouble(radiusSetting.trim());
        // The first draw adds a circle with stroke width 3. Later calls move and resize that same
        // circle instead of adding another.
        if (radiusCircle == null) {
            radiusCircle = mapController.addCircle(center, radius, 3f, RADIUS_COLOR);
        } else {
            radiusCircle.setCenter(center);
            radiusCircle.setRadius(radius);
        }
    }

    /**
     * Opens the detail of the tapped geocache: the user's own one, or a challenge's geolocation; a
     * tap on the position picked for a new geocache (it has no id yet) creates one there.
     */
    public void handleGeocacheMarkerClick(MapMarker marker) {
        // Null when showGeocaches has not run yet, or when the helper does not know the marker;
        // either case returns early.
        GeocacheMarker geocacheMarker = geocacheMarkers == null ? null : geocacheMarkers.getGeocacheMarker(marker);
        if (geocacheMarker == null || getActivity() == null) {
            return;
        }
        GeoLocation geocache = geocacheMarker.getGeocache();
        Intent intent;
        // No id means the marker is a position for a new geocache, so its coordinates go to
        // CustomGeocacheActivity.
        if (geocache.getId() == null) {
            intent = new Intent(getActivity(), CustomGeocacheActivity.class);
            intent.putExtra("Latitude", geocache.getLatitude());
            intent.putExtra("Longitude", geocache.getLongitude());
        } else {
            // The user's own geocaches open CustomGeocacheDetailActivity; challenge geolocations
            // open GeocacheDetailActivity. Both get the id and the name.
            intent = new Intent(getActivity(), geocache.isUserDefined() ? CustomGeocacheDetailActivity.class
                    : GeocacheDetailActivity.class);
            intent.putExtra("GeocacheId", geocache.getId());
            intent.putExtra("Name", geocache.getName());
        }
        getActivity().startActivity(intent);
    }
}
