package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.PbnServiceManager;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

/**
 * 
 *  abstract Activity class that contains common functionality used by the Activity's that
 *  belong to the OCN Feature.  
 *
 */
public abstract class OcnActivity extends AMPActivity implements AmpLocationListener, PbnLocationManager.AmpGeoLocationListener
{
	final String TAG = "OcnActivity";
	@Inject protected PbnLocationManager locationManager;
	@Inject protected PbnServiceManager serviceManager;
	@Inject SponsorService sponsorService;
	/**
	 * Request code for startActivityForResult, so onActivityResult can tell the login result
	 * apart.
	 */
	public final int OCN_LOGIN_REQUEST = 56446; // used to decipher requestCode that the Activity finished with.
	protected boolean showSponsorBar = false;
	
	/**
	 * Called when the activity is first created. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if (((ViewGroup) findViewById(android.R.id.content)).getChildCount() == 0)
			setContentView(R.layout.geocache_detail);
		((PbnActivityComponent)getComponent()).inject(this);

		// showSponsorBar must be set before super.onCreate returns for subclasses to see the bar
		// here; onResume shows it regardless.
		if(showSponsorBar)
			sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, getRootId());
	}
	
	/**
	 * @return the locationManager
	 */
	public PbnLocationManager getLocationManager() 
	{
		return locationManager;
	}
	
	/*(non-Javadoc)
	 * Shows the sponsor bar, binds services and starts listening for location updates. 
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Uses the "Id" intent extra, defaulting to 0, rather than the root id used in onCreate.
		sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, getIntent().getIntExtra("Id", 0));
		
		serviceManager.bindServices(this);
		// Location and geocache listeners are registered on every resume and only removed on pause
		// when the user is inactive.
		locationManager.requestLocationUpdates(this, true, true);
		locationManager.registerGeoLocationListener(this);//register for geocache updates you may find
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
		// While the game is active, location updates and geocache notifications keep running after
		// the screen is paused.
		if(!GeoLocationManager.userIsActive())//if the user is not actively playing game, kill off services
		{
			Log.d(TAG,"removing location updates and unregistering geocache listener");
			locationManager.unregisterGeoLocationListener();
			locationManager.removeUpdates(this);
		}
	}
	
	/*(non-Javadoc)
	 * Perform any final cleanup before an activity is destroyed. 
	 */
	@Override
	protected void onDestroy() 
	{
		locationManager.unregisterGeoLocationListener();
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void foundGeoLocation(GeoLocation geocache) 
	{
		GeoLocationManager.showFoundDialog(geocache, this);
	}

	/*(non-Javadoc)
	 * Does nothing by default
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
	 *  when there is no valid OCN web server session 
	 *  present, show the GeocacheLoginActivity screen.
	 */
	@Override
	public void showLoginActivity()
	{
		Intent launchIntent = new Intent(this, GeocacheLoginMenuActivity.class);
		launchIntent.putExtra("Name", "geocache" );
		// Result returns with OCN_LOGIN_REQUEST so a subclass can react when login finishes.
		startActivityForResult(launchIntent, OCN_LOGIN_REQUEST);
	}
}
