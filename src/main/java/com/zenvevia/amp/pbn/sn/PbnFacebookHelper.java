/*
 * Posts tracks, geocaches and waypoints to the active Facebook session's feed. Each post method
 * takes the first name from the login name to build a title, builds a JSON-like properties string
 * from the object's fields, and fills a Bundle with name, link, picture, description, properties,
 * caption and message. requestCallBack then checks publish permissions and sends the Bundle to
 * me/feed in the background, reporting to the FacebookPostListener. Tracks also get a static map
 * URL, computed on a pool thread and appended to the message, and waypoints posted to the own
 * profile upload their photos. With no open session each method reports "Done" at once, and the
 * track and waypoint methods also signal once per stored photo.
 */
package com.zenvevia.amp.pbn.sn;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.facebook.FacebookPostListener;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocation;
import com.zenvevia.amp.pbn.map.gps_map.share.StaticMapUrlGenerator;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

public class PbnFacebookHelper extends FacebookHelper {

    /**
     * No-argument constructor marked for injection; PbnFacebookHelper_Factory calls it before
     * injecting members.
     */
    @Inject
	public PbnFacebookHelper() {
		super();
    }


    
	/**
	 * This will return the track post title for the given first name
	 */
	public String getTrackPostTitle(String firstName){
		// The fb_track_post format string receives the first name and then the extended app name,
		// in that order.
		return String.format(
				LibraryApplication.context.getResources().getString(R.string.fb_track_post),
				firstName, 
				LibraryApplication.context.getResources().getString(R.string.extended_app_name));
		
	}
	
	public void postTrack(Activity activity, Track track, String message, FacebookPostListener postAct, UploadFacebookPhotoDelegate photoDel, int compress){
		// Posts to the user's own profile by passing "me".
		postTrack(activity, track, message, postAct, photoDel, compress, "me");
	}
	
	/**
	 * @param track As the track being posted
	 * @param postAct - for request call back
	 */
	public void postTrack(Activity activity, Track track, String message, FacebookPostListener postAct, UploadFacebookPhotoDelegate photoDel, int compress, String profileId) {
		Log.d("FacebookHelper", "posting track fb");
		// Photos are read before the session check because the no-session branch needs one
		// completion signal per stored photo.
		List<WaypointsService.GPSPhoto> photos = WaypointsService.getPhotosFromDB(track.getId());
		Session session = Session.getActiveSession();
			    
	    if (session != null && session.isOpened()) {
	    	String login = getLoginName(); // Firstname Lastname 
	    	
	    	// Only the text before the first space is kept, so "Ann Lee" gives "Ann", while a name
	    	// with no space is used whole.
	    	int space = login.indexOf(" ");
	    	String first = space >= 0 ? login.substring(0, space) : login;
	    	
			String title = getTrackPostTitle(first);
			
	    	
	    	// Dates use the pattern MMM dd, yyyy h:mm AA, and distance and speeds are turned into
	    	// miles and mph strings by TrackManager. Notes is the only escaped value, so the other
	    	// values go in exactly as produced.
	    	StringBuilder sb = new StringBuilder();
	    	
	        // The notes are escaped, so a quote or backslash in them, such as Notes = say "hi",
	        // stays inside the string.
	        sb.append("{")
	        	.append("\"Start Time\":")
	        	.append("\"").append(DateFormat.format("MMM dd, yyyy h:mm AA", track.getStartTime())).append("\"")
	        	.append(",")
	        	
	        	.append("\"End Time\":")
	        	.append("\"").append(DateFormat.format("MMM dd, yyyy h:mm AA", track.getEndTime())).append("\"")
	        	.append(",")
	        	
	        	.append("\"Distance\":")
	        	.append("\"").append(TrackManager.toMilesString(track.getDistance())).append(" miles\"")
	        	.append(",")
	        	
	        	.append("\"Elapsed Time\":");
	        
            long elapsed = track.getElapsedTime();
            sb.append("\"").append(TrackManager.elapsedTimeString(elapsed)).append("\"")
            .append(",")
            
        	.append("\"Average Speed\":")
        	.append("\"").append(TrackManager.toMphString(track.getAvgSpeed())).append(" mph\"").append(",")
        	
        	.append("\"Max Speed\":")
        	.append("\"").append(TrackManager.toMphString(track.getMaxSpeed())).append(" mph\"").append(",")
	        
	        .append("\"Notes\":")
	        .append("\"").append(escapeJsonString(track.getNotes())).append("\"");
	        	
	        sb.append("}");
	        
	        Log.d("FacebookHelper", "String builder is " + sb.toString());
	        
	        
	        
	        Bundle postParams = new Bundle();
			postParams.putString("name", title);
			
			// link and picture come from string resources looked up by name, so each app build
			// supplies its own values.
			postParams.putString("link", LibraryApplication.context.getResources()
					.getString( AppDomain.getResID(LibraryApplication.context, "sn_action_link")));
			
			postParams.putString("picture", LibraryApplication.context.getResources()
					.getString( AppDomain.getResID(LibraryApplication.context, "sn_image_url")));
			
			postParams.putString("description", track.getName());
			postParams.putString("properties", sb.toString());

			// The caption is a single space rather than an empty value.
			postParams.putString("caption", " ");

			
			/* Construct the user post */
			if (message == null)
				message = " ";

			GenerateTrackMap generateTrackMapTask = new GenerateTrackMap();
			String mapUrl = null;
			try {
				// get() blocks the calling thread until the map URL is built; the task runs on the
				// thread pool, so it waits behind no other task. On interrupt or failure mapUrl
				// stays null and the post goes out without a map.
				mapUrl = generateTrackMapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, track).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			
			// Because a null message was already replaced by a space, a space counts as a user
			// message: " " gives " : " followed by the URL. Only an empty string falls back to the
			// "Check out my Track" text with the track name.
			if (mapUrl != null)
			{
				if (message != null && !message.equals("")) {
					postParams.putString("message", message + ": " + mapUrl);
				}
				else {
					postParams.putString("message", "Check out my Track " + track.getName() + ": " + mapUrl);
				}
			}
			else
			{
				postParams.putString("message", message);
			}

			// The listener hears back from requestCallBack, either at once when permissions are
			// missing or later when the request completes.
			requestCallBack(activity, postParams, postAct);
		} else {
			// let the activity know that we are all finished
			postAct.finishedFacebookRequest("Done");
			for(WaypointsService.GPSPhoto photo : photos){
				// Called once per stored photo, so with three photos the delegate hears three
				// completions even though nothing was uploaded.
				photoDel.finishedPhotoUpload();
			}
		}
	}

	/**
	 * Builds the static map URL in the background. The result is the URL itself.
	 */
	private class GenerateTrackMap extends AsyncTask<Track, Void, String>
	{
		@Override
		protected String doInBackground(Track... track) {
			// Only the start and end points are used, so points in between affect neither the
			// centre nor the zoom.
			LatLngPair startPt = track[0].getStartPoint().getPoint();
			LatLngPair endPt = track[0].getEndPoint().getPoint();
			
			// The centre is the plain average of the two endpoints; for example, latitudes 40 and
			// 42 give 41.
			double midpointLat = (startPt.latitude + endPt.latitude) / 2;
			double midPointLong = (startPt.longitude + endPt.longitude) / 2;

			// Differences are taken between the absolute values of the coordinates, and the larger
			// of the two spans picks the zoom.
			double latDiff = Math.abs(Math.abs(startPt.latitude) - Math.abs(endPt.latitude));
			double longDiff = Math.abs(Math.abs(startPt.longitude) - Math.abs(endPt.longitude));
			
			double zoomDegree;
			if(latDiff > longDiff)
				zoomDegree = latDiff;
			else
				zoomDegree = longDiff;
			

			final int MAX_ZOOM = 16;
			float minDegree = 360;
			int zoomAdjust = 0;
			// Halves 360 until it is no larger than the span, counting halvings up to 16. For a
			// 0.5 degree span, 9 halvings leave about 0.703, still above it, and the 10th gives
			// about 0.352, so zoomAdjust reaches 10. Identical endpoints run all 16 halvings.
			while ((minDegree > zoomDegree) && zoomAdjust < MAX_ZOOM) {
				minDegree /= 2;
				zoomAdjust++;
			}
			// The decrement picks the last halving whose width still exceeded the span, giving 9
			// for the 0.5 degree example and 15 for identical endpoints.
			zoomAdjust--;

			String mapUrl = StaticMapUrlGenerator.getTrackStaticMapUrl(new LatLngPair(midpointLat,
					midPointLong), startPt, endPt, zoomAdjust);
			Log.d("FacebookHelper", "Google maps url is " + mapUrl);
			
			return mapUrl;
		}
	}	
	
	/**
	 * Same calculation as GenerateTrackMap but on the calling thread, followed by an HTTP fetch of
	 * the map. The HTTP fetch must not run on the main thread.
	 */
	public String generateTrackMap(Track track){
		LatLngPair startPt = track.getStartPoint().getPoint();
		LatLngPair endPt = track.getEndPoint().getPoint();
		
		double midpointLat = (startPt.latitude + endPt.latitude) / 2;
		double midPointLong = (startPt.longitude + endPt.longitude) / 2;

		double latDiff = Math.abs(Math.abs(startPt.latitude) - Math.abs(endPt.latitude));
		double longDiff = Math.abs(Math.abs(startPt.longitude) - Math.abs(endPt.longitude));
		
		double zoomDegree;
		if(latDiff > longDiff)
			zoomDegree = latDiff;
		else
			zoomDegree = longDiff;
		

		final int MAX_ZOOM = 16;
		float minDegree = 360;
		int zoomAdjust = 0;
		while ((minDegree > zoomDegree) && zoomAdjust < MAX_ZOOM) {
			minDegree /= 2;
			zoomAdjust++;
		}
		zoomAdjust--;

		String mapUrl = StaticMapUrlGenerator.getTrackStaticMapUrl(new LatLngPair(midpointLat,
				midPointLong), startPt, endPt, zoomAdjust);
		Log.d("FacebookHelper", "Google maps url is " + mapUrl);
		
		// Unlike GenerateTrackMap, this returns the body fetched from the map URL, not the URL
		// itself.
		return new HttpAmpService(mapUrl).getString();
	}
	
	/**
	 * This will return the geocache post title for the given first name
	 */
	public String getGeocachePostTitle(String firstName){
		// The fb_geocache_post format string receives the first name and then the extended app
		// name.
		return String.format(
				LibraryApplication.context.getResources().getString(R.string.fb_geocache_post),
				firstName, 
				LibraryApplication.context.getResources().getString(R.string.extended_app_name));
	}
	
	public void postGeocache(Activity activity, GeoLocation geocache, String message, FacebookPostListener postAct, UploadFacebookPhotoDelegate photoDel){
		// Posts the geocache to the user's own profile by passing "me".
		postGeocache(activity, geocache, message, postAct, photoDel, "me");
	}
	
	public void postGeocache(Activity act, GeoLocation geocache, String message, FacebookPostListener postAct, UploadFacebookPhotoDelegate photoDel, String profileId) {
		Session session = Session.getActiveSession();
			    
	    if (session != null && session.isOpened()) {
	    	String login = getLoginName(); // Firstname Lastname 
	    	
	    	int space = login.indexOf(" ");
	    	String first = space >= 0 ? login.substring(0, space) : login;
			
	    	String title = getGeocachePostTitle(first);
	    	
	    	StringBuilder sb = new StringBuilder();
	    	
	        // Latitude and Longitude go in unquoted as bare numbers, the date uses only MMM dd,
	        // yyyy, and Description is the only escaped value.
	        sb.append("{")
				.append("\"Location\":")
				.append("\"").append(geocache.getParkName()).append("\"")
				.append(",")
				
				.append("\"Date\":")
				.append("\"").append(DateFormat.format("MMM dd, yyyy",geocache.getCreationDate())).append("\"")
				.append(",")
				
				.append("\"Latitude\":").append((geocache.getLatitude()))
				.append(",")
		        	
				.append("\"Longitude\":").append((geocache.getLongitude()))
				.append(",")
			        	
				.append("\"Difficulty\":")
				.append("\"").append(geocache.getDifficultyName()).append("\"")
				.append(",")			     
				
				.append("\"Description\":")
				.append("\"").append(escapeJsonString(geocache.getDescription())).append("\"");
	        
	        
	        
	        	
	        sb.append("}");
	        
	        Log.d("FacebookHelper", "String builder string is " + sb.toString());
	        
	        Bundle postParams = new Bundle();
			postParams.putString("name", title);
			
			postParams.putString("link", LibraryApplication.context.getResources()
					.getString( AppDomain.getResID(LibraryApplication.context, "sn_action_link")));
			
			postParams.putString("picture", LibraryApplication.context.getResources()
					.getString( AppDomain.getResID(LibraryApplication.context, "sn_image_url")));
			
			postParams.putString("description", geocache.getName());
			postParams.putString("properties", sb.toString());

			postParams.putString("caption", " ");

			if (message == null)
				message = " ";
			// No map is added here; the message is sent as given, or as a single space when it was
			// null.
			postParams.putString("message", message);

			requestCallBack(act, postParams, postAct);	
		} else {
			// let the activity know that we are all finished
			postAct.finishedFacebookRequest("Done");
		}
	}
	
		
	public void postWaypoint(Activity activity, Waypoint waypoint, String message, FacebookPostListener postAct, UploadFacebookPhotoDelegate photoDel, int compress) {
		// Posts the waypoint to the user's own profile by passing "me".
		postWaypoint(activity, waypoint, message, postAct, photoDel, compress, "me");
	}
	
	/**
	 * This will return the waypoint post title for the given first name
	 */
	public String getWaypointPostTitle(String firstName){
		// The fb_waypoint_post format string receives the first name and then the extended app
		// name.
		return String.format(
				LibraryApplication.context.getResources().getString(R.string.fb_waypoint_post),
				firstName, 
				LibraryApplication.context.getResources().getString(R.string.extended_app_name));
	}
	
	/**
	 * @param waypoint - the waypoint being posted
	 * @param message - The message the user entered
	 * @param postAct - for request call back
	 * @param profileId - Only used if post is for photo
	 */
	public void postWaypoint(Activity activity, Waypoint waypoint, String message, FacebookPostListener postAct, UploadFacebookPhotoDelegate photoDel, int compress, String profileId) {		
		// Photos are read up front so that both branches can iterate them.
		List<WaypointsService.GPSPhoto> photos = WaypointsService.getPhotosFromDB(waypoint.getId());
		Session session = Session.getActiveSession();
			    
	    if (session != null && session.isOpened()) {
	    	String login = getLoginName(); // Firstname Lastname 
	    	
	    	Log.d("FacebookHelper", "login:" + login);
	    	
	    	int space = login.indexOf(" ");
	    	String first = space >= 0 ? login.substring(0, space) : login;
			
	    	String title = getWaypointPostTitle(first);
	    	
	    	StringBuilder sb = new StringBuilder();
	    	
	        sb.append("{")
        	.append("\"Date\":")
        	.append("\"").append(DateFormat.format("MMM dd, yyyy h:mm AA", waypoint.getDate())).append("\"")
        	.append(",")
	        	
        	.append("\"Latitude\":").append((waypoint.getPoint().latitude))
        	.append(",")
	        	
        	.append("\"Longitude\":").append((waypoint.getPoint().longitude))
        	.append(",")
	        	
	        
	        .append("\"Notes\":")
	        .append("\"").append(escapeJsonString(waypoint.getNotes())).append("\"");
	        	
	        sb.append("}");
	        
	        Log.d("FacebookHelper", "String builder string is " + sb.toString());
	        
	        Bundle postParams = new Bundle();
			postParams.putString("name", title);
			
			postParams.putString("link", LibraryApplication.context.getResources()
					.getString( AppDomain.getResID(LibraryApplication.context, "sn_action_link")));
			
			postParams.putString("picture", LibraryApplication.context.getResources()
					.getString( AppDomain.getResID(LibraryApplication.context, "sn_image_url")));
			
			postParams.putString("description", waypoint.getName());
			postParams.putString("properties", sb.toString());

			postParams.putString("caption", " ");

			if (message == null)
				message = " ";
			postParams.putString("message", message);

			// The feed request is queued and this call returns at once; the photo uploads below do
			// not wait for the feed callback.
			requestCallBack(activity, postParams, postAct);
			
			// upload the waypoint's photos when posting to the user's own profile
			if(profileId.equalsIgnoreCase("me") && waypoint.hasPhotos()){
				// Photos are uploaded only for the own profile ("me" in any case) and only when
				// the waypoint reports having photos. Each upload gets an empty caption and
				// reports to photoDel.
				Log.d("FacebookHelper", "also do photos");
				for(WaypointsService.GPSPhoto photo : photos){
					Log.d("FacebookHelper", "uploading photo:" + photo.getPhotoPath());
					uploadPhoto(activity, photo.getPhotoPath(), "", photoDel, compress);
				}
			}
			
		} else {
			// let the activity know that we are all finished
			postAct.finishedFacebookRequest("Done");
			for(WaypointsService.GPSPhoto photo : photos){
				photoDel.finishedPhotoUpload();
			}
			
		}
	}

	/**
	 * Escapes backslashes and quotes so the value can sit inside a quoted properties string.
	 */
	private static String escapeJsonString(String value) {
		// Backslashes are doubled before quotes are escaped, because the reverse order would also
		// double the backslash just added before each quote. For example, a"b\c becomes a\"b\\c.
		// Null is passed through, and the StringBuilder then appends the text null between the
		// quotes.
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * If the session is no longer open at this point, the method returns without calling the
	 * listener.
	 */
	private void requestCallBack(Activity activity, Bundle postParams,
			final FacebookPostListener postAct) {
		Session session = Session.getActiveSession();	
			    
	    if (session != null && session.isOpened()) {
	    	List<String> permissions = session.getPermissions();
	        // If any permission in PERMISSIONS is missing, publish permissions are requested and
	        // the post is reported as failed (null) at once. The post is not sent or retried.
	        if (!isSubsetOf(PERMISSIONS, permissions)) {
	        	
	        	// we need to get new permissions
	            Session.NewPermissionsRequest newPermissionsRequest = new Session
	                    .NewPermissionsRequest(activity, PERMISSIONS);
	            session.requestNewPublishPermissions(newPermissionsRequest);

	            // let the activity know that nothing was posted
	        	postAct.finishedFacebookRequest(null);
	        	
	        	
	        } else {
	        
			    Request.Callback callback= new Request.Callback() {
					@Override
					public void onCompleted(Response response) {		           	
				        // let the activity know we are done; a failed request reports null
				        postAct.finishedFacebookRequest(response.getError() == null ? "Done" : null);
					}
					
		    	};
	
		    	// Always targets me/feed. RequestAsyncTask sends the request off the calling
		    	// thread, so the result reaches the listener only through the callback.
		    	Request request = new Request(session, "me/feed", postParams, 
		                             HttpMethod.POST, callback);
	
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
	        }
	    }
	}
}
