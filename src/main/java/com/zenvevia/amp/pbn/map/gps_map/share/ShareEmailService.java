/*
 * Keeps the list of addresses that shares are emailed to, stored as rows of the ShareEmail table
 * in the user database, and posts JSON describing waypoints, tracks and geocaches to the data
 * service for emailing or export. getSavedEmails loads every row into a static cache and returns
 * only the SOS or non-SOS entries. saveEmails writes that whole cache back. Each send method
 * builds a payload with one of the static generate*Json helpers, adds a ToEmailList of active
 * non-SOS addresses, and posts it to a URL built from the injected hostProvider. Display names for
 * the two kinds of sharing live in shared preferences.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.di.HasPbnApplicationComponent;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocation;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareEmailService {
	public static String TAG = "ShareEmailService";
	/**
	 * Paths are joined as data-service URL, then the send or export path, then an item suffix; for
	 * example SEND_EMAIL_URL plus SEND_TRACK_URL gives "EmailService.svc/sendemail/track".
	 */
	public static String SEND_EMAIL_URL = "EmailService.svc/sendemail/";
	public static String EXPORT_URL = "EmailService.svc/export/";
	public static String SEND_WYPT_URL = "waypoint";
	public static String SEND_TRACK_URL = "track";
	public static String SEND_GEOCACHE_URL = "geocache";
	/**
	 * Preferences file that holds the SOS and non-SOS display names.
	 */
	public static final String PREFS_NAME = "SharePrefs";
	/**
	 * Cache of every ShareEmail row, SOS and non-SOS alike, refilled by getSavedEmails and written
	 * back by saveEmails. It stays null until the first load, and saveEmails does nothing until
	 * then. getSavedEmails returns these same objects, so edits made to them are what saveEmails
	 * persists.
	 */
	private static List<ShareObject> emails = null;
    
	/**
	 * Needed by the instance send and export methods to build their URLs. A static method can't
	 * reach it.
	 */
	@Inject
	protected HostProvider hostProvider;

	/**
	 * Injects itself through the application component, so hostProvider is filled even when the
	 * object is made with new. This requires LibraryApplication.context to implement
	 * HasPbnApplicationComponent, or the cast throws.
	 */
	@Inject
	public ShareEmailService() {
    	((HasPbnApplicationComponent)LibraryApplication.context).getPbnComponent().inject(this);
	}

	/**
	 * Replaces the table with the cache: every row is deleted and each cached entry is inserted
	 * again, and its id is reset to the new row id. The lock is held for the whole
	 * delete-and-insert sequence.
	 */
	public static void saveEmails()
	{
		if (emails != null)
		{
			DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
			
			try {
				database.lock();
				// A null where clause removes every row, so ids held outside the cache no longer
				// match any row after this.
				database.delete("ShareEmail", null);
				for (ShareObject obj : emails)
				{
					// The cast requires every cached entry to be a ShareEmail.
					ShareEmail email = (ShareEmail) obj;
					Log.d(TAG, "in saveEmails.  saving address + " + email.getAddress() + " sos:" + email.isSos());
					ContentValues values = new ContentValues();
					values.put("EmailAddress", email.getAddress());
					// Booleans are stored as the text "true" or "false" and read back with
					// Boolean.parseBoolean.
					values.put("Active", Boolean.toString(email.isShareWith()));
					values.put("isSos", Boolean.toString(email.isSos()));
					int id = (int) database.insert("ShareEmail", values);
					email.setId(id);
				}
			} finally {
				database.unlock();
			}
		}
	}
	
	/**
	 * Reloads all rows into the cache and then returns a new list holding only the entries whose
	 * SOS flag matches. For example, with rows a (non-SOS) and b (SOS), passing false returns [a]
	 * while the cache keeps both.
	 */
	public static List<ShareObject> getSavedEmails(boolean isSos)
	{
		Log.d(TAG, "Getting saved emails sos value " + isSos);
		// Replacing the cache drops any unsaved edits made to the entries from the previous load.
		emails = new ArrayList<ShareObject>();
		String query = "Select * from ShareEmail";
		Log.d(TAG, "Query:" + query);

		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		
		try {
			database.lock();
			Cursor cursor = database.rawQuery(query);
			while (cursor.moveToNext())
			{
				int id = cursor.getInt(cursor.getColumnIndex("ID"));
				String address = cursor.getString(cursor.getColumnIndex("EmailAddress"));
				// parseBoolean gives false for anything other than "true" in any case, including
				// null.
				boolean active = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Active")));
				boolean newSos = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isSos")));
				emails.add(new ShareEmail(id, address, active, newSos));
			}
			cursor.close();
		} finally {
			database.unlock();
		}
		List<ShareObject> subEmails = new ArrayList<ShareObject>();
		for (ShareObject email : emails)
		{
			// Reads the private field directly, which is allowed because the nested class is
			// inside this class.
			if (email.isSos == isSos)
			{
				subEmails.add(email);
			}
		}

		return subEmails;
	}
	
	/**
	 * Inserts one row marked active and returns an object carrying the row id. The entry is not
	 * added to the static cache, so saveEmails, which rewrites the table from the cache, keeps it
	 * only after getSavedEmails has reloaded.
	 */
	public static ShareEmail saveNewEmail(String email, boolean isSos)
	{
		ContentValues values = new ContentValues();
		values.put("EmailAddress", email);
		values.put("Active", Boolean.toString(true));
		values.put("isSos", Boolean.toString(isSos));
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		
		long id;
		try {
			database.lock();
			id = database.insert("ShareEmail", values);
		} finally {
			database.unlock();
		}

		return new ShareEmail((int)id, email, true, isSos);
	}
	
	/**
	 * Inserts the entry or updates it by id. It returns the existing id after an update, 0 when a
	 * blank address removed the row, and the new row id after an insert. An id of 0 skips the
	 * lookup and always inserts.
	 */
	public static int updateEmail(ShareEmail email)
	{
		Log.d(TAG, "begin updateEmail");
		boolean emailExists = false;
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		int newID;
		try {
			database.lock();
			
			if (email.getId() != 0)
			{
				// Any matching row marks the entry as existing; the loop body only sets the flag.
				Cursor cursor = database.rawQuery("Select ID FROM ShareEmail WHERE ID = " + email.getId());
				while (cursor.moveToNext())
				{
					Log.d(TAG, "Email exists");
					emailExists = true;
				}
				
				cursor.close();
			}
			newID = email.getId();
			ContentValues values = new ContentValues();
			values.put("EmailAddress", email.getAddress());
			values.put("Active", Boolean.toString(email.isShareWith()));
			values.put("isSos", Boolean.toString(email.isSos()));
			Log.d(TAG, "Updating email " + email.getAddress() + " with sos:" + email.isSos());
			if (emailExists)
			{
				//if the email field has been blank, then delete
				Log.d(TAG, "updating");
				// An address that is blank after trimming removes the row instead of updating it.
				// A null address throws here.
				if (email.getAddress().trim().equals(""))
				{
					int deleted = deleteEmail(email);
					if (deleted > 0)
					{
						// 0 tells the caller the row is gone. If nothing was deleted, the old id
						// is returned unchanged.
						newID = 0;
					}
				}
				else {
					database.update("ShareEmail", values, "ID=" + email.getId());
				}
			}
			else {
				Log.d(TAG, "inserting");
				//insert
				newID = (int) database.insert("ShareEmail", values);
			}
		} finally {
			database.unlock();
		}

		// A value of -1 from the insert is only logged, and is still returned to the caller.
		if (newID == -1)
		{
			Log.d(TAG, "An error has occurred inserting your email");
		}
		return newID;
	}
	
	/**
	 * Returns the number of rows removed for this id, which is 0 when no row matches.
	 */
	public static int deleteEmail(ShareEmail email)
	{
		Log.d(TAG, "Deleting email");
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		
		try {
			database.lock();
			return database.delete("ShareEmail", "ID=" + email.getId());
		} finally {
			database.unlock();
		}
	}
	
    /**
     * Any JSONException is printed, and the partly filled object is still returned.
     */
    private static JSONObject generateShareGeocacheJson(GeoLocation geocache, String fromName, String comments, Context ctx)
    {
    	JSONObject obj = new JSONObject();
		try 
		{
			obj.put("AppDomainId", AppDomain.getAppDomainID());
			obj.put("DisplayName", fromName);
			obj.put("Comments", comments);

			// The offset is taken at the creation instant, so daylight saving in force on that
			// date is included.
			int offset = Calendar.getInstance().getTimeZone().getOffset(geocache.getCreationDate().getTime());
			// Hours and minutes as hhmm, for example -18000000 ms gives -500, and a 5:30 zone
			// gives 530.
			offset = offset / 3600000 * 100 + offset / 60000 % 60;
			Log.d(TAG, "Offset is " + offset);
			DecimalFormat nf = new DecimalFormat("0000");
			// "0000" zero-pads the offset, so +5 becomes "+0500" and -5 becomes "-0500". The
			// minus sign comes from the formatter, which is why only "+" is added here.
			String gmtOffset = (offset >= 0 ? "+" : "") + nf.format(offset);
			// Example: "/Date(1400000000000-0500)/"; the milliseconds are UTC with the padded
			// offset appended.
			String timeString = "/Date(" + geocache.getCreationDate().getTime() + gmtOffset + ")/";
			obj.put("Date", timeString);
			obj.put("Description", geocache.getDescription());
			obj.put("Latitude", geocache.getLatitude());
			obj.put("Longitude", geocache.getLongitude());
			obj.put("Location", geocache.getParkName());
			obj.put("Difficulty", geocache.getDifficultyName());
			obj.put("GeocacheName", geocache.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}

    	return obj;
    }
    /**
     * Sends the waypoint to saved non-SOS recipients that are marked active, with photos attached
     * when it has any, and the user's comments. Returns false only when the post gives no response.
     */
    public boolean sendWaypointEmail(Waypoint wypt, String fromName, String comments, Context ctx, int compress)
    {
		String contentService = hostProvider.getDataServiceUrl();
		String url = contentService + SEND_EMAIL_URL + SEND_WYPT_URL;
		Log.d(TAG, "sendWaypointEmail url: " + url);
    	JSONObject obj = ShareEmailService.generateShareWaypointJson(wypt, fromName, comments, ctx);
    	// With no photos, the Attachments key is left out of the payload.
    	if (wypt.hasPhotos())
    	{
	    	JSONArray attachments = getPhotoAttachmentsJson(wypt, compress, ctx);
	    	try {
				obj.put("Attachments", attachments);
			} catch (JSONException e1) {
				Log.d(TAG, "didn't put attachments for waypoint share.");
				e1.printStackTrace();
			}
    	}
	    	
    	// Only non-SOS entries marked active become recipients. Reading them also reloads the
    	// static cache.
    	List<ShareObject> emails = getSavedEmails(false);
    	List<String> emailStrings = new ArrayList<String>();
    	for (ShareObject shareEmail : emails)
    	{
    		if (shareEmail.isShareWith())
    		{
	    		String address = ((ShareEmail)shareEmail).getAddress();
	    		emailStrings.add(address);
	    		Log.d(TAG, "adding email:" + address);
    		}
    	}
    	try {
			obj.put("ToEmailList", new JSONArray(emailStrings));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	// The whole payload, including base64 images, is sent as a single string body.
    	JSONObject response = new HttpAmpService(url).getJsonForPost(obj.toString());
    	return response != null;
    }
    /**
     * Uses the same "/Date(ms±hhmm)/" format as the geocache payload, with the point's latitude
     * and longitude and the waypoint's altitude.
     */
    private static JSONObject generateShareWaypointJson(Waypoint wypt, String fromName, String comments, Context ctx)
    {
    	JSONObject obj = new JSONObject();
		try 
		{
			obj.put("AppDomainId", AppDomain.getAppDomainID());
			obj.put("DisplayName", fromName);
			obj.put("Comments", comments);

			int offset = Calendar.getInstance().getTimeZone().getOffset(wypt.getDate().getTime());
			// Worked values: a 5:45 zone (20700000 ms) gives 500 + 345 % 60 = 545, so "+0545". A
			// -3:30 zone (-12600000 ms) gives -300 + -210 % 60 = -330, so "-0330".
			offset = offset / 3600000 * 100 + offset / 60000 % 60;
			Log.d(TAG, "Offset is " + offset);
			DecimalFormat nf = new DecimalFormat("0000");
			String gmtOffset = (offset >= 0 ? "+" : "") + nf.format(offset);
			String timeString = "/Date(" + wypt.getDate().getTime() + gmtOffset + ")/";
			obj.put("Date", timeString);
			obj.put("Notes", wypt.getNotes());
			obj.put("Latitude", wypt.getPoint().latitude);
			obj.put("Longitude", wypt.getPoint().longitude);
			obj.put("Altitude", wypt.getAltitude());
			obj.put("WaypointName", wypt.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}

    	return obj;
    }
    /**
     * Reads the waypoint's photos from the database and downsamples each one. Each is re-encoded
     * as PNG and base64, then added as a Name/MimeType/Data object. Photos that fail to decode are
     * skipped, so the array can be shorter than the photo list or empty.
     */
    public static JSONArray getPhotoAttachmentsJson(Waypoint wypt, int compress, Context ctx)
    {
    	List<WaypointsService.GPSPhoto> photos = WaypointsService.getPhotosFromDB(wypt.getId());
    	JSONArray attachments = new JSONArray();
    	for (WaypointsService.GPSPhoto photo : photos)
    	{
    		String path = photo.getPhotoPath();
    		// The name keeps its leading slash, so "/a/b/pic.jpg" gives "/pic.jpg". A path with no
    		// slash makes substring(-1) throw.
    		String name = path.substring(path.lastIndexOf("/"));
			Log.d(TAG, "photo path:" + path + " name:" + name);
							
		    Bitmap bitmap = decodeWithOptions(path, ctx);
		    if (bitmap == null)
		    {
		    	Log.d(TAG, "could not decode photo:" + path);
		    	continue;
		    }
		    
		    ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    // PNG is lossless, so the quality argument is ignored. The MimeType below matches this
		    // format.
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		    
		    // Base64.DEFAULT wraps its output with line breaks.
		    String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
		    
		    JSONObject obj = new JSONObject();
		    
		    try {
		    	obj.put("Name", name);
				obj.put("MimeType", "image/png");
				obj.put("Data", encodedImage);
	    		attachments.put(obj);
	    	} catch (JSONException e) {
				e.printStackTrace();
			}
    	}

    	return attachments;
    }
    /**
     * Decodes in two passes. The first reads only the dimensions. The second decodes with a
     * power-of-two sample size that leaves the short side below 840 pixels for large images.
     */
    private static Bitmap decodeWithOptions(String path, Context ctx)
    {
    	Bitmap newImg;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		ImageFinder.decode(path, o);
		final int REQUIRED_SIZE = 840;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halves while both halved sides stay at least 840. For example, 4000x3000 halves once to
		// 2000x1500, then stops because 750 < 840, leaving scale 2.
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		
		// The extra doubling makes the 4000x3000 example decode at 1/4, giving about 1000x750. A
		// 1000x800 photo, where the loop never runs, decodes at 1/2, giving about 500x400.
		scale *= 2;
		
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		o2.inJustDecodeBounds = false;
		Log.d(TAG, "sample size:" + scale);
		newImg = ImageFinder.decode(path, o2);

		return newImg;
    }
    /**
     * Sends the waypoint to one address through the export endpoint. It uses the saved non-SOS
     * display name and empty comments, and adds no attachments. It returns true whatever the
     * response.
     */
    public boolean exportWaypoint(Waypoint wypt, String email, Context ctx)
    {
    	String fromName = getDisplayName(ctx, false);
    	if (fromName == null) fromName = "";
    	JSONObject obj = generateShareWaypointJson(wypt, fromName,"", ctx);
		List<String> emailStrings = new ArrayList<String>();
    	emailStrings.add(email);
    	try 
    	{
			obj.put("ToEmailList", new JSONArray(emailStrings));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String contentService = hostProvider.getDataServiceUrl();
		String url = contentService + EXPORT_URL + SEND_WYPT_URL;
		Log.d(TAG, "url is " + url);
		JSONObject response = new HttpAmpService(url).getJsonForPost(obj.toString());
		Log.d(TAG, "response is " + response);
		return true;
    }
    /**
     * Both timestamps use the offset taken at the start time, so a track that crosses a
     * daylight-saving change reports the start's offset for its stop time too. Date and StartTime
     * hold the same string. Distance and speeds are strings formatted by TrackManager.
     */
    private static JSONObject generateShareTrackJson(Track track, String fromName, String comments, Context ctx)
    {
     	JSONObject obj = new JSONObject();
		try {
			obj.put("DisplayName", fromName);
			int offset = Calendar.getInstance().getTimeZone().getOffset(track.getStartTime().getTime().getTime());
			offset = offset / 3600000 * 100 + offset / 60000 % 60;
			Log.d(TAG, "Offset is " + offset);
			DecimalFormat nf = new DecimalFormat("0000");
			String gmtOffset = (offset >= 0 ? "+" : "") + nf.format(offset);
			String startTimeString = "/Date(" + track.getStartTime().getTime().getTime() + gmtOffset + ")/";
			Log.d(TAG, "share track: gmtOffset: " + gmtOffset);
			String endTimeString = "/Date(" + track.getEndTime().getTime().getTime() + gmtOffset + ")/";
			obj.put("Date", startTimeString);
			obj.put("AppDomainId", AppDomain.getAppDomainID());
			obj.put("Notes", track.getNotes());
			obj.put("Comments", comments);
			obj.put("TrackName", track.getName());
			obj.put("Distance", TrackManager.toMilesString(track.getDistance()));
			// Integer division by 1000 drops any remainder.
			obj.put("ElapsedTime", track.getElapsedTime() / 1000);
			obj.put("AverageSpeed", TrackManager.toMphString(track.getAvgSpeed()));
			obj.put("MaxSpeed", TrackManager.toMphString(track.getMaxSpeed()));
			obj.put("StartTime", startTimeString);
			obj.put("StopTime", endTimeString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
    }
    /**
     * Adds recipients and start and stop coordinates to the track payload. It returns true even
     * when the post gives no response, which is only logged.
     */
    public boolean sendTrackEmail(Track track, String fromName, String comments, Context ctx)
    {
    	JSONObject obj = generateShareTrackJson(track, fromName, comments, ctx);
		// A JSONException on any put skips the remaining puts in this block, but the post below
		// still happens.
		try 
		{
	    	List<ShareObject> emails = getSavedEmails(false);
	    	List<String> emailStrings = new ArrayList<String>();
	    	for (ShareObject shareEmail : emails)
	    	{
	    		if (shareEmail.isShareWith())
	    		{
		    		String address = ((ShareEmail)shareEmail).getAddress();
		    		emailStrings.add(address);
	    		}
	    	}
			obj.put("ToEmailList", new JSONArray(emailStrings));
			
			obj.put("StartLatitude", track.getStartPoint().getPoint().latitude);
			obj.put("StartLongitude", track.getStartPoint().getPoint().longitude);
			obj.put("StopLatitude", track.getEndPoint().getPoint().latitude);
			obj.put("StopLongitude", track.getEndPoint().getPoint().longitude);
			obj.put("StartAltitude", track.getStartPoint().getAltitude());
			obj.put("StopAltitude", track.getEndPoint().getAltitude());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String contentService = hostProvider.getDataServiceUrl();
		String url = contentService + SEND_EMAIL_URL + SEND_TRACK_URL;
		Log.d(TAG, "url is " + url);
		JSONObject response = new HttpAmpService(url).getJsonForPost(obj.toString());
		if (response != null)
		{
			Log.d(TAG, "response is " + response.toString());
		}
		else {
			Log.d(TAG, "There's a problem.  response is null");
		}
		return true;
    	
    }
    /**
     * Sends the track to one address through the export endpoint with every track point as a
     * Coordinates entry. An empty track gives an empty array. It returns true whatever the
     * response.
     */
    public boolean exportTrack(Track track, String email, Context ctx)
    {
    	String fromName = getDisplayName(ctx, false);
    	if (fromName == null) fromName = "";
    	JSONObject obj = generateShareTrackJson(track, fromName, "", ctx);
		List<JSONObject> coords = new ArrayList<JSONObject>();
    	try 
    	{
			List<String> emailStrings = new ArrayList<String>();
	    	emailStrings.add(email);
			obj.put("ToEmailList", new JSONArray(emailStrings));
			
			
	    	for (TrackPoint point : track.getPoints())
	    	{
				double alt = point.getAltitude();
				double lat = point.getPoint().latitude;
				double lon = point.getPoint().longitude;
				JSONObject jPoint = new JSONObject();
				jPoint.put("Latitude", lat);
				jPoint.put("Longitude", lon);
				jPoint.put("Altitude", alt);
				coords.add(jPoint);
	    	}
	    	
			obj.put("Coordinates", new JSONArray(coords));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String contentService = hostProvider.getDataServiceUrl();
		String url = contentService + EXPORT_URL + SEND_TRACK_URL;
		Log.d(TAG, "url is " + url);

		JSONObject response = new HttpAmpService(url).getJsonForPost(obj.toString());
		if (response != null)
		{
			Log.d(TAG, "response is " + response.toString());
		}
		else {
			Log.d(TAG, "There's a problem.  response is null");
		}
		return true;
    }
    /**
     * Like waypoint and track sharing, only active non-SOS addresses get it.
     */
    public boolean sendGeocacheEmail(GeoLocation geocache, String fromName, String comments, Context ctx)
    {
    	JSONObject obj = generateShareGeocacheJson(geocache, fromName, comments, ctx);
		
    	List<ShareObject> emails = getSavedEmails(false);
    	List<String> emailStrings = new ArrayList<String>();
    	for (ShareObject shareEmail : emails)
    	{
    		if (shareEmail.isShareWith())
    		{
    			String address = ((ShareEmail)shareEmail).getAddress();
    			emailStrings.add(address);
    			Log.d(TAG, "adding email:" + address);
    		}
    	}
    	try {
			obj.put("ToEmailList", new JSONArray(emailStrings));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String contentService = hostProvider.getDataServiceUrl();
		String url = contentService + SEND_EMAIL_URL + SEND_GEOCACHE_URL;
		Log.d(TAG, "url is " + url);
		JSONObject response = new HttpAmpService(url).getJsonForPost(obj.toString());
		Log.d(TAG, "response is " + response);
		// True is returned whatever the response, unlike sendWaypointEmail.
		return true;
    }
	/**
	 * Writes one of two keys depending on the SOS flag. commit writes synchronously.
	 */
	public static void saveDisplayName(Context ctx, String name, boolean isSos)
	{
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		Log.d(TAG, "Saving displayName:" + name);
		if (isSos)
		{
			editor.putString("sosDisplayName", name);
		}
		else {
			editor.putString("emailDisplayName", name);
		}
		editor.commit();
	}
	/**
	 * Returns "" when no name has been saved for that kind.
	 */
	public static String getDisplayName(Context ctx, boolean isSos)
	{
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return isSos ? settings.getString("sosDisplayName", "") : settings.getString("emailDisplayName", "");
	}
    
	/**
	 * Recipient state: shareWith marks the entry active, id is its ShareEmail row id (0 until
	 * saved, which updateEmail treats as new), and isSos chooses the list it belongs to.
	 */
	public static class ShareObject {
		private boolean shareWith;
		private int id;
		private boolean isSos;
		public boolean isShareWith() {
			return shareWith;
		}
		public void setShareWith(boolean shareWith) {
			this.shareWith = shareWith;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getId() {
			return id;
		}
		/**
		 * The flip is kept in memory only until saveEmails or updateEmail writes it.
		 */
		public void toggleShare() {
			this.shareWith = !this.shareWith;
		}
		public void setSos(boolean isSos) {
			this.isSos = isSos;
		}
		public boolean isSos() {
			return isSos;
		}
	}
	public static class ShareEmail extends ShareObject {
		private String address;
		
		public ShareEmail(int id, String address, boolean shareWith, boolean isSos)
		{
			this.setId(id);
			this.setAddress(address);
			this.setShareWith(shareWith);
			Log.d(TAG, "Setting sos for new email with name " + address + " to " + isSos);
			this.setSos(isSos);
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
