/*
 * Carries out the actions offered for one saved GPS object, a track or a waypoint, on behalf of
 * the Activity it was built with. After construction, init must supply the map id, the object id
 * and the type (TRACK or WAYPOINT). Each handler then branches on that type and looks up the
 * object by id through TrackManager or WaypointsService. Export takes two steps:
 * handleExportButton confirms and opens the email screen for a result, then doExport, given the
 * returned Intent, runs ExportTask to send the object through ShareEmailService. Viewing and
 * deleting both end by starting the map screen chosen by NavigationManager, and viewing also
 * passes a lat/lon bounding box.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.GpsObjectInterface;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.share.GPSShareEmailActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;

import javax.inject.Inject;

public class GpsObjectService {
    static final public int TRACK = 1;
    static final public int WAYPOINT = 2;
    /**
     * Request code for the email screen; the host Activity's result handling has to match it and
     * pass the Intent to doExport.
     */
    public static final int EMAIL_RESULT = 5;

    private static final String TAG = "GpsObjectService";
    @Inject
    protected ShareEmailService shareSvc;
    @Inject
    NavigationManager navManager;

    Activity mActivity;
    /**
     * Holds TRACK or WAYPOINT once init has run; until then it is 0, so type branches such as the
     * one in handleViewOnMapButton do nothing.
     */
    int optionsType;
    int objectId;
    int mapId;

    @Inject
    public GpsObjectService(Activity activity) {
        ((PbnActivityComponent) ((HasActivityComponent) activity).getComponent()).inject(this);
        this.mActivity = activity;
    }

    /**
     * Must run before any handler, because every handler reads these fields.
     */
    public void init(int mapId, int objectId, int optionsType) {
        this.mapId = mapId;
        this.objectId = objectId;
        this.optionsType = optionsType;
    }

    public void handleExportButton() {
        Log.d(TAG, "exporting");

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("");
        builder.setMessage("Are you sure you want to export?");
        builder.setPositiveButton("Export", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mActivity, GPSShareEmailActivity.class);
                intent.putExtra("emailChooser", true);
                // Started from the activity for a result, so the answer comes back to that
                // activity under EMAIL_RESULT.
                mActivity.startActivityForResult(intent, EMAIL_RESULT);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    public void doExport(Intent data) {
        // Expects the result Intent with the chosen address under "email"; a null Intent throws
        // NullPointerException here.
        String newEmail = data.getStringExtra("email");
        ExportTask task = new ExportTask();
        // Runs the export off the main thread, and the task reads optionsType and objectId from
        // this instance as it runs.
        task.execute(newEmail);
    }

    public void handleShareButton(String titleText) {
        Intent intent = new Intent(mActivity.getApplicationContext(), GpsSharingActivity.class);
        // The same id goes under three keys and the title under two, so each key reads the same
        // value.
        intent.putExtra("GeocacheId", objectId);
        intent.putExtra("GeocacheId2", objectId);
        intent.putExtra("Id", objectId);
        intent.putExtra("mapId", mapId);
        intent.putExtra("titleText", titleText);
        intent.putExtra("Name", titleText);
        // Any other type adds no "Type" extra.
        if (optionsType == TRACK) {
            intent.putExtra("Type", "Track");
        } else if (optionsType == WAYPOINT) {
            intent.putExtra("Type", "Waypoint");
        }
        mActivity.startActivity(intent);
    }

    public void handleViewOnMapButton() {
        if (optionsType == TRACK) {
            showTrackOnMap();
        } else if (optionsType == WAYPOINT) {
            showWaypointOnMap();
        }
    }

    public void handleDeleteButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(getDeleteMessage()).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                doDelete();
            }
        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    private String getDeleteMessage() {
        String typeString;

        if (optionsType == WAYPOINT) {
            typeString = "waypoint";
        } else {
            typeString = "track";
        }
        // The string resource is a format pattern filled with the type word; any type other than
        // WAYPOINT reads as "track".
        return String.format(mActivity.getString(R.string.delete_track_message), typeString);
    }

    public void doDelete() {
        if (optionsType == TRACK) {
            deleteTrack();
        } else if (optionsType == WAYPOINT) {
            deleteWaypoint();
        }

        // Marks the activity as deleted only when it implements GpsObjectInterface, and does so
        // before navigation starts.
        if (mActivity instanceof GpsObjectInterface) {
            GpsObjectInterface gpsObj = (GpsObjectInterface) mActivity;
            gpsObj.setDeleted(true);
        }

        Intent intent = new Intent();
        navManager.setGpsMapClass(intent);
        // CLEAR_TOP with SINGLE_TOP returns to an existing map activity in the task and closes the
        // screens above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
    }

    protected void deleteWaypoint() {
        WaypointsService.deleteWaypoint(objectId);
    }

    protected void deleteTrack() {
        TrackManager.deleteTrack(objectId);
    }

    private void showTrackOnMap() {
        // get generic track
        Track track = TrackManager.getTrack(objectId);
        // The track is made visible and saved before the map opens, so the map shows it.
        track.setVisible(true);
        TrackManager.saveTrackInfo(track);

        // calculate the min and max lat/lon
        double minLat = 90, minLon = 180;
        // Starting from the opposite extremes lets the first point set both bounds; points at
        // latitude 10.0 and 10.5 give minLat 10.0 and maxLat 10.5.
        double maxLat = -90, maxLon = -180;

        for (TrackPoint tp : track.getPoints()) {
            LatLngPair point = tp.getPoint();

            if (point.latitude < minLat) {
                minLat = point.latitude;
            }

            if (point.latitude > maxLat) {
                maxLat = point.latitude;
            }

            if (point.longitude < minLon) {
                minLon = point.longitude;
            }

            if (point.longitude > maxLon) {
                maxLon = point.longitude;
            }
        }

        // pad the minimum and maximums
        minLat -= 0.0001;
        // Adds a margin of 0.0001 degree on each side, which turns the example above into 9.9999
        // to 10.5001.
        minLon -= 0.0001;
        maxLat += 0.0001;
        maxLon += 0.0001;

        // go to map
        Intent intent = new Intent();
        navManager.setGpsMapClass(intent);
        intent.putExtra("minLat", minLat);
        intent.putExtra("minLon", minLon);
        intent.putExtra("maxLat", maxLat);
        intent.putExtra("maxLon", maxLon);
        intent.putExtra("mapId", mapId);
        // setFlags replaces every flag with CLEAR_TOP alone, whereas doDelete adds SINGLE_TOP as
        // well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    private void showWaypointOnMap() {
        Waypoint waypoint = WaypointsService.getWaypoint(objectId);
        waypoint.setVisible(true);
        WaypointsService.saveWaypoint(waypoint);
        // A single point has no extent, so the box is a fixed 0.001 degree each side, 0.002 wide;
        // latitude 10.0 gives 9.999 to 10.001.
        double minLat = waypoint.getPoint().latitude - 0.001;
        double minLon = waypoint.getPoint().longitude - 0.001;
        double maxLat = waypoint.getPoint().latitude + 0.001;
        double maxLon = waypoint.getPoint().longitude + 0.001;

        Intent intent = new Intent();
        navManager.setGpsMapClass(intent);
        intent.putExtra("minLat", minLat);
        intent.putExtra("minLon", minLon);
        intent.putExtra("maxLat", maxLat);
        intent.putExtra("maxLon", maxLon);
        intent.putExtra("mapId", mapId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * An inner class, so it reads mActivity, optionsType and objectId from the enclosing service.
     */
    public class ExportTask extends AsyncTask<String, Void, Void> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread in onPreExecute and dismissed in onPostExecute, so the
            // dialog brackets the background work.
            dialog = new ProgressDialog(mActivity);
            dialog.setTitle("Exporting");
            String type;
            if (optionsType == TRACK) {
                type = "track";
            } else {
                // Any type other than TRACK is labelled "waypoint" in the dialog.
                type = "waypoint";
            }
            dialog.setMessage("Exporting your " + type);
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Only the first parameter is used: the address passed in by doExport.
            String emailAddress = params[0];
            // Runs on a background thread, so the lookup and the email export do not block the UI;
            // a type other than TRACK or WAYPOINT exports nothing.
            if (optionsType == TRACK) {
                Track track = TrackManager.getTrack(objectId);
                shareSvc.exportTrack(track, emailAddress, mActivity);
            } else if (optionsType == WAYPOINT) {
                Waypoint waypoint = WaypointsService.getWaypoint(objectId);
                shareSvc.exportWaypoint(waypoint, emailAddress, mActivity);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
        }
    }
}
