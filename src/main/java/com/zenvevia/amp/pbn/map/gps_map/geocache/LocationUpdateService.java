/*
 * Reports the device location for the signed-in user to the OCN server while the service runs. On
 * creation it sends the last known fix and then subscribes to location updates; each fix, from
 * either source, is posted off the main thread by a SendLocationTask. A post that finds no access
 * token opens the login menu. Destroying the service unsubscribes it from updates.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.transfer.ErrorMessageTO;
import com.zenvevia.amp.pbn.di.HasPbnApplicationComponent;
import com.zenvevia.amp.pbn.http.OAuthService;
import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.LocationUpdateTO;

import java.util.Date;

import javax.inject.Inject;

/**
 * Service used to updated this users location for a game
 */
public class LocationUpdateService extends Service implements AmpLocationListener
{
	private final String TAG = "LocationUpdateService";
	/**
	 * 1000*60*10 = 600,000 ms, passed in onCreate as the minimum time between requested updates.
	 */
	private final int LOCATION_UPDATE_INTERVAL = 1000*60*10;//every 10 minutes
	/**
	 * Set only by the component injection at the start of onCreate, so it is null before that
	 * call.
	 */
	@Inject protected AmpLocationManager locManager;
	/**
	 * Read once in onCreate and shared by every SendLocationTask, so a later change to the
	 * session's user is not picked up.
	 */
	private String userId;

	@Override
	public void onCreate()
	{
		super.onCreate();
		((HasPbnApplicationComponent)LibraryApplication.context).getPbnComponent().inject(this);
		
		// Must follow the injection above, since locManager is only set by it; a null last fix is
		// skipped rather than posted.
		Location location = locManager.getLastLocation();
		userId = OAuthSession.getInstance().getUserId();
		if (location != null)
			new SendLocationTask(location).execute();
		// A minimum distance of 0 leaves only the time interval to throttle updates, which then
		// arrive through onLocationChanged.
		locManager.requestLocationUpdates(this, (long)LOCATION_UPDATE_INTERVAL, 0);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "destroying service");
		// Unsubscribes this listener so no new tasks start once the service is gone.
		locManager.removeUpdates(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null means the service can be started but not bound.
		return null;
	}
	
	/**
	 * An async task used to send the users location to the ocn website
	 */
	private class SendLocationTask extends AsyncTask<Void,Void,Boolean>
	{
		private Location location;
		/**
		 * creates a send location task
		 */
		public SendLocationTask(Location location)
		{
			this.location = location;
		}
		
		/**
		 * posts the location information to the ocn website
		 */
		private boolean sendLocationUpdate() 
		{
			Log.d(TAG,"have a location update");
			// A null or blank user id skips the post but still returns true, so it never opens the
			// login screen.
			if (userId != null && userId.trim().length() > 0)
			{
				Log.d(TAG, "sending update for user");
				String url = getString(R.string.ocn_host) + "users/location";
				OAuthService oAuthService = new OAuthService(url);
				LocationUpdateTO updateTO = new LocationUpdateTO(userId, location.getLatitude(), location.getLongitude(), new java.util.Date());
				// Sends the user id, coordinates and current time; the access-token check below is
				// made only after this request.
				oAuthService.sendRequestOnly(updateTO);
				
				if (!oAuthService.haveAccessToken())
				{
					Log.d(TAG,"do not access token.");
					// This is the only false result, and the only one that makes onPostExecute
					// open the login screen.
					return false;
				}
				
				if (oAuthService.isSuccess())
				{
					Log.d(TAG,"Success posting location");
				}
				else
				{
					try
					{
						// On a failed post the body is read as an error message; a
						// RuntimeException while reading it is only logged, so the background work
						// does not fail.
						ErrorMessageTO error = (ErrorMessageTO) oAuthService.getResponse(ErrorMessageTO.class);
						Log.e(TAG,"There was an error submitting Location:" + error.getErrorMessage());
					}
					catch (RuntimeException e)
					{
						Log.e(TAG,"there was an error retrieving response.",e);
					}
				}
			}
			else
			{
				Log.d(TAG,"Invalid userId. not sending update");
			}
			// Server errors also end here, so they never open the login screen.
			return true;
		}

		/*(non-Javadoc)
		 * posts the location information to the OCN website
		 */
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			Boolean locationPosted = null;
			if (location != null)
				locationPosted = sendLocationUpdate();
			return locationPosted;
		}
		
		/*(non-Javadoc)
		 *checks to make sure the location information was posted successfully
		 */
		@Override
		protected void onPostExecute(Boolean existsPreviousSession)
		{
			super.onPostExecute(existsPreviousSession);
			// Runs on the main thread after the post; false means no access token was present.
			if (!existsPreviousSession)
				showLoginActivity();
		}
	}

	@Override
	public void onLocationChanged(Location location) 
	{
		if (location != null)
			new SendLocationTask(location).execute();
	}

	@Override
	public void onLocationSourceUnavailable() 
	{
	}
	
	/**
	 *  when there is no valid OCN web server session 
	 *  present, show the GeocacheLoginActivity screen.
	 */
	public void showLoginActivity()
	{
		Intent launchIntent = new Intent(this, GeocacheLoginMenuActivity.class);
		// A Service has no activity task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.putExtra("Name", "geocache" );
		startActivity(launchIntent);
	}
}
