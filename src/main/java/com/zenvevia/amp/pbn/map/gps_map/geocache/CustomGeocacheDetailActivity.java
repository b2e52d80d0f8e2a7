/*
 * Shows one stored user geocache read-only, looked up by the GeocacheId intent extra, with buttons
 * to open it on the GPS map or to edit it. setupGeocache reloads the record against a given
 * location and refills every label. It runs once in onCreate with a placeholder location at 0,0,
 * and again with each location handed to onLocationChanged. navManager is injected right after
 * super.onCreate, before the map button can use it.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;

import java.util.Date;

import javax.inject.Inject;

public class CustomGeocacheDetailActivity extends OcnActivity implements AmpLocationListener {
	private static final String TAG = "GeocacheDetailActivity";
	
	GeoLocation geocache;
	String geocacheId;
	@Inject PbnNavigationManagerImpl navManager;
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	showSponsorBar = true;
        setContentView(R.layout.geocache_custom_detail);
        super.onCreate(savedInstanceState);
        ((PbnActivityComponent) this.getComponent()).inject(this);
        geocacheId = getIntent().getStringExtra("GeocacheId");
        
        Log.d(TAG, "passed geocacheId:"+geocacheId);
        locationManager.getLastKnownLocation("network");
        // The placeholder has provider "none" and coordinates 0,0, and serves as the reference
        // location for the first fill.
        Location tempLoc = new Location("none");
        tempLoc.setLatitude(0);
        tempLoc.setLongitude(0);
        setupGeocache(tempLoc);
        setupViewMapButton();
        setupEditButton();
    }
	
	private void setupGeocache(Location location) {
		// Each call replaces geocache, so the map and edit buttons always use the most recently
		// loaded record.
		geocache = GeoLocationManager.getMyGeoLocation(geocacheId, location);
		Log.d(TAG, "have geocache named:"+geocache.getName());
	
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView dateView = (TextView) findViewById(R.id.date);
        TextView locationView = (TextView) findViewById(R.id.location);
        TextView distanceView = (TextView) findViewById(R.id.distance);
        TextView difficultyView = (TextView) findViewById(R.id.difficulty);
        TextView descriptionView = (TextView) findViewById(R.id.description);
        
        titleView.setText(geocache.getName());
        Date creationDate = geocache.getCreationDate();
        if (creationDate != null) {
        	// The "M/d/yyyy" pattern has no zero padding. The bold label is rendered by
        	// Html.fromHtml.
        	String dateString = "<b>Date:</b>  "+DateFormat.format("M/d/yyyy", creationDate);
        	dateView.setText(Html.fromHtml(dateString));
        }
        String locationString = "<b>Location:</b>  "+geocache.getParkName();
        locationView.setText(Html.fromHtml(locationString));
        
        String distanceString;
        // A distance of -1 is shown as N/A; any other value goes through
        // TrackManager.toMilesString.
        if (geocache.getDistance() == -1) {
        	distanceString = "<b>Distance:</b>  N/A";
        	
        } else {
        	distanceString = "<b>Distance:</b>  " + TrackManager.toMilesString(geocache.getDistance());
        }
        distanceView.setText(Html.fromHtml(distanceString));
        
        String difficultyString = "<b>Difficulty:</b>  "+geocache.getDifficultyName();
        difficultyView.setText(Html.fromHtml(difficultyString));

        descriptionView.setText(geocache.getDescription());
	}
	
	private void setupViewMapButton() {
		Button mapButton = (Button) findViewById(R.id.map_button);
		
		mapButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		    	// navManager chooses which map activity the intent targets.
		    	navManager.setGpsMapClass(intent);
		    	intent.putExtra("CustomGeocacheId", geocacheId);
		    	intent.putExtra("UserGeocacheLatitude", geocache.getLatitude());
                intent.putExtra("UserGeocacheLongitude", geocache.getLongitude());
		    	// If the map activity already exists in the task, the activities above it are
		    	// cleared and it receives this intent.
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Name", "geocache");
		    	startActivity(intent);
			}
		});
	}
	
	private void setupEditButton() {
		Button rateButton = (Button) findViewById(R.id.cus_edit_button);
		rateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CustomGeocacheDetailActivity.this, CustomGeocacheActivity.class);
  			   // Passes the loaded record's own id rather than the raw intent extra.
  			   intent.putExtra("GeocacheId", geocache.getId());
               intent.putExtra("Name", "geocache");
               startActivity(intent);
			}
		});
	}

	@Override
	public void onLocationChanged(Location location) {
		setupGeocache(location);
	}

	@Override
	public void onLocationSourceUnavailable() {
	}
	
}
