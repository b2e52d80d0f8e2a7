/*
 * Base screen for the location sharing pages. On creation it starts location updates, reads the
 * "Id" extra, inflates the shared layout and calls the subclass hooks setupTitles and
 * setupButtons. On each resume it reloads the display name and calls loadSharingSettings, then
 * setupSharingColors, then setupSharingButtons. The subclass sets the boolean share flags in
 * loadSharingSettings, and the coloring step reads them afterwards. Location callbacks are
 * ignored, and updates are removed in onDestroy.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnActivity;

public abstract class AbstractSharingActivity extends OcnActivity implements AmpLocationListener {
	
	/**
	 * Per-channel flags filled by loadSharingSettings; setupSharingColors reads the first four to
	 * highlight the matching buttons.
	 */
	protected boolean shareTwitter, shareFacebook, shareEmail, shareText;
	
	protected boolean sharePocketRanger;
	protected boolean shareStatePark;
	protected String displayName;
	protected int id;
	/**
	 * Passed to ShareEmailService.getDisplayName on resume; nothing here sets it, so it stays
	 * false unless a subclass assigns it.
	 */
	protected boolean isSos;
	


	public static final String PREFS_NAME = "SharePrefs";


	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		locationManager.requestLocationUpdates(this, 0, 0, true, true);
		id = getIntent().getIntExtra("Id", 0);
		// The layout must be set before the hooks run, since setupSharingColors and the resume
		// steps look up views in it with findViewById.
		setContentView(R.layout.gps_share);
		setupTitles();
		setupButtons();
	
	}


	@Override
	public void onLocationChanged(Location location) {
		//nothing
	}


	@Override
	public void onLocationSourceUnavailable() {
		//nothing
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(this);
	}	
	
	/**
	 * Each of the four channel buttons gets the highlight color when its flag is true and white
	 * otherwise; sharePocketRanger and shareStatePark have no button here.
	 */
	protected void setupSharingColors()  {
		Button fbText = (Button)findViewById(R.id.facebook_button);
		Button twText = (Button)findViewById(R.id.twitter_button);
		Button emailText = (Button)findViewById(R.id.email_button);
		Button textText = (Button)findViewById(R.id.text_button);
		
		if (shareFacebook) {
			fbText.setTextColor(getResources().getColor(R.drawable.gps_is_sharing_text));
		} else {
			fbText.setTextColor(Color.WHITE);
		}
		
		if (shareTwitter) {
			twText.setTextColor(getResources().getColor(R.drawable.gps_is_sharing_text));
		} else {
			twText.setTextColor(Color.WHITE);
		}
		
		if (shareEmail) {
			emailText.setTextColor(getResources().getColor(R.drawable.gps_is_sharing_text));
		} else {
			emailText.setTextColor(Color.WHITE);
		}
		
		if (shareText) {
			textText.setTextColor(getResources().getColor(R.drawable.gps_is_sharing_text));
		} else {
			textText.setTextColor(Color.WHITE);
		}
		
	}
	

	@Override
	protected void onResume() {
		Log.d("TAG", "GpsSharingActivity Resuming");
		displayName = ShareEmailService.getDisplayName(this, isSos);
		Log.d("TAG", "Retrieved display name:" + displayName);
		TextView name = (TextView)findViewById(R.id.display_text);
		name.setText(displayName);
		// Settings are loaded first so the flags are current when the colors and sharing buttons
		// are set up from them.
		loadSharingSettings();
		setupSharingColors();
		setupSharingButtons();
		super.onResume();
	}


	public abstract void setupTitles();
	public abstract void setupButtons();
	public abstract void loadSharingSettings();
	protected abstract void setupSharingButtons();
}
