/*
 * Stores and reads map waypoints in the user database through static methods. Each method takes
 * the database lock, runs one query or write, and releases the lock in a finally block. Writes
 * turn a Waypoint into column values, with coordinates scaled to integer microdegrees and booleans
 * stored as the strings "true" and "false". Reads join each waypoint row with its type, category
 * and primary photo, and parseWaypoint reverses that mapping. List queries sort the parsed rows
 * into holder types, either by primary photo or by the POI flag, and the POI variants append park
 * POIs from PoiManager.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaypointsService {
	private static String TAG = "WaypointsService";
	
	/**
	 * Pairs the two lists that getVisibleWaypoints and getWaypoints fill: rows without a primary
	 * photo go in waypoints, rows with one go in photoWaypoints. The lists are held by reference,
	 * so the getters return the same objects the query methods filled.
	 */
	public static class WaypointTypeData {
		private List<Waypoint> waypoints;
		private List<Waypoint> photoWaypoints;
		
		public WaypointTypeData(List<Waypoint> waypoints, List<Waypoint> photoWaypoints) {
			setWaypoints(waypoints);
			setPhotoWaypoints(photoWaypoints);
		}
		
		public void setWaypoints(List<Waypoint> waypoints) {
			this.waypoints = waypoints;
		}

		public List<Waypoint> getWaypoints() {
			return waypoints;
		}

		public void setPhotoWaypoints(List<Waypoint> photoWaypoints) {
			this.photoWaypoints = photoWaypoints;
		}

		public List<Waypoint> getPhotoWaypoints() {
			return photoWaypoints;
		}
		
	}
	
	
	/**
	 * Class for holding waypoint data.
	 * 
	 */
	public static class WaypointData {
		/**
		 * Database rows flagged isPOI and, in the POI query methods, park POIs from PoiManager end
		 * up in pois; the remaining user rows end up in waypoints.
		 */
		private List<Waypoint> pois;
		private List<Waypoint> waypoints;
		
		public WaypointData(List<Waypoint> pois, List<Waypoint> waypoints){
			this.pois = pois;
			this.waypoints = waypoints;
		}

		public List<Waypoint> getPois() {
			return pois;
		}

		public void setPois(List<Waypoint> pois) {
			this.pois = pois;
		}

		public List<Waypoint> getUserWaypoints() {
			return waypoints;
		}
		
		public List<Waypoint> getAllWaypoints() {
			// Builds a fresh list with user waypoints first and POIs after, so changing the result
			// leaves both stored lists unchanged; a null list in either field makes this throw.
			List<Waypoint> allItems = new ArrayList<Waypoint>(waypoints);
			allItems.addAll(pois);
			return allItems;
		}
		
		public void setWaypoints(List<Waypoint> waypoints) {
			this.waypoints = waypoints;
		}
	}
	
	/**
	 * Holds one photo's database id and file path; photoID is the value that saveWaypoint writes
	 * to PrimaryPhotoId.
	 */
	public static class GPSPhoto {
		// So that we can always get the same values in retrieving from bundle/creating bundle
		private String BUNDLE_ID = "PhotoId";
		/**
		 * getBundle and the Bundle constructor share both keys, so a photo written by one is read
		 * back intact by the other.
		 */
		private String BUNDLE_PATH = "PhotoPath";
		private String photoPath;
		private int photoID;
		
		public GPSPhoto(int id, String path) {
			this.photoID = id;
			this.photoPath = path;
		}
		
		/**
		 * Reads the keys that getBundle writes; if a key is absent, Bundle gives 0 for the id and
		 * null for the path rather than failing.
		 */
		public GPSPhoto(Bundle photoBundle) {
			photoID = photoBundle.getInt(BUNDLE_ID);
			photoPath = photoBundle.getString(BUNDLE_PATH);
		}
		
		/**
		 * Sets the photo path for this object.
		 * @param photoPath
		 */
		public void setPhotoPath(String photoPath) {
			this.photoPath = photoPath;
		}
		/**
		 * Gets the photo path for this photo object.
		 */
		public String getPhotoPath() {
			return this.photoPath;
		}
		
		/**
		 * Sets the photoID for this object.
		 * @param id
		 */
		public void setPhotoID(int id) {
			this.photoID = id;
		}
		/**
		 * Gets the photoID for this photo object.
		 */
		public int getPhotoID() {
			return this.photoID;
		}
		
		/**
		 * Gets a bundle with the data for the object.
		 * @return
		 */
		public Bundle getBundle() {
			// Example: new GPSPhoto(7, path).getBundle() holds 7 under PhotoId and the path under
			// PhotoPath, ready for the Bundle constructor.
			Bundle bundle = new Bundle();
			bundle.putInt(BUNDLE_ID, this.photoID);
			bundle.putString(BUNDLE_PATH, this.photoPath);
			return bundle;
		}
		
	}
	
	/**
	 * Updates a single waypoint's from the info in the contentValues
	 * @param id
	 * @param values
	 * @return
	 */
	public static int updateWaypoint(int id, ContentValues values) {
		// Only the columns present in values change, on the row whose ID matches; the returned
		// count is 0 when no row has that id.
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		int updated;
		try{
			db.lock();
			updated = db.update("WayPoints", values, "ID=?", Integer.toString(id));
		}finally{
			db.unlock();
		}
		Log.d(TAG, "updated " + updated + " rows");
		return updated;
	}
		
	/**
	 * Saves the given waypoint to the pbnuserdatabase.
	 */
	public static int saveWaypoint(Waypoint wypt) {
		Log.d(TAG,"begin saveWaypoint");
		int newID = 0;
		boolean exists = false;
		
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			// Check for waypoint, only if we supplied the ID
			if(wypt.getId()!=0) {
				Cursor c = db.rawQuery("Select ID FROM WayPoints WHERE ID = ?", Integer.toString(wypt.getId()));
								
				// Any row returned sets exists; the loop only detects presence and reads no
				// values.
				while(c.moveToNext()) {
					Log.d(TAG, "Waypoint exists");
					exists = true;
				}
				c.close();
			}
			
			// For an update the returned id stays the caller's id; for an insert it is replaced
			// below by the result of insert.
			newID = wypt.getId();
			
			ContentValues values = new ContentValues();
			
			// Don't override auto-increment, if the ID is 0
			if(newID != 0){
				values.put("ID",newID);
			}
			
			Log.d(TAG, "Saving waypoint with date " + wypt.getDate().toString());
			values.put("Name", wypt.getName());
			values.put("Date", wypt.getDate().getTime());
			values.put("Notes", wypt.getNotes());
			// Coordinates are stored as integer microdegrees, and the cast truncates toward zero:
			// latitude 47.1234567 becomes 47123456, so parseWaypoint reads back 47.123456.
			values.put("Latitude", (int)(wypt.getPoint().latitude * 1E6));
			values.put("Longitude", (int)(wypt.getPoint().longitude * 1E6));
			values.put("Type", (int)wypt.getType().getId());
			// Booleans are saved as the strings "true" or "false", which the visibility updates
			// and the Visible = 'true' filters compare against.
			values.put("isPOI", Boolean.toString(wypt.isPOI()));
			values.put("Visible", Boolean.toString(wypt.isVisible()));
			// Without a primary photo the column is left out of values, so an insert leaves it to
			// the table's default and an update keeps the stored value; Category below follows the
			// same pattern.
			if(wypt.getPrimaryPhoto() != null) {
				values.put("PrimaryPhotoId", wypt.getPrimaryPhoto().getPhotoID());
				Log.d(TAG,"saving primary photo:" + wypt.getPrimaryPhoto().getPhotoID());
			}else{
				Log.d(TAG,"not saving primary photo");
			}
			
			values.put("isPhoto", Boolean.toString(wypt.hasPhotos()));
			if(wypt.getCategory() != null) {
				values.put("Category", (int)(wypt.getCategory().getCategoryId()));
				Log.d(TAG,"saving category:" + wypt.getCategory().getCategoryId());
			}else{
				Log.d(TAG,"category is null");
			}
			
			values.put("Altitude", wypt.getAltitude());
			
			// A nonzero id with no matching row still falls through to insert, which then writes
			// that explicit ID.
			if(exists){
				// We've already saved this waypoint
				Log.d(TAG, "updating");
				db.update("WayPoints", values, "ID=" + wypt.getId());
				
			}else{
				Log.d(TAG, "inserting");
				// The insert result replaces newID; the code treats -1 as a failed insert and
				// still returns it to the caller.
				newID = (int)db.insert("WayPoints", values);
			}
		}finally{
			db.unlock();
		}
		
		if(newID == -1){
			Log.d(TAG, "An error has occurred inserting your waypoint");
		}
		return newID;
	}
	
	/**
	 * Returns a List<WaypointCategory> of all the categories available for waypoints to default to.
	 * 
	 * @return
	 */
	public static List<Waypoint.WaypointCategory> getCategories() {
		List<Waypoint.WaypointCategory> results = new ArrayList<Waypoint.WaypointCategory>();
		String query = "Select ID, Name FROM WaypointCategory";
		
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			Cursor c = db.rawQuery(query);
			
			while(c.moveToNext()) {
				// Columns are read by position, so the query's order of ID and then Name must
				// match getInt(0) and getString(1).
				int id = c.getInt(0);
				String name = c.getString(1);
				
				Waypoint.WaypointCategory category = new Waypoint.WaypointCategory(name, id);
				results.add(category);
			}
			c.close();
		}finally{
			db.unlock();
		}
		return results;
	}
	
	
	/**
	 * Returns null when no row matches. The inner join on WayPointType drops a waypoint whose Type
	 * has no type row, while the outer joins keep waypoints that have no category or primary
	 * photo.
	 */
	public static Waypoint getWaypoint(int id) {
		Waypoint point = null;
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		
		String query = "Select Waypoints.*, WayPointType.Name as TypeName, WaypointCategory.Name as CategoryName, WayPointType.WayPointIconPath as WayPointIconPath, WayPointType.AddIconPath as AddIconPath, GPSPhotos.PhotoPath FROM " +
				"Waypoints " +
				"Join WayPointType on Waypoints.Type = WaypointType.ID " +
				"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " +
				"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID " +
				
				"WHERE Waypoints.ID = " + id;
		try{
			db.lock();
			Cursor c = db.rawQuery(query);
			
			Log.d(TAG,"have " + c.getCount() + " results");
			
			if(c.moveToNext()) {	
				point = parseWaypoint(c);
			}
			
			c.close();
		}finally{
			db.unlock();
		}
		return point;
	}
	
	/**
	 * Turns the current cursor row into a Waypoint without moving the cursor, so callers must
	 * position it first with moveToNext. Columns read by name must be in the result; the optional
	 * joined columns are checked with getColumnIndex, which gives -1 when a query does not select
	 * them.
	 */
	private static Waypoint parseWaypoint(Cursor c) {
		int latInt = (c.getInt(c.getColumnIndex("Latitude")));
		int lonInt = (c.getInt(c.getColumnIndex("Longitude")));
		
		// Reverses the scaling in saveWaypoint: a stored 47123456 becomes 47.123456 degrees.
		double latDbl = (((double)latInt)/(1E6));
		double lonDbl = (((double)lonInt)/(1E6));
		LatLngPair tempPoint = new LatLngPair(latDbl, lonDbl);
		
		Waypoint wypt = new Waypoint(tempPoint, false); 
		
		long tempDate = c.getLong(c.getColumnIndex("Date"));
		
		wypt.setDate( new Date(tempDate) );
		wypt.setName(c.getString(c.getColumnIndex("Name")));
		wypt.setAltitude(c.getDouble(c.getColumnIndex("Altitude")));
		wypt.setId(c.getInt(c.getColumnIndex("ID")));
		wypt.setNotes(c.getString(c.getColumnIndex("Notes")));
		// Boolean.parseBoolean returns true only for "true", ignoring case, so NULL or any other
		// stored text reads as false.
		wypt.setPOI(Boolean.parseBoolean(c.getString(c.getColumnIndex("isPOI"))));
		wypt.setVisible(Boolean.parseBoolean(c.getString(c.getColumnIndex("Visible"))));
		
		WaypointType type = new WaypointType();
		
		type.setId(c.getInt(c.getColumnIndex("Type")));
		type.setName(c.getString(c.getColumnIndex("TypeName")));
		int pathIndex = c.getColumnIndex("WayPointIconPath");
		int addPathIndex = c.getColumnIndex("AddIconPath");
		int photoPathIndex = c.getColumnIndex("PhotoPath");

		// Icon paths are copied only when the query selected those columns; otherwise the type
		// keeps its initial values.
		if(pathIndex != -1){
			type.setIconPath(c.getString(pathIndex));
		}
		if(addPathIndex != -1){
			type.setAddIconPath(c.getString(addPathIndex));
		}			
		String photoPath = null;
		int photoID = 0;
		
		// PhotoPath is present only in queries that join GPSPhotos; getWaypointsAndPois does not
		// join it, so its rows always come back without photos.
		if(photoPathIndex != -1) {
			photoPath = c.getString(photoPathIndex);
			photoID = c.getInt(c.getColumnIndex("PrimaryPhotoId"));
		}
		
		// hasPhotos is derived from the joined path, not from the stored isPhoto column: a
		// PrimaryPhotoId that matches no GPSPhotos row, or a path that is empty, gives false.
		if ( photoPath != null && !photoPath.isEmpty()) {
			wypt.setPrimaryPhoto(new GPSPhoto(photoID, photoPath));
			wypt.setHasPhotos(true);
		} else {
			wypt.setHasPhotos(false);
		}
		
		wypt.setType(type);
		
		int cIndex = c.getColumnIndex("CategoryName");
		// The test checks for the column, not its value, so in every joined query a category
		// object is built even when the outer join found no category.
		if(cIndex != -1){
			int catID = c.getInt(c.getColumnIndex("Category"));
			String catName = c.getString(cIndex);
			
			Waypoint.WaypointCategory cat = new Waypoint.WaypointCategory(catName, catID);
			
			wypt.setCategory(cat);	
		}
		
		return wypt;
	}
	/**
	 * Sets the visibility for All UserPoints
	 * @param visible
	 */
	public static void setAllUserPointsVisibility(boolean visible) {		
		// Passes isPOI as false, so only rows stored as non-POI change and POI rows keep their
		// visibility.
		setWaypointVisibility(visible, false);
	}
	
	/**
	 * Sets the visibility for All UserPoints which do not have photos
	 * @param visible
	 */
	public static void setAllUserNonPhotoPointsVisibility(boolean visible) {	
		ContentValues values = new ContentValues();
		values.put("Visible", Boolean.toString(visible));
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			// This filter and the > 0 filter in setAllUserPhotoPointsVisibility split rows into
			// those without and those with a positive primary photo id.
			db.update("Waypoints", values,
				"PrimaryPhotoId <= 0 OR PrimaryPhotoId IS NULL");
		}finally{
			db.unlock();
		}
	}
	
	/**
	 * Sets the visibility for All UserPoints which do  have photos.
	 * @param visible
	 */
	public static void setAllUserPhotoPointsVisibility(boolean visible) {	
		ContentValues values = new ContentValues();
		values.put("Visible", Boolean.toString(visible));
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		
		try{
			db.lock();
			// Only the PrimaryPhotoId value is tested, not whether a GPSPhotos row exists for it.
			db.update("Waypoints", values,
				"PrimaryPhotoId > 0");
		}finally{
			db.unlock();
		}
	}
	
	/**
	 * Sets the visibility for All UserPoints depending on if they are a POI or not.
	 * @param visible
	 * @param isPOI
	 */
	private static void setWaypointVisibility(boolean visible, boolean isPOI) {	
		ContentValues values = new ContentValues();
		values.put("Visible", Boolean.toString(visible));
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			// LIKE without wildcards matches the whole string, ignoring ASCII case in SQLite, so
			// 'false' matches rows saved with Boolean.toString(false).
			db.update("Waypoints", values,
				"isPOI LIKE '" + Boolean.toString(isPOI) + "'");
		}finally{
			db.unlock();
		}
	}
	
	/**
	 * Toggles the visibility all UserPoints
	 * @param visible
	 */
	public static void setWaypointVisibility(boolean visible) {	
		ContentValues values = new ContentValues();
		values.put("Visible", Boolean.toString(visible));
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			// Unlike the other visibility updates, this passes null as the filter, so no row is
			// excluded by a where clause.
			db.update("Waypoints", values, null);
		}finally{
			db.unlock();
		}
	}
	
	/**
	 * Gets all the visible waypoints, split into photo and non-photo waypoints.
	 */
	public static WaypointTypeData getVisibleWaypoints() {	
		Log.d(TAG,"Start Get Visible Waypoints");
		List<Waypoint> waypoints = new ArrayList<Waypoint>();
		List<Waypoint> photoWaypoints = new ArrayList<Waypoint>();
		WaypointTypeData waypointsData = new WaypointTypeData(waypoints,photoWaypoints);
		
		String query = "SELECT Waypoints.*, WayPointType.Name as TypeName, " +
				"WaypointCategory.Name as CategoryName, " +
				"WayPointType.WayPointIconPath, WayPointType.AddIconPath, GPSPhotos.PhotoPath FROM " +
				"Waypoints Join WayPointType on Waypoints.Type = WaypointType.ID " +
				"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " +
				"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID " +
				"WHERE Visible = 'true'";
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			Cursor cursor = db.rawQuery(query);
	
			Log.d(TAG, "Found " + cursor.getCount() + " rows");
			
			while(cursor.moveToNext()) {
				Waypoint wypt = parseWaypoint(cursor);
				
				// parseWaypoint sets a primary photo exactly when it sets hasPhotos to true, so
				// this splits rows on whether the GPSPhotos join found a non-empty path.
				if(wypt.hasPhotos() && wypt.getPrimaryPhoto() != null) {
					Log.d(TAG,"adding photo waypoint:" + wypt.getName());
					photoWaypoints.add(wypt);
				}else{
					Log.d(TAG,"adding normal waypoint:" + wypt.getName());				
					waypoints.add(wypt);
				}
			}
			cursor.close();
		}finally{
			db.unlock();
		}
		
		return waypointsData;
	}
	
	/**
	 * Retrieves all visible Waypoints as well as visible POIs for the given park. They are returned
	 * in a WaypointData object. If the parkId is equal to or less than zero, no park POIs are added.
	 * 
	 * 
	 * @param parkId
	 * @return
	 */
	public static WaypointData getVisibleWaypointsAndPois(int parkId) {
		Log.d(TAG,"Start Get Visible Waypoints");
		List<Waypoint> waypoints = new ArrayList<Waypoint>();
		List<Waypoint> pois = new ArrayList<Waypoint>();
		
		String query = "SELECT Waypoints.*, WayPointType.Name as TypeName, " +
				"WaypointCategory.Name as CategoryName, " +
				"WayPointType.WayPointIconPath, WayPointType.AddIconPath, GPSPhotos.PhotoPath FROM " +
				"Waypoints Join WayPointType on Waypoints.Type = WaypointType.ID " +
				"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " +
				"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID " +
				"WHERE Visible = 'true'";
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			Cursor cursor = db.rawQuery(query);
	
			Log.d(TAG, "Found " + cursor.getCount() + " rows");
			
			while(cursor.moveToNext()) {
				Waypoint wypt = parseWaypoint(cursor);
				
				// Database rows are split by their isPOI flag before any park POIs are appended.
				if(wypt.isPOI()) {
					pois.add(wypt);
				}else{
					waypoints.add(wypt);
				}
			}
			cursor.close();
		}finally{
			db.unlock();
		}	
		
		// A parkId of 0 or less skips PoiManager, and only park POIs whose isVisible is true are
		// added, matching the Visible filter on the database query.
		if ( parkId > 0 ) {
			List<Waypoint> actualPois = PoiManager.getPois(parkId);
			for ( Waypoint poi : actualPois ) {
				if ( poi.isVisible() ) {
					pois.add(poi);
				}
			}
		}
		return new WaypointData(pois,waypoints);
	}
	
	/**
	 * Gets a list of all the waypoints.
	 */
	public static WaypointTypeData getWaypoints() {	
		List<Waypoint> waypoints = new ArrayList<Waypoint>();
		List<Waypoint> photoWaypoints = new ArrayList<Waypoint>();
		WaypointTypeData waypointsData = new WaypointTypeData(waypoints,photoWaypoints);
				
		Log.d(TAG,"Start Get Waypoints");
		// Uses the same joins as getVisibleWaypoints but has no Visible filter, so hidden
		// waypoints are returned too.
		String query = "SELECT Waypoints.*, WayPointType.Name as TypeName, " +
				"GPSPhotos.PhotoPath, " +
				"WaypointCategory.Name as CategoryName, " +
				"WayPointType.WayPointIconPath, WayPointType.AddIconPath FROM " +
				"Waypoints JOIN WayPointType on Waypoints.Type = WaypointType.ID " +
				"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " +
				"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID ";
		
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			Cursor cursor = db.rawQuery(query);
	
			Log.d(TAG, "Found " + cursor.getCount() + " waypoints");
			
			while(cursor.moveToNext()) {		
				Waypoint wypt = parseWaypoint(cursor);
				
				if(wypt.hasPhotos() && wypt.getPrimaryPhoto() != null) {
					Log.d(TAG,"adding photo waypoint:" + wypt.getName());
					photoWaypoints.add(wypt);
				}else{
					Log.d(TAG,"adding normal waypoint:" + wypt.getName());				
					waypoints.add(wypt);
				}
			}
			cursor.close();
		}finally{
			db.unlock();
		}
		return waypointsData;
	}
	
	/**
	 * Retrieves all Waypoints as well as POIs for the given park. They are returned
	 * in a WaypointData object.
	 * 
	 * 
	 * @param parkId
	 * @return
	 */
	public static WaypointData getWaypointsAndPois(int parkId) {
		Log.d(TAG,"Start Get Waypoints");
		List<Waypoint> waypoints = new ArrayList<Waypoint>();
		List<Waypoint> pois = new ArrayList<Waypoint>();
		
		// Unlike the visible variant, this query neither joins GPSPhotos nor filters on Visible.
		String query = "SELECT Waypoints.*, WayPointType.Name as TypeName, " +
				"WaypointCategory.Name as CategoryName, " +
				"WayPointType.WayPointIconPath, WayPointType.AddIconPath FROM " +
				"Waypoints Join WayPointType on Waypoints.Type = WaypointType.ID " +
				"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID";
				
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			Cursor cursor = db.rawQuery(query);
	
			Log.d(TAG, "Found " + cursor.getCount() + " rows");
			
			while(cursor.moveToNext()) {
				Waypoint wypt = parseWaypoint(cursor);
				
				if(wypt.isPOI()) {
					pois.add(wypt);
				}else{
					waypoints.add(wypt);
				}
			}
			cursor.close();
		}finally{
			db.unlock();
		}	
		
		// PoiManager is called for any parkId, including 0 or negative ones, and each POI it
		// returns is added whatever its visibility.
		List<Waypoint> actualPois = PoiManager.getPois(parkId);
		for (Waypoint poi : actualPois){
			pois.add(poi);
		}
		return new WaypointData(pois, waypoints);
	}

	/**
	 * Gets all the GPSPhotos associated with this waypoint/POI 
	 * @param waypointID
	 */
	public static ArrayList<GPSPhoto> getPhotosFromDB(int waypointID) {
		ArrayList<GPSPhoto> photoPaths = new ArrayList<GPSPhoto>();
		String pointID = Integer.toString(waypointID);
		
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		
		try{
			db.lock(); 
			// Photos are matched on their ItemID column; a waypoint with no photos yields an empty
			// list, not null.
			Cursor cursor = db.rawQuery("Select * From GPSPhotos WHERE ItemID=?", pointID);
			
			while(cursor.moveToNext()) {
				String path = 
					cursor.getString(cursor.getColumnIndex("PhotoPath"));
				int id = cursor.getInt(cursor.getColumnIndex("ID"));
				
				photoPaths.add(new GPSPhoto(id, path));
			}
			cursor.close();
		}finally{
			db.unlock();
		}
		return photoPaths;
	}
	
	public static boolean deleteWaypoints() {	
		int deleted;
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			// A where clause of "1" is true for every row, so the whole Waypoints table is
			// cleared; an already empty table gives false.
			deleted = db.delete("Waypoints", "1");
		}finally{
			db.unlock();
		}
		
		/*
		 * If nothing happens the method will return 0, but if something happened 
		 * it will return the number of rows affected, as long as you pass 1 as the whereClause
		 */
		return (deleted != 0);	
	}
	
	public static boolean deleteWaypoint(int id) {
		int deleted;
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try{
			db.lock();
			// The id is appended as an int, so the clause is always a plain numeric comparison on
			// ID.
			deleted = db.delete("Waypoints", "ID=" + id);
		}finally{
			db.unlock();
		}
		
		// Zero rows deleted means no waypoint had that id; the method reports this as false
		// instead of throwing.
		if(deleted == 0) {
			Log.d(TAG,"Problem deleting waypoint with id="+id);
			return false;
		}else{
			Log.d(TAG,"Successful delete");
			return true;
		}
	}
	
	/**
	 * Returns a list of waypoint types
	 * @return
	 */
	public static List<WaypointType> getWaypointTypes() {
		List<WaypointType> types = new ArrayList<WaypointType>();
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		
		try{
			db.lock();
			// SELECT * with lookups by name means column order in the table does not matter, but
			// all four named columns must exist.
			Cursor c = db.rawQuery("SELECT * FROM WayPointType");
			Log.d(TAG, "Found " + c.getCount() + " rows");
			while(c.moveToNext()) {
				WaypointType wt = new WaypointType();
				
				int id = c.getInt(c.getColumnIndex("ID"));
				String name = c.getString(c.getColumnIndex("Name"));
				String path = c.getString(c.getColumnIndex("WayPointIconPath"));
				String addPath = c.getString(c.getColumnIndex("AddIconPath"));
				
				wt.setId(id);
				wt.setName(name);
				wt.setIconPath(path);
				wt.setAddIconPath(addPath);
				
				types.add(wt);

			}
			
			c.close();
		}finally{
			db.unlock();
		}
		
		return types;
	}
}
