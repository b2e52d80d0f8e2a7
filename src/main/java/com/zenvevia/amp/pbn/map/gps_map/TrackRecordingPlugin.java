/*
 * Drives GPS track recording on a map: it starts, pauses, resumes, cancels and saves the current
 * track held by the static TrackManager, listens for location fixes while recording, and draws
 * each visible track as a TrackPolyline. init must run first, because it stores the view, map
 * controller and state delegate and injects lm. mapLoaded then restores a recording already in
 * progress, and resumeMap redraws tracks and syncs the recording buttons. Each accepted fix
 * redraws the current track as the active polyline. Track markers map back to tracks through
 * trackMarkerMap, so a tap can open the track editor.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackPolyline;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import javax.inject.Inject;

//This plugin enables users to recorde tracks
public class TrackRecordingPlugin extends AmpMapPlugin implements AmpLocationListener{
    private static final String TAG = TrackRecordingPlugin.class.getSimpleName();
    /**
     * Last track drawn with active set to true; handleTrackMarkerClick compares tapped tracks
     * against it to mark the current one.
     */
    private Track activeTrack;
    /**
     * Snapshot of TrackManager.getTracks(), refreshed on every drawAllTracks call.
     */
    private List<Track> tracks;
    private MapController mapController;
    private MapStateDelegate mapStateDelegate;
    /**
     * Weak keys let an entry drop out once nothing else holds the marker; the map stays null until
     * the first addToTrackMarkerMap call creates it.
     */
    private WeakHashMap<MapMarker, Track> trackMarkerMap;
    private View view;
    /**
     * Optional second recording button; zero means none was set, and toggleRecordingButton then
     * does nothing.
     */
    private int recordingButtonId;
    @Inject protected AmpLocationManager lm;
    /**
     * Set to this plugin when it first requests updates, and removed with it.
     */
    private AmpLocationListener ampLocationListener;
    /**
     * Every polyline drawn since the list was made, created on the first drawTrack call and only
     * ever appended to; hideAllTracks calls clearDirectionsLines on each entry but leaves it in
     * the list.
     */
    private List<TrackPolyline> trackPolylines;

    @Inject
    public TrackRecordingPlugin(){}

    /**
     * The activity must implement HasActivityComponent and return a PbnActivityComponent, or the
     * casts throw ClassCastException; the inject call fills lm.
     */
    public void init(View view, Activity activity, MapController mapController, MapStateDelegate mapStateDelegate){
        super.init(activity);
        ((PbnActivityComponent)((HasActivityComponent)activity).getComponent()).inject(this);

        this.view = view;
        this.mapController = mapController;
        this.mapStateDelegate = mapStateDelegate;
    }

    public void mapLoaded(){
        tracksOnCreate();
    }

    public void resumeMap(){
        doTrackWork();
    }

    /**
     * If TrackManager still holds a current track, the recording flag goes back on and updates are
     * requested before the track resumes. requestTrackLocationUpdates has to come first because it
     * sets ampLocationListener, which resumeRecordingTrack then passes to lm. With no current
     * track the flag is cleared.
     */
    public void tracksOnCreate() {
        if (TrackManager.getCurrentTrack() != null) {
            TrackManager.setRecording(true);
            Log.d(TAG, "tracksOnCreate");
            requestTrackLocationUpdates();
            resumeRecordingTrack();
        } else {
            TrackManager.setRecording(false);
        }
    }


    /**
     * All visible tracks are drawn first, so setupTrackRecording can add the current track on top
     * as the active line.
     */
    public void doTrackWork() {
        drawAllTracks();
        Log.d(TAG, "TRACKS INVALIDATE");
        setupTrackRecording();
    }

    /**
     * Syncs the selected state of button2 with the recording flag and, while recording, redraws
     * the current track as active; the optional recordingButtonId button is synced after that.
     */
    private void setupTrackRecording(){
        if (!TrackManager.isRecording()) {
            ImageButton button = (ImageButton) view.findViewById(R.id.button2);
            if (button != null)
                button.setSelected(false);
        } else {
            ImageButton button = (ImageButton) view.findViewById(R.id.button2);
            button.setSelected(true);
            drawTrack(TrackManager.getCurrentTrack(), true);
        }
        toggleRecordingButton();
    }

    private void toggleRecordingButton(){
        // Zero is the unset default, so no view lookup is made.
        if(recordingButtonId != 0) {
            ImageButton button = (ImageButton) view.findViewById(recordingButtonId);
            if(TrackManager.isRecording()){
                button.setSelected(true);
            }
            else{
                button.setSelected(false);
            }
        }
    }

    public void setRecordingButtonId(int id){
        recordingButtonId = id;
    }

    //TRACK RECORDING DIALOGS
    private void showTrackDialog(final int buttonId) {
        // Nothing is shown when the plugin has no activity. Click indices follow the items array
        // order: 0 cancels and unselects the button with buttonId, 1 resumes, and 2 saves. Closing
        // the dialog without choosing leaves the track paused.
        if (getActivity() != null) {
            final CharSequence[] items = {"Cancel", "Resume", "Save"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0: //cancel tracking
                            cancelRecordingTrack();
                            ((ImageButton) view.findViewById(buttonId)).setSelected(false);
                            break;
                        case 1: //resume tracking
                            resumeRecordingTrack();
                            break;
                        case 2: //save tracking
                            saveRecordingTrack();
                            break;
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Starts a fresh track in TrackManager and marks it as recording. If a last known location
     * exists, the camera moves there and that fix is fed through onLocationChanged, so the track
     * is drawn at once, before updates are requested for later fixes.
     */
    public void startRecordingTrack() {
        if (getActivity() != null) {
            TrackManager.startNewTrack(getActivity());
            TrackManager.setRecording(true);
            Location myLoc = mapStateDelegate.getLastLocation();
            if (myLoc != null) {
                LatLngPair point = new LatLngPair(myLoc.getLatitude(),
                        myLoc.getLongitude());
                // center map on current location
                mapController.animateCamera(point);
                onLocationChanged(myLoc);
            }
            requestTrackLocationUpdates();
        }
    }

    private void requestTrackLocationUpdates() {
        // trackDistanceSetting is read from the GpsMapSettings preferences, 30 when never stored,
        // and passed to lm.requestLocationUpdates.
        int updateDistance = LibraryApplication.context.getSharedPreferences("GpsMapSettings", Activity.MODE_PRIVATE).getInt("trackDistanceSetting", 30);
        Log.d(TAG, "is lm null? : " + ((lm == null)));
        // The listener is fixed to this plugin on first use and then kept, so later remove and
        // request calls all pass the same object.
        if (ampLocationListener == null) {
            ampLocationListener = this;
        }
        lm.requestLocationUpdates(ampLocationListener, 0, updateDistance, true, true);
    }

    /**
     * Recording stops before the dialog appears, so no fixes are added while the user chooses.
     */
    public void pauseRecordingTrack(int buttonId) {
        doPauseTrack();
        showTrackDialog(buttonId);
    }

    /**
     * The flag is cleared first, so onLocationChanged ignores any fix that arrives before the
     * listener is removed.
     */
    private void doPauseTrack() {
        TrackManager.setRecording(false);
        Log.d(TAG, "doPauseTrack()=set not recording, removing location updates");
        lm.removeUpdates(ampLocationListener);
        TrackManager.pauseCurrentTrack();
    }

    /**
     * Called from tracksOnCreate, from the pause dialog's Resume choice and after a failed save.
     */
    private void resumeRecordingTrack() {
        TrackManager.resumeCurrentTrack();
        lm.requestLocationUpdates(ampLocationListener, true, false);
    }

    /**
     * Updates are removed and the flag cleared before the track is stopped. Then every polyline is
     * cleared and the map is redrawn from the visible tracks TrackManager returns.
     */
    private void cancelRecordingTrack() {
        Log.d(TAG, "cancelRecordingTrack()");
        lm.removeUpdates(ampLocationListener);
        TrackManager.setRecording(false);
        TrackManager.stopCurrentTrack(getActivity());
        hideAllTracks();
        drawAllTracks();
    }

    /**
     * A valid track is saved and TrackEditActivity opens with its TrackId and mapId. An invalid
     * track shows an alert and the track is resumed.
     */
    private void saveRecordingTrack() {
        if (getActivity() != null) {
            if (TrackManager.getCurrentTrack().isValid()) {
                TrackManager.setRecording(false);
                TrackManager.saveCurrentTrack();
                Intent intent = new Intent(getActivity(), TrackEditActivity.class);
                intent.putExtra("TrackId", TrackManager.getCurrentTrack().getId());
                intent.putExtra("mapId",mapStateDelegate.getMapSettings().getMapId());
                TrackManager.stopCurrentTrack(getActivity());
                intent.putExtra("Name", "Track Edit");
                getActivity().startActivity(intent);
            } else {
                AlertService.presentAlert(getActivity(), LibraryApplication.context.getString(R.string.invalid_track_title), LibraryApplication.context.getString(R.string.invalid_track_message));
                resumeRecordingTrack();
            }
        }
    }


    /**
     * Creates the map lazily; a marker that is already present is remapped to the new track.
     */
    public void addToTrackMarkerMap(MapMarker marker, Track track){
        if(trackMarkerMap == null){
            trackMarkerMap = new WeakHashMap<MapMarker, Track>();
        }
        trackMarkerMap.put(marker,track);
    }

    /**
     * On each accepted fix the whole current track from TrackManager is redrawn as the active
     * polyline.
     */
    private void updateRecordingTrack(Location location) {
        drawTrack(TrackManager.getCurrentTrack(), true);
    }

    /**
     * Clears every drawn polyline, reloads tracks from TrackManager and draws only those marked
     * visible, as inactive lines.
     */
    private void drawAllTracks() {
        hideAllTracks();
        tracks = TrackManager.getTracks();
        Log.d(TAG, "tracks has " + tracks.size() + " tracks");
        for (Track track : tracks) {
            if (track.isVisible()) {
                drawTrack(track, false);
            }
        }
    }

    public void hideAllTracks() {
        if(trackPolylines != null) {
            for (TrackPolyline line : trackPolylines) {
                line.clearDirectionsLines();
            }
        }
    }

    /**
     * For an active draw, any polyline already flagged active is cleared first, so only one active
     * line shows, and the track becomes activeTrack. A new TrackPolyline is created and appended
     * on every call, even for a track drawn before.
     */
    public void drawTrack(Track track, boolean active) {
        if(active && trackPolylines != null) {
            for (TrackPolyline line : trackPolylines ){
                if(line.isActive()){
                    line.clearDirectionsLines();
                }
            }
        }
        if (active) {
            activeTrack = track;
        }
        TrackPolyline trackPolyline = new TrackPolyline(TrackRecordingPlugin.this, mapController, track, active);
        trackPolyline.drawLine();
        if(trackPolylines == null){
            trackPolylines = new ArrayList<TrackPolyline>();
        }
        trackPolylines.add(trackPolyline);
    }

    /**
     * Markers with no entry in trackMarkerMap are ignored. The editor receives isCurrent true only
     * when the tapped track equals activeTrack.
     */
    public void handleTrackMarkerClick(MapMarker item) {
        Track track = trackMarkerMap.get(item);
        if (track != null) {
            if(getActivity() != null) {
                Intent intent = new Intent(LibraryApplication.context, TrackEditActivity.class);
                intent.putExtra("TrackId", track.getId());
                intent.putExtra("mapId", mapStateDelegate.getMapSettings().getMapId());
                //if the track is the current track
                if (track.equals(activeTrack)) {
                    intent.putExtra("isCurrent", true);
                }
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix counts only while recording, and only when its accuracy is above 0 and at most
        // trackAccuracySetting (600 by default). With the default, 25 and 600 are accepted, 700 is
        // rejected, and 0, which Location reports when it has no accuracy, is rejected.
        int accuracySetting = LibraryApplication.context.getSharedPreferences("GpsMapSettings", Activity.MODE_PRIVATE).getInt("trackAccuracySetting", 600);
        if (TrackManager.isRecording() && location.getAccuracy() > 0 && location.getAccuracy() <= accuracySetting) {
            updateRecordingTrack(location);
        }
    }

    /**
     * Loss of the location source changes nothing; the recording state is left as it is.
     */
    @Override
    public void onLocationSourceUnavailable() {
    }
}
