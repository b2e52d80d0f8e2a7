/*
 * Lets the user set two GPS track-recording thresholds, accuracy and distance, both in feet, and
 * stores them in the private "GpsMapSettings" preferences under "trackAccuracySetting" and
 * "trackDistanceSetting". onCreate binds the views and creates one shared editor. Each setup
 * method then loads the stored value or its default, places it on its SeekBar by subtracting the
 * minimum, and wires up the bar and its plus and minus buttons. Dragging updates the label as it
 * moves and saves when released, while each button click moves the bar by one step and saves at
 * once.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.pbn.lib.R;

public class GpsMapSettingsActivity extends AMPActivity {
    private String TAG = "GpsMapSettingsActivity";
    /**
     * Public default used when no accuracy is stored; on the bar it shows as progress 540 (600
     * minus MIN_ACCURACY).
     */
    public static final int DEFAULT_ACCURACY = 600;
    public static final int DEFAULT_DISTANCE = 30;
    /**
     * Offset added to each accuracy bar progress before it is shown or stored, so progress 0 means
     * 60 feet.
     */
    private final int MIN_ACCURACY = 60;
    /**
     * Offset for the distance bar, so progress 0 means 3 feet.
     */
    private final int MIN_DISTANCE = 3;
    private final int MAX_ACCURACY = 3000;
    private final int MAX_DISTANCE = 3000;

    private SharedPreferences settings;
    /**
     * One editor, created in onCreate, is shared by both save methods, and each put is followed by
     * commit so the value is written straight away.
     */
    private SharedPreferences.Editor editor;

    private SeekBar accuracyBar;
    private ImageButton accuracyPlus;
    private ImageButton accuracyMinus;
    private TextView accuracyText;

    private SeekBar distanceBar;
    private ImageButton distancePlus;
    private ImageButton distanceMinus;
    private TextView distanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_map_settings);
        settings = getSharedPreferences("GpsMapSettings", Context.MODE_PRIVATE);
        editor = settings.edit();
        accuracyBar = (SeekBar) findViewById(R.id.accuracy_bar);
        accuracyPlus = (ImageButton) findViewById(R.id.accuracy_plus_button);
        accuracyMinus = (ImageButton) findViewById(R.id.accuracy_minus_button);
        accuracyText = (TextView) findViewById(R.id.accuracy_text);

        distanceBar = (SeekBar) findViewById(R.id.distance_bar);
        distancePlus = (ImageButton) findViewById(R.id.distance_plus_button);
        distanceMinus = (ImageButton) findViewById(R.id.distance_minus_button);
        distanceText = (TextView) findViewById(R.id.distance_text);

        setupAccuracyBar();
        setupDistanceBar();
    }

    private void setupAccuracyBar() {
        // Falls back to DEFAULT_ACCURACY when the key has never been saved.
        int accuracySetting = settings.getInt("trackAccuracySetting", DEFAULT_ACCURACY);

        // the bar's progress is the stored value minus the minimum
        accuracyBar.setProgress(accuracySetting - MIN_ACCURACY);
        accuracyText.setText(accuracySetting + " feet");

        accuracyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "touch finished");
                // Converts progress back to feet, so progress 540 saves 600.
                int realProgress = seekBar.getProgress() + MIN_ACCURACY;
                saveAccuracyProgress(realProgress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Updates the label on every change, including those caused by the plus and minus
            // buttons.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "progress changed to " + progress);
                int realProgress = progress + MIN_ACCURACY;
                accuracyText.setText(realProgress + " feet");
            }
        });

        // onStopTrackingTouch fires only for touch drags, so the buttons save what they set.
        accuracyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // incrementProgressBy keeps progress within the bar's range, so a click at either
                // end saves the unchanged value.
                accuracyBar.incrementProgressBy(-1);
                saveAccuracyProgress(accuracyBar.getProgress() + MIN_ACCURACY);
            }
        });

        accuracyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accuracyBar.incrementProgressBy(1);
                saveAccuracyProgress(accuracyBar.getProgress() + MIN_ACCURACY);
            }
        });
    }



    /**
     * Takes the value in feet, not bar progress; commit writes synchronously on the UI thread.
     */
    private void saveAccuracyProgress(int progress) {
        editor.putInt("trackAccuracySetting", progress);
        editor.commit();
    }

    private void saveDistanceProgress(int progress) {
        editor.putInt("trackDistanceSetting", progress);
        editor.commit();
    }

    private void setupDistanceBar() {
        // An unset distance shows DEFAULT_DISTANCE, the value the recorder uses.
        int distanceSetting = settings.getInt("trackDistanceSetting", DEFAULT_DISTANCE);

        // the bar's progress is the stored value minus the minimum
        distanceBar.setProgress(distanceSetting - MIN_DISTANCE);
        distanceText.setText(distanceSetting + " feet");

        distanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The stored value is progress plus 3, so progress 27 saves the default of 30.
                int realProgress = seekBar.getProgress() + MIN_DISTANCE;
                saveDistanceProgress(realProgress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "progress changed to " + progress);
                int realProgress = progress + MIN_DISTANCE;
                distanceText.setText(realProgress + " feet");
            }
        });

        distanceMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From progress 27, minus gives 26 and saves 29 feet.
                distanceBar.incrementProgressBy(-1);
                saveDistanceProgress(distanceBar.getProgress() + MIN_DISTANCE);
            }
        });

        distancePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceBar.incrementProgressBy(1);
                saveDistanceProgress(distanceBar.getProgress() + MIN_DISTANCE);
            }
        });
    }
}
