/*
 * Starts the location update service alongside the base services while a user is logged in. It
 * tracks bound activities in a shared set and stops the service once the last one unbinds.
 */
package com.zenvevia.amp.pbn;

import android.app.Activity;
import android.content.Intent;

import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationUserService;
import com.zenvevia.amp.pbn.map.gps_map.geocache.LocationUpdateService;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class PbnServiceManager extends ServiceManager
{
	@Inject
	public PbnServiceManager() {
	}

	private static final String TAG = "PbnServiceManager";

	/**
	 * Static, so every PbnServiceManager shares this set of bound activities; as a HashSet it
	 * keeps one entry per activity, however often that activity binds.
	 */
	private static Set<Activity> locationServiceClients;

	private Intent locationServiceIntent;

	@Override
	public void bindServices(Activity activity)
	{
		super.bindServices(activity);

		bindLocationUpdateService(activity);
	}

	@Override
	public void unbindServices(Activity activity)
	{
		super.unbindServices(activity);

		unbindLocationUpdateService(activity);
	}

	public synchronized void bindLocationUpdateService(Activity activity)
	{

		GeoLocationUserService service = GeoLocationUserService.getInstance();

		if (service.isUserLoggedIn())
		{
			if (locationServiceClients == null)
			{
				locationServiceClients = new HashSet<Activity>();
			}
			locationServiceClients.add(activity);

			locationServiceIntent = new Intent(activity,
					LocationUpdateService.class);
			activity.startService(locationServiceIntent);
		}
	}

	public synchronized void unbindLocationUpdateService(Activity activity)
	{
		if (locationServiceClients == null)
		{
			return;
		}

		locationServiceClients.remove(activity);

		// Example: after A and B bind, unbinding A leaves one client and the service keeps
		// running; unbinding B empties the set and stops the service.
		if (locationServiceClients.size() == 0 && locationServiceIntent != null)
		{
			activity.stopService(locationServiceIntent);
		}
	}
}
