/*
 * Shows one GPS track for viewing and editing: its name, notes, date, start and end times, elapsed
 * time, distance, speeds, and speed and altitude charts. onCreate takes the track from the intent,
 * either the current track being recorded or a stored track by id, and finishes when neither is
 * given. The current track is read-only: its name and notes cannot be edited, the action buttons
 * are hidden and saveObject does nothing. For a stored track, saveObject copies the edited name
 * and notes onto the track and saves it through TrackManager.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.map.gps_map.AltitudeChart;
import com.zenvevia.amp.lib.map.gps_map.SpeedChart;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.GPSObjectEditActivity;

import java.text.DateFormat;

import org.achartengine.GraphicalView;

public class TrackEditActivity extends GPSObjectEditActivity
{
    private final String TAG = "TrackEditActivity";

    private Track mTrack;
    /**
     * True for the track being recorded; it decides the read-only fields, the hidden buttons and
     * whether saving does anything.
     */
    private boolean isActiveTrack;
    private int mapID;
    private String title;

    public static final int OBJECT_TAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTitle("Edit Track");
        title = getIntent().getStringExtra("Title");
        // 0 means no track id was passed; if isCurrent is also unset, this leads to the finish
        // branch.
        int trackID = getIntent().getIntExtra("TrackId", 0);
        Log.d(TAG, "track id is "+trackID);

        mapID = getIntent().getIntExtra("mapId", 0);
        Log.d(TAG, "Map id is "+mapID);

        // The isCurrent flag wins over a track id when both are sent.
        if (getIntent().getBooleanExtra("isCurrent", false))
        {
        	Log.d(TAG, "is current track");

            mTrack = TrackManager.getCurrentTrack();
        	isActiveTrack = true;
        }
        else if (trackID != 0)
        {
        	Log.d(TAG, "is NOT current track");

            mTrack = TrackManager.getTrack(trackID);
        	isActiveTrack = false;
        }
        else
        {
        	Log.d(TAG, "Your track is not set correctly");
        	
        	// finish() does not stop this method, so it returns here while mTrack is still null.
        	super.onCreate(savedInstanceState);
        	finish();
        	return;
        }
        // getId runs while this call's arguments are built, before the base onCreate, so mTrack
        // must already be assigned here.
        super.onCreate(savedInstanceState, OBJECT_TAG, mapID, getId());
        // The layout must be set before setupTrack, which looks up its views by id.
        setContentView(R.layout.track_edit);

        setupTrack();
    }

    @Override
    public int getId()
    {
        return mTrack.getId();
    }

    private void setupTrack()
    {
    	
        EditText trackName = (EditText) findViewById(R.id.track_name_text);
        TextView trackDate = (TextView) findViewById(R.id.track_date_text);
        EditText trackNotes = (EditText) findViewById(R.id.track_notes_text);
        TextView startTime = (TextView) findViewById(R.id.start_time_text);
        TextView endTime = (TextView) findViewById(R.id.stop_time_text);
        TextView elapsedTime = (TextView) findViewById(R.id.total_time_text);
        TextView distanceTxt = (TextView) findViewById(R.id.total_distance_text);
        TextView avgSpeed = (TextView) findViewById(R.id.avg_speed_text);
        TextView maxSpeed = (TextView) findViewById(R.id.max_speed_text);

        if(isActiveTrack)
        {
        	trackName.setText("Current Track");
        	// Removing the key listener and the focus keeps the placeholder name from being
        	// edited.
        	trackName.setKeyListener(null);
        	trackName.setFocusable(false);
        }
        else
        {
        	trackName.setText(mTrack.getName());
        }
        
        // Each formatter takes the calendar and time zone of the track's own time, so the date and
        // times show in that zone rather than in the device default.
        DateFormat dateDf = DateFormat.getDateInstance(DateFormat.LONG);
        dateDf.setCalendar(mTrack.getStartTime());
        dateDf.setTimeZone(mTrack.getStartTime().getTimeZone());
        
        DateFormat startDf = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        startDf.setCalendar(mTrack.getStartTime());
        startDf.setTimeZone(mTrack.getStartTime().getTimeZone());
        
        DateFormat endDf = DateFormat.getTimeInstance(DateFormat.MEDIUM);


        // A track with no end time leaves the end field as the layout has it.
        if(mTrack.getEndTime() != null){
            endDf.setCalendar(mTrack.getEndTime());
            endDf.setTimeZone(mTrack.getEndTime().getTimeZone());
            endTime.setText(endDf.format(mTrack.getEndTime().getTime()));

        }
        

        
        trackDate.setText(dateDf.format(mTrack.getStartTime().getTime()));

        if(isActiveTrack)
        {
        	// For the current track the notes are locked and left unfilled.
        	trackNotes.setKeyListener(null);
        	trackNotes.setFocusable(false);
        }
        else
        {
        	trackNotes.setText(mTrack.getNotes());
        }
        
        startTime.setText(startDf.format(mTrack.getStartTime().getTime()));

        long et = mTrack.getElapsedTime();
        // TrackManager turns the raw elapsed time, distance and speeds into display text.
        elapsedTime.setText(TrackManager.elapsedTimeString(et));

        distanceTxt.setText(TrackManager.toMilesString(mTrack.getDistance()));

        avgSpeed.setText(TrackManager.toMphString(mTrack.getAvgSpeed()));
        maxSpeed.setText(TrackManager.toMphString(mTrack.getMaxSpeed()));

        Log.d(TAG, "About to setup chart");
        
        // Each chart is built from the track and, when it is built, fills the width of its
        // container.
        LinearLayout speedChartLayout = (LinearLayout) findViewById(R.id.speed_chart);
        SpeedChart speedChart = new SpeedChart(mTrack);
        GraphicalView chartView = speedChart.execute(getApplicationContext());
        // A null chart view is only logged and is not added, since ViewGroup rejects null.
        if (chartView == null)
        {
            Log.d(TAG, "There's a problem with your chart!");
        }
        else
        {
            speedChartLayout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        
        LinearLayout altitudeChartLayout = (LinearLayout) findViewById(R.id.altitude_chart);
        AltitudeChart altitudeChart = new AltitudeChart(mTrack);
        GraphicalView altChartView = altitudeChart.execute(getApplicationContext());
        if (altChartView == null)
        {
            Log.d(TAG, "There's a problem with your chart!");
        }
        else
        {
            altitudeChartLayout.addView(altChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Configure a text change listener for each of the text fields
        trackName.addTextChangedListener(this);
        trackNotes.addTextChangedListener(this);

    }

    @Override
    protected void onResume()
    {
        // Checked on every resume rather than once, so the icon follows the track's current photo
        // state.
        super.onResume();
        ImageView photoIconIV = (ImageView) findViewById(R.id.photo_icon);
        if (mTrack.hasPhotos())
        {
            photoIconIV.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            photoIconIV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setButtonVisibility()
    {
        // Shows or hides all six action buttons together, using GONE so that hidden buttons take
        // no space.
        Button saveButton = (Button) findViewById(R.id.save_button);
        Button optionsButton = (Button) findViewById(R.id.settings_button);
        Button shareButton = (Button) findViewById(R.id.shareButton);
        Button viewOnMapButton = (Button) findViewById(R.id.viewOnMapButton);
        Button trashButton = (Button) findViewById(R.id.trashButton);
        Button exportButton = (Button) findViewById(R.id.exportButton);


        // Hide all the buttons for active tracks
        if (isActiveTrack)
        {
            saveButton.setVisibility(View.GONE);
            optionsButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            viewOnMapButton.setVisibility(View.GONE);
            trashButton.setVisibility(View.GONE);
            exportButton.setVisibility(View.GONE);
        } else
        {
            saveButton.setVisibility(View.VISIBLE);
            optionsButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            viewOnMapButton.setVisibility(View.VISIBLE);
            trashButton.setVisibility(View.VISIBLE);
            exportButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void saveObject()
    {
        // The current track is never renamed or saved from here, so setSaved is not called for it
        // either.
        if (!isActiveTrack)
        {
            EditText nameTxt = (EditText) findViewById(R.id.track_name_text);
            String name = nameTxt.getText().toString();
            EditText notesTxt = (EditText) findViewById(R.id.track_notes_text);
            String notes = notesTxt.getText().toString();

            mTrack.setName(name);
            mTrack.setNotes(notes);

            // The track object is updated before TrackManager saves it, and setSaved(true) follows
            // only after the save call returns.
            TrackManager.saveTrackInfo(mTrack);
            setSaved(true);
        }
    }
}
