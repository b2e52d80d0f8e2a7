/*
 * Shows one geocache's details, its challenge status and its ratings, and lets a user who has
 * found it rate it. onCreate reads the intent extras and wires the map button. Each onResume reads
 * the extras again, fills the views through setupGeocache, starts GetRatingsTask to fetch the
 * average and the user's own rating, and then sets up the top button from isFound. Location
 * updates call setupGeocache again with the new position. sendRating posts in the background; on
 * success updateRating adjusts averageRating, numRatings and myRating locally, and on access
 * denied the rating waits in ratingToUpdate until onActivityResult resends it after login.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.http.OAuthService;
import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.RatingResponseTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.RatingTO;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;
import com.google.gson.JsonSyntaxException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GeocacheDetailActivity - shows Detail for a Geocache
 */
public class GeocacheDetailActivity extends OcnActivity implements AmpLocationListener {

	private static final String TAG = "GeocacheDetailActivity";
	
	/**
	 * Read from the GeocacheId intent extra, and used both to load the geocache and to build every
	 * rating URL.
	 */
	String geocacheId;
	/**
	 * PointValue extra, or -1 when absent. A value of 0 or more overrides the objective's point
	 * value in the points view.
	 */
	private int pointValue;
	
	@Inject protected PbnNavigationManagerImpl navManager;
	
	GeoLocation geocache;
	
	/**
	 * averageRating, myRating and numRatings are filled by GetRatingsTask and changed by
	 * updateRating. A myRating of 0 or less is treated as the user having no rating yet.
	 */
	private float averageRating;
	private float myRating;
	private float numRatings;
	
	/**
	 * Set only by setupGeocache and never cleared in this class. It decides whether the top button
	 * rates the geocache or opens challenge details.
	 */
	private boolean isFound;
	
	/**
	 * Decides whether the map opens in view-only mode. It follows the challenge status, and is
	 * forced true once the geocache is found.
	 */
	private boolean isParticipating;
	
	private String challengeId;
	
	/**
	 * Holds a rating after an access-denied reply so onActivityResult can resend it. It is set to
	 * -1 once resent.
	 */
	private float ratingToUpdate;
	
	private final String RATING_URL = "geolocations/ratings/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showSponsorBar = true;
		super.onCreate(savedInstanceState);

		((PbnActivityComponent) getComponent()).inject(this);
		
		// set up the detail page
		geocacheId = getIntent().getStringExtra("GeocacheId");
		pointValue = getIntent().getIntExtra("PointValue", -1);
		Log.d(TAG, "passed geocacheId:" + geocacheId);
		locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		challengeId = getIntent().getStringExtra("ChallengeId");
		
		// Only the map button is wired here. The top button depends on isFound, so it is set up in
		// onResume after setupGeocache.
		setupViewMapButton();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The extras are read again on each resume, so setupGeocache and the rating requests below
		// use the current intent values.
		geocacheId = getIntent().getStringExtra("GeocacheId");
		pointValue = getIntent().getIntExtra("PointValue", -1);
		locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		challengeId = getIntent().getStringExtra("ChallengeId");
		
		// setupGeocache needs a Location before any update arrives, so a fix at latitude and
		// longitude 0.0 is passed here. onLocationChanged later rebuilds the views with the real
		// position.
		Location tempLoc = new Location("none");
		tempLoc.setLatitude(0.0);
		tempLoc.setLongitude(0.0);
		setupGeocache(tempLoc);
				
		// Runs the rating requests off the UI thread. Its onPostExecute updates the fields and the
		// average rating view.
		GetRatingsTask task = new GetRatingsTask();
		task.execute((Void) null);
		
		// Must follow setupGeocache, because that call sets the isFound value that picks this
		// button's label.
		setupRateOrGeocacheDetailsButton();	
		
	}
	
	/**
	 * Fill in the Rating UI elements to display the average rating, if there is one.
	 * If it's never been rated, just use 0
	 */
	private void updateUIForAverageRating() {
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		TextView ratingText = (TextView) findViewById(R.id.avg_rating);
		
		ratingBar.setRating(averageRating);
		DecimalFormat df = new DecimalFormat("0.0");
		// An average of exactly 0 means no ratings, so N/A is shown. Otherwise one decimal is
		// shown, for example 4 shows as 4.0. The bar is set first in either case.
		if (averageRating == 0) {
			ratingText.setText("N/A");
		} else {
			ratingText.setText(df.format(averageRating));
		}
		
	}
	
	/**
	 * Use our current location to set up the geocache if there is one
	 */
	private void setupGeocache(final Location location) {
		
		// load in the geocache
		geocache = GeoLocationManager.getGeoLocation(geocacheId, location);
		
		TextView pointsLabel = (TextView) findViewById(R.id.points_label);
		TextView pointsView = (TextView) findViewById(R.id.points);
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView dateView = (TextView) findViewById(R.id.date);
		TextView locationView = (TextView) findViewById(R.id.location);
		TextView distanceView = (TextView) findViewById(R.id.distance);
		TextView difficultyView = (TextView) findViewById(R.id.difficulty);
		TextView descriptionView = (TextView) findViewById(R.id.description);
		TextView statusView = (TextView) findViewById(R.id.status_text);
		ArrayList<String> challengeIds = GeoLocationManager.getChallengeIdsForLocation(geocache.getId());
		// With no challenge passed in the intent, the first challenge for this location is used;
		// a location with no challenge has no objective and no challenge status.
		if (this.challengeId == null && challengeIds != null) {
			challengeId = challengeIds.get(0);
		}
		Objective objective = GeoLocationManager.getObjectiveFromGeoLocation(geocache, geocache.getId(), challengeId);
		
		// Points come from the intent when it carries 0 or more, and otherwise from the objective.
		// If both are negative, the label and the value are hidden. For example, PointValue 25
		// shows 25 whatever the objective holds.
		if (pointValue > -1) {
			pointsView.setText(Integer.toString(pointValue));
		} else if (objective.getPointValue() >= 0) {
			pointsView.setText(Integer.toString(objective.getPointValue()));
		} else {
			pointsView.setVisibility(View.INVISIBLE);
			pointsLabel.setVisibility(View.INVISIBLE);
		}
			
		titleView.setText(geocache.getName());
		
		Date creationDate = geocache.getCreationDate();
		// When the geocache has no creation date, the date view keeps its layout text.
		if (creationDate != null) {
			String dateString = "<b>Date:</b>  " + DateFormat.format("M/d/yyyy", creationDate);
			dateView.setText(Html.fromHtml(dateString));
		}		
		
		String locationString = "<b>Location:</b>  " + geocache.getParkName();
		locationView.setText(Html.fromHtml(locationString));
		
		String distanceString;
		// A distance of -1 is shown as N/A. Any other value is formatted by
		// TrackManager.toMilesString.
		if (geocache.getDistance() == -1) {
			distanceString = "<b>Distance:</b>  N/A";
		} else {
			distanceString = "<b>Distance:</b>  " + TrackManager.toMilesString(geocache.getDistance());
		}
		distanceView.setText(Html.fromHtml(distanceString));
		
		String difficultyString = "<b>Difficulty:</b>  " + geocache.getDifficultyName();
		difficultyView.setText(Html.fromHtml(difficultyString));
		
		//description text
		descriptionView.setText(geocache.getDescription());
		
		//challenge status
		int status = objective.getChallenge() == null ? 0 : GeoLocationManager.getChallengeStatus(objective.getChallenge());
		// A missing challenge gives status 0, which matches none of these branches and leaves the
		// status text unchanged. Statuses 3 and 4 show a message in the expired color and clear
		// isParticipating; status 1 shows the in-progress text and sets it.
		if (status == 3) {
			statusView.setText(getString(R.string.geocache_not_registered));
			statusView.setTextColor(getResources().getColor(R.color.expired_color));
			isParticipating = false;
		} else if (status == 4) {
			statusView.setText(getString(R.string.geocache_not_available));
			statusView.setTextColor(getResources().getColor(R.color.expired_color));
			isParticipating = false;
		} else if (status == 1) {
			statusView.setText(getString(R.string.geocache_inprogress));
			statusView.setTextColor(getResources().getColor(R.color.in_progress_color));
			isParticipating = true;
		}
		
		// completed status overrides the challenge status
		if (geocache.isFound() || objective.isFound()) {
			statusView.setText(getString(R.string.geocache_completed));
			statusView.setTextColor(getResources().getColor(R.color.completed_color));
			isFound = true;
			isParticipating = true;
		}
		
	}
	
	/**
	 * Set up the View Map button. This button will show the map screen, but
	 * limit control to only this location
	 */
	private void setupViewMapButton() {
		Button mapButton = (Button) findViewById(R.id.map_button);
		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// navManager picks the map activity class for this intent. The extras below limit
				// the map to this single geocache.
				Intent intent = new Intent();
				navManager.setGpsMapClass(intent);
				
				// show only the current location
				ArrayList<String> ids = new ArrayList<String>();
				ids.add(geocacheId);
				intent.putStringArrayListExtra("GeocacheIds", ids);
				intent.putExtra("Name", "Advanced GPS Map");
				intent.putExtra("hidesponsor", true);
				
				// don't display location if not participating
				if (!isParticipating) {
					intent.putExtra("viewGeocacheMode", true);
					intent.putExtra("isParticipating", false);
				}
				
				startActivity(intent);
				
			}
		});
	}
	
	private void setupRateOrGeocacheDetailsButton() {
		Button topButton = (Button) findViewById(R.id.challenge_details_button);
		// Only the label is decided here. The click handler checks isFound again at click time.
		if (isFound) {
			topButton.setText(R.string.rate_it_button);
		}
		topButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				if (!isFound) {
					// A null list does nothing, and an empty list shows a toast. Otherwise the
					// first challenge id opens GeocacheGameDetailActivity.
					ArrayList<String> challengeIds = GeoLocationManager.getChallengeIdsForLocation(geocache.getId());
					if (challengeIds != null) {
						if (challengeIds.size() > 0) {
							Intent intent = new Intent(GeocacheDetailActivity.this, GeocacheGameDetailActivity.class);
							intent.putExtra("GameId", challengeIds.get(0));
							intent.putExtra("Name", "geocache");
							startActivity(intent);
						} else {
							Toast.makeText(GeocacheDetailActivity.this, "No active challenges found for this location", Toast.LENGTH_LONG).show();
						}
					}
					
				} else {
					// Rating requires a logged-in user; a user who is not logged in only sees a
					// toast.
					GeoLocationUserService userService = GeoLocationUserService.getInstance();
					if (!userService.isUserLoggedIn()) {
						showNotLoggedInMessage();
					} else {
						showRateDialog();
					}
				}
				
			}
		});
	}
	
	/**
	 * This user is not logged in, show a message
	 */
	private void showNotLoggedInMessage() {
		Toast.makeText(this, getString(R.string.log_in_to_rate), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Build a modal dialog that offers a rating UI, with options to cancel or save
	 */
	private void showRateDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme);
		dialog.setContentView(R.layout.geocache_rate_dialog);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
		Button doneButton = (Button) dialog.findViewById(R.id.done_button);
		
		final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingbar);
		// The dialog starts from the user's own rating when they have one. A value of 0 or less
		// leaves the bar at its default.
		if (myRating > 0) {
			ratingBar.setRating(myRating);
		}
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send runs in the background, so the dialog closes without waiting for the
				// reply.
				sendRating(ratingBar.getRating());
				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Forward the Rating to PBN, and capture the result
	 */
	private boolean sendRating(final float rating) {
		boolean success = false;
		
		OAuthSession session = OAuthSession.getInstance();
		final RatingTO ratingTO = new RatingTO(geocacheId, session.getUserId(), rating);
		
		// The rating goes to the same per-user URL that getUserRating reads: host, RATING_URL,
		// geocacheId, a slash, then the user id.
		String url = getResources().getString(R.string.ocn_host) + RATING_URL + geocacheId + "/" + session.getUserId();
		final HttpAmpService httpService = new OAuthService(url);
		// The request is sent in the background, and its result is shown on the UI thread.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				httpService.sendRequestOnly(ratingTO);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// On success only the local values are adjusted; the server's ratings are not
				// fetched again.
				if (httpService.isSuccess()) {
					updateRating(rating);
				} else if (httpService.accessDenied()) {
					// Kept so the rating can be sent again in onActivityResult once the user returns
					// from logging in.
					ratingToUpdate = rating;
					showLoginActivity();
				} else {
					Toast.makeText(GeocacheDetailActivity.this, "There was an error submitting your rating. Please try " +
							"again later.", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
		
		return success;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// Each location change reloads the geocache with the new location and refills every detail
		// view.
		setupGeocache(location);
	}
	
	/**
	 * Display the new rating in place of the old average.
	 */
	private void updateRating(float newRating) {
		
		Log.d(TAG, "averageRating:" + averageRating);
		Log.d(TAG, "myRating:" + myRating);
		Log.d(TAG, "numRatings:" + numRatings);
		
		// changing an existing rating replaces it in the average instead of adding one
		if (myRating > 0) {
			// Replacing a rating, for example: averageRating 4.0, numRatings 3, myRating 2 and
			// newRating 5 give (12 - 2 + 5) / 3 = 5.0, and the count stays 3.
			averageRating = ((averageRating * numRatings) - myRating + newRating) / numRatings;
			Log.d(TAG, "new avg rating:" + averageRating);
			
		} else {
			// Adding a rating, for example: averageRating 4.0, numRatings 3 and newRating 5 give
			// (12 + 5) / 4 = 4.25, and numRatings becomes 4. With numRatings 0, the result is just
			// newRating.
			averageRating = ((averageRating * numRatings) + newRating) / (numRatings + 1);
			numRatings++;
			Log.d(TAG, "new avg rating:" + averageRating);
			Log.d(TAG, "new num ratings:" + numRatings);
		}
		// Stored so that a second change during the same visit replaces this rating instead of
		// adding another.
		myRating = newRating;
		
		updateUIForAverageRating();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// returning from the login screen
		if (requestCode == 56446 && resultCode == RESULT_OK) {
		    // Only a rating stored after an access-denied response is sent again here; it is reset
		    // to -1 afterwards so it cannot be sent twice. Its starting value of 0 also passes
		    // this check.
		    if (ratingToUpdate >= 0) {
		    	sendRating(ratingToUpdate);
		    	ratingToUpdate = -1;  //reset
		    }
		}
	}
	
	/**
	 * Fetches the average rating and the rating count, then the user's own rating when a user id
	 * is present, all in doInBackground. The results stay in the response fields until
	 * onPostExecute copies them on the UI thread.
	 */
	private class GetRatingsTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * -1 marks a value that was not received, and onPostExecute copies only values of 0 or
		 * more.
		 */
		private float averageRatingResponse = -1;
		private float myRatingResponse = -1;
		private int numberOfRatingsResponse = -1;
		
		@Override
		protected Void doInBackground(Void... params) {
			getRating();
			
			OAuthSession session = OAuthSession.getInstance();
			Log.d(TAG, "checking for userId");
			String userId = session.getUserId();
			// A null or blank user id skips the per-user request, which leaves myRatingResponse at
			// -1.
			if (userId != null && userId.trim().length() != 0) {
				getUserRating();
			} else {
				Log.d(TAG, "no user id. don't get user rating");
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Only the average refreshes the rating view. The count and the user's own rating are
			// stored for updateRating and the rate dialog.
			if (averageRatingResponse >= 0) {
				averageRating = averageRatingResponse;
				updateUIForAverageRating();
			}
			
			if (numberOfRatingsResponse >= 0) {
				numRatings = numberOfRatingsResponse;
			}
			
			if (myRatingResponse >= 0) {
				myRating = myRatingResponse;
			}
		}
		
		/**
		 * Perform an HTTP GET and retrieve the ratings asynchronously from the server.
		 */
		private boolean getRating() {
			boolean successfulResponse = false;
			// Only the online mode makes a request; otherwise nothing is fetched.
			if (ConnectionModeService.getCurrentMode() != ConnectionModeService.MODE_ONLINE) {
				Log.e(TAG, "No network connection;");
			} else {
				// Set to 0 whenever the mode is online, so a failed or unparsable reply still
				// makes onPostExecute show N/A instead of the old average.
				averageRatingResponse = 0;
				String url = getResources().getString(R.string.ocn_host) + RATING_URL + 
						geocacheId;
				Log.d(TAG, "average rating request:" + url);
				
				HttpAmpService httpSvc = new HttpAmpService(url);
				RatingResponseTO response = null;
				try {
					// A JSON syntax error is logged and leaves response null, so the count stays
					// -1 and the method returns false.
					response = (RatingResponseTO) httpSvc.getJsonForGet(RatingResponseTO.class);
					
				} catch (JsonSyntaxException e) {
					Log.e(TAG, "There was an error parsing the rating response.", e);
				}
				
				if (response != null) {
					Log.d(TAG, "average rating response:" + response.toString());
					averageRatingResponse = (float)response.getRating();
					numberOfRatingsResponse = response.getNumberOfRatings();
				}
				
				successfulResponse = (response != null);
			}
			
			return successfulResponse;
		}
		
		/**
		 * Use this method to pass the user's specific rating from PBN to their device
		 */
		private boolean getUserRating() {
			OAuthSession session = OAuthSession.getInstance();
			boolean successfulResponse = false;
			if (ConnectionModeService.getCurrentMode() != ConnectionModeService.MODE_ONLINE) {
				Log.e(TAG, "No network connection;");
			} else {
				String url = getResources().getString(R.string.ocn_host) + RATING_URL + 
						geocacheId + "/" + session.getUserId();
				Log.d(TAG, "accessing url:" + url);
				
				HttpAmpService httpService = new OAuthService(url);
				// myRatingResponse is set only when a JSON object came back, the request succeeded
				// and the object holds a numeric Rating. A JSONException leaves it at -1.
				JSONObject obj = httpService.getJsonForGet();
				if (obj != null) {
					Log.d(TAG, "have response:" + obj.toString());
					
					try {
						if (httpService.isSuccess()) {
							
							myRatingResponse = (float) obj.getDouble("Rating");
							
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				successfulResponse = httpService.isSuccess();	
			}
			
			return successfulResponse;
		}
	}
	
}
