/*
 * Manages user waypoints on the map. It plots them through a WaypointMarkers overlay, drops new
 * ones at the last known location, and opens WaypointEditActivity to name, photograph or edit
 * them. init reads the park id from the map arguments; resumeMap creates or rebinds the overlay
 * and refreshes it, and pauseMap stops its refresh. Marker taps and the option dialog both lead to
 * the edit activity, and edits are started for a result under REQUEST_EDIT_WAYPOINT.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointMarker;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointMarkers;

import javax.inject.Inject;

public class WaypointPlugin extends AmpMapPlugin {
    private static final String TAG = WaypointPlugin.class.getSimpleName();
    private WaypointMarkers waypointMarkers;
    private MapController mapController;
    /**
     * Read from the parkId argument, 0 when absent, and passed to each WaypointMarkers this plugin
     * creates.
     */
    private int parkId;
    private MapStateDelegate mapStateDelegate;
    public static final int REQUEST_EDIT_WAYPOINT = 0;

    @Inject
    public WaypointPlugin(){}

    public void init(MapController mapController, Activity activity, MapStateDelegate mapStateDelegate){
        super.init(activity);
        this.mapController = mapController;
        this.mapStateDelegate = mapStateDelegate;
        this.parkId = mapStateDelegate.getArguments().getInt("parkId", 0);
    }

    /**
     * Does nothing before any overlay exists.
     */
    public void pauseMap(){
        if (waypointMarkers != null) {
            waypointMarkers.stopRefresh();
        }
    }

    public void resumeMap(){
        // Plotting happens only when the plot_waypoints resource is true and the map is not in
        // near-me mode. An existing overlay is rebound to the current controller instead of being
        // rebuilt.
        boolean plotWaypoints = LibraryApplication.context.getResources().getBoolean(R.bool.plot_waypoints);
        if (plotWaypoints && !mapStateDelegate.getMapSettings().showNearMe()) {
            if (waypointMarkers == null) {
                waypointMarkers = new WaypointMarkers(mapController, mapStateDelegate.getMapSettings().getMapPinWidth(),parkId);
            } else {
                waypointMarkers.setMap(mapController);
            }
            waypointMarkers.refreshOverlay();
        }
    }

    //WAYPOINT DIALOGS
    public void showWaypointDialog(final WaypointMarker wypt, boolean newWaypoint) {
        // The third and fourth items depend on newWaypoint: a new waypoint offers Name and Cancel,
        // an existing one Edit and Delete. Index 3 removes the marker and calls deletefromDB in
        // both cases, so Cancel on a new waypoint discards it. Index 2 only closes the dialog.
        if (getActivity() != null) {
            String thirdOption = "Name Your Waypoint";
            String lastOption = "Cancel";
            if (!newWaypoint) {
                thirdOption = "Edit Your Waypoint";
                lastOption = "Delete Waypoint";
            }
            final CharSequence[] items = {"Take Photo", thirdOption, "View Map", lastOption};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose an option.");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    if (item == 0) { // take photo now
                        takeWaypointPhoto(wypt);
                    } else if (item == 1) { // edit or name waypoint
                        viewNewWaypoint(wypt);
                    } else if (item == 2) { // view map
                        dialog.dismiss();
                    } else { // cancel or delete waypoint
                        waypointMarkers.removeMarker(wypt);
                        wypt.deletefromDB();
                        Log.d(TAG, "show waypoint dialog invalidate");
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void takeWaypointPhoto(WaypointMarker wypt) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WaypointEditActivity.class);
            // Coordinates travel as integer microdegrees: 45.5 times 1E6 gives 45500000, and the
            // cast drops any fraction beyond six decimals.
            intent.putExtra("latitude", (int) (wypt.getPoint().latitude * 1E6));
            intent.putExtra("longitude", (int) (wypt.getPoint().longitude * 1E6));
            intent.putExtra("Id", wypt.getId());
            intent.putExtra("TakePhoto", true);
            intent.putExtra("mapId", mapStateDelegate.getMapSettings().getMapId());
            intent.putExtra("Name", "Waypoint Photo");
            // Started without a request code, unlike the naming and edit screens.
            getActivity().startActivity(intent);
        }
    }

    private void viewNewWaypoint(WaypointMarker wypt) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WaypointEditActivity.class);
            intent.putExtra("latitude", (int) (wypt.getPoint().latitude * 1E6));
            intent.putExtra("longitude", (int) (wypt.getPoint().longitude * 1E6));
            intent.putExtra("Id", wypt.getId());
            intent.putExtra("mapId", mapStateDelegate.getMapSettings().getMapId());
            intent.putExtra("SetIcon", true);
            intent.putExtra("Name", "Waypoint");
            // Expects a result under REQUEST_EDIT_WAYPOINT.
            getActivity().startActivityForResult(intent, REQUEST_EDIT_WAYPOINT);
        }
    }

    private WaypointMarker createWaypoint(LatLngPair point, double altitude) {
        // Builds the overlay if resumeMap has not, as when plotting is off, so a dropped waypoint
        // always has an overlay to join.
        if (waypointMarkers == null) {
            waypointMarkers = new WaypointMarkers(mapController, mapStateDelegate.getMapSettings().getMapPinWidth(),parkId);
        }
        WaypointMarker wypt = new WaypointMarker(point, true);
        waypointMarkers.addOverlay(wypt);
        return wypt;
    }

    /**
     * Drops a waypoint at the last known fix, centres the camera on it and opens the naming
     * screen. When getValidLocation returns null nothing is created, because it has already shown
     * an alert.
     */
    public void dropWaypoint() {
        Location myLoc = getValidLocation();
        if (myLoc != null) {
            LatLngPair point = new LatLngPair(myLoc.getLatitude(),
                    myLoc.getLongitude());
            WaypointMarker wypt = createWaypoint(point, 0);
            mapController.animateCamera(point);
            viewNewWaypoint(wypt);
        }
    }

    /**
     * Same steps as dropWaypoint, except it ends on the photo screen.
     */
    public void dropPhotoWaypoint() {
        Location myLoc = getValidLocation();
        if (myLoc != null) {
            LatLngPair point = new LatLngPair(myLoc.getLatitude(),
                    myLoc.getLongitude());
            Log.d(TAG, "waypoint lat, lon : " + myLoc.getLatitude() + " ," + myLoc.getLongitude());
            Log.d(TAG, "creating waypoint");
            WaypointMarker wypt = createWaypoint(point, 0);
            mapController.animateCamera(point);
            Log.d(TAG, "about to take waypoint photo.");
            takeWaypointPhoto(wypt);
        }
    }

    /**
     * Returns null in two cases, each with its own alert: location is disabled, or it is enabled
     * but no last fix exists yet.
     */
    private Location getValidLocation(){
        Location result = null;
        if (!mapStateDelegate.getLocationManager().locationEnabled()) {
            mapStateDelegate.showLocationUnknownAlert();
        } else {
            result = mapStateDelegate.getLastLocation();
            if (result == null) {
                AlertService.presentAlert(getActivity(), LibraryApplication.context.getString(R.string.location_unavailable), LibraryApplication.context.getString(R.string.waypoint_problem));
            }
        }
        return result;
    }

    /**
     * POI markers are not opened; a tap on any other known waypoint marker opens the editor for a
     * result. This intent is built from the application context, while the others use the
     * activity.
     */
    public void handleWaypointMarkerClick(MapMarker item) {
        if(getActivity() != null) {
            WaypointMarker waypointMarker = waypointMarkers.getWaypointMarker(item);
            if (waypointMarker != null) {
                if (!waypointMarker.isPOI()) {
                    Intent intent = new Intent(LibraryApplication.context, WaypointEditActivity.class);
                    intent.putExtra("latitude", (int) (waypointMarker.getPoint().latitude * 1E6));
                    intent.putExtra("longitude", (int) (waypointMarker.getPoint().longitude * 1E6));
                    intent.putExtra("Id", waypointMarker.getId());
                    intent.putExtra("mapId", mapStateDelegate.getMapSettings().getMapId());
                    getActivity().startActivityForResult(intent, REQUEST_EDIT_WAYPOINT);
                }
            }
        }
    }

    /**
     * Null until resumeMap or a waypoint drop has created the overlay.
     */
    public WaypointMarkers getWaypointMarkers(){
        return waypointMarkers;
    }
}
