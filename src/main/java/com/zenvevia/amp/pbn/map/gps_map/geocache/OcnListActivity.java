package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

/** 
 * 
 * abstract Activity class that contains common functionality used by the Activity's that
 * belong to the OCN Feature.  
 *
 */
public abstract class OcnListActivity extends AMPListActivity implements AmpLocationListener, PbnLocationManager.AmpGeoLocationListener
{
	/**
	 * Same code value as OcnActivity uses, so login results look identical from both activity
	 * kinds.
	 */
	public static final int OCN_LOGIN_REQUEST = 56446; // used to decipher
														// requestCode that the
														// Activity finished with.
	private static final String TAG = "OcnListActivity";
	/**
	 * Declared as the general manager; geocache listener calls cast it to PbnLocationManager,
	 * which fails if another type is injected.
	 */
	@Inject protected AmpLocationManager locationManager;
	@Inject SponsorService sponsorService;
	protected boolean showSponsorBar = false;
	
	/**
	 * Called when the activity is first created. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		((PbnActivityComponent)component).inject(this);
		if(showSponsorBar)
			sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, rootId);
	}
	
	/*(non-Javadoc)
	 * Shows the sponsor bar, binds services and starts listening for location updates. 
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Uses the "Id" extra, defaulting to 0, rather than rootId from onCreate.
		sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, getIntent().getIntExtra("Id", 0));

		serviceManager.bindServices(this);
		locationManager.requestLocationUpdates(this, true, true);
		((PbnLocationManager)locationManager).registerGeoLocationListener(this);//register for geocache updates you may find
		Log.d(TAG,"requesting location updates and registering geocache listener");
	}
	
	/*(non-Javadoc)
	 * Perform when your application's Activity is no longer visible 
	 * to the user. 
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		sponsorService.pauseSponsorBar();
		serviceManager.unbindServices(this);
		serviceManager.pauseServices(this);
		// While the game is active, updates and the geocache listener stay registered after pause.
		if(!GeoLocationManager.userIsActive())//if the user is not actively playing game, kill off services
		{
			Log.d(TAG,"removing location updates and unregistering geocache listener");
			((PbnLocationManager) locationManager).unregisterGeoLocationListener();
			locationManager.removeUpdates(this);
		}
	}

	@Override
	protected void onDestroy()
	{
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	/*(non-Javadoc)
	 * Finds a location for GeoCache then calls show
	 * found dialog 
	 * 
	 * @param geocache - GeoLocation for a geocache
	*/
	@Override
	public void foundGeoLocation(GeoLocation geocache) 
	{
		GeoLocationManager.showFoundDialog(geocache, this);
	}
	
	/*(non-Javadoc)
	 * Does nothing 
	 * 
	 * @param location - The location
	 */
	@Override
	public void onLocationChanged(Location location) 
	{
		
	}

	@Override
	public void onLocationSourceUnavailable() 
	{
		
	}
	
	/**
	 * when there is no valid OCN web server session present, show the GeocacheLoginActivity screen.
	 */
	@Override
	public void showLoginActivity()
	{
		Intent launchIntent = new Intent(this, GeocacheLoginMenuActivity.class);
		// This activity passes "PRX Login" as the name, unlike the "geocache" name OcnActivity
		// passes.
		launchIntent.putExtra("Name", "PRX Login" );
		startActivityForResult(launchIntent, OCN_LOGIN_REQUEST);
	}
}
