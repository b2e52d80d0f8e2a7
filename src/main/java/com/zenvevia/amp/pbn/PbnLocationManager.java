/*
 * Location manager that checks nearby geolocations in the background on each location update and
 * marks those within a minimum distance as found for a logged-in user. onLocationChanged may swap
 * in a fake location, then starts a HandleLocationUpdateTask when a listener is registered and the
 * support_geocache flag is set. The task fetches geolocations, carries found flags over from the
 * static cache, marks hits through GeoLocationUserService and publishes each hit to the listener
 * on the UI thread. The listener is refused while the mock-location setting is on, and the static
 * cache is shared by all instances until clearGeoLocations resets it.
 */
package com.zenvevia.amp.pbn;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.locations.GoogleLocationManager;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocation;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationManager;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationUserService;

import java.util.List;

import javax.inject.Inject;

public class PbnLocationManager extends  GoogleLocationManager {

	private static final String TAG = "PbnLocationManager";
    /**
     * Last fetched list, shared by all instances and replaced from the background task on each
     * check.
     */
    private static List<GeoLocation> geolocations;
	private AmpGeoLocationListener geoLocationListener;
    /**
     * -1 means the setting has not been read yet; the first check reads it from domain settings.
     */
    private int geoLocationMinAccuracy = -1;

    @Inject
    public PbnLocationManager(Context ctx) {
        super(ctx);
	}

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // The fake location replaces the real one only after super has already handled the real
        // location.
        if (useFake()) {
            location = getFakeLocation();
        }

        if (geoLocationListener != null && LibraryApplication.context.getResources().getBoolean(R.bool.support_geocache)) {
            new HandleLocationUpdateTask(location).execute((Void) null);
        }
    }

	public void registerGeoLocationListener(AmpGeoLocationListener geoLocationListener_){
        ContentResolver resolver = getContext().getContentResolver();
        String cheat = Settings.Secure.getString(resolver, Settings.Secure.ALLOW_MOCK_LOCATION);
        // When the secure allow-mock-location setting reads "1", the listener is cleared instead
        // of stored, so onLocationChanged starts no checks; "registered" is logged either way.
        if("1".equals(cheat)){
            Log.d(TAG, "no cheating");
            geoLocationListener = null;
        } else {
            geoLocationListener = geoLocationListener_;
        }


        Log.d(TAG, "registered geoLocation listener");
	}

	public void unregisterGeoLocationListener(){
		geoLocationListener = null;
	}

	public static void clearGeoLocations(){
		// After this the next check carries no found flags over from earlier lists.
		geolocations = null;
	}

    /**
     * Checks the current location against the visible geolocations off the main thread
     * and reports each newly found one to the registered listener.
     */
    private class HandleLocationUpdateTask extends AsyncTask<Void, GeoLocation, Boolean> {

        Location location;

        public HandleLocationUpdateTask(Location location) {
            this.location = location;
        }

        @Override
        protected Boolean doInBackground(Void... unused) {
            return checkGeoLocations(location);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!result && geoLocationListener != null) {
            }
        }

        @Override
        protected void onProgressUpdate(GeoLocation... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread; the listener may have been unregistered since the item was
            // published.
            if (geoLocationListener != null) {
                geoLocationListener.foundGeoLocation(progress[0]);
            }
        }

        public boolean checkGeoLocations(Location mostRecentLocation) {

            // if min accuracy is not set, see if we can get it:
            if (geoLocationMinAccuracy == -1) {
                String minAccuracyStr = LibraryApplication.getAppDomainSetting("GeocacheMinAccuracyMeters");
                if (minAccuracyStr != null && minAccuracyStr.trim().length() > 0) {
                    geoLocationMinAccuracy = Integer.parseInt(minAccuracyStr);
                }
            }
            Log.d(TAG, "min accuracy:" + geoLocationMinAccuracy);

            // With the -1 default no distance satisfies distance <= accuracy, since distanceTo is
            // never negative, so nothing is found until the setting exists.
            float accuracy = geoLocationMinAccuracy;
            Log.d(TAG, "accuracy:" + accuracy);

            List<GeoLocation> fetchedGeoLocations = GeoLocationManager.getGeoLocations(mostRecentLocation, false);

            // The fresh list replaces the cached one; the found flags of the cached geolocations
            // carry over, so found flags persist between updates.
            if (geolocations != null) {
                // A fetched item is flagged found if any cached item with the same id was found,
                // which compares every cached item against every fetched one.
                for (GeoLocation cached : geolocations) {
                    for (GeoLocation fetched : fetchedGeoLocations) {
                        if (cached.isFound() && cached.getId().equals(fetched.getId())) {
                            fetched.setFound(true);
                        }
                    }
                }
            }
            geolocations = fetchedGeoLocations;

            // Read once per check; while the user is logged out nothing is marked.
            boolean isLoggedIn = GeoLocationUserService.getInstance().isUserLoggedIn();
            boolean result = true;

            // mark each visible, not yet found location within range as found:
            for (GeoLocation geoLocationItem : geolocations) {

                if (geoLocationItem.isVisible() && !geoLocationItem.isFound()) {

                    Location geoLocation = new Location("none");
                    geoLocation.setLatitude(geoLocationItem.getLatitude());
                    geoLocation.setLongitude(geoLocationItem.getLongitude());
                    float distance = mostRecentLocation.distanceTo(geoLocation);

                    // For example, with accuracy 30 an item 25 m away is marked found and one 31 m
                    // away is not.
                    if (isLoggedIn && distance <= accuracy) {
                        geoLocationItem.setFound(true);
                        Log.d(TAG, "FOUND GEOLOCATION!!" + geoLocationItem.getName());
                        GeoLocationUserService geoLocationUserService = GeoLocationUserService.getInstance();
                        boolean marked = geoLocationUserService.markFound(geoLocationItem);
                        // A failed markFound keeps the local found flag but makes the task return
                        // false.
                        if (!marked) {
                            result = false;
                        }

                        if (geoLocationListener != null) {
                            // Delivers the item to onProgressUpdate on the UI thread.
                            publishProgress(geoLocationItem);
                        }
                    }
                }
            }
            return result;
        }
    }

	public interface AmpGeoLocationListener {

		public void foundGeoLocation(GeoLocation geoLocation);

		public void showLoginActivity();

	}
}
