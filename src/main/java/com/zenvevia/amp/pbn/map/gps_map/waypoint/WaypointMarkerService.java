/*
 * Reads and writes waypoints in the user database that PbnDatabaseManager.getPbnUserDatabase
 * returns. Each static query method takes the database lock, runs its query and releases the lock
 * in a finally block, also when the query throws. saveWaypoint turns a WaypointMarker into one
 * Waypoints row. The read methods join Waypoints with WayPointType, WaypointCategory and, in most
 * of them, GPSPhotos, pass each row through parseWaypointMarker, and split the results into two
 * lists by photo or POI status. The POI methods also merge in POIs from PoiMarkerManager.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointMarker.WaypointCategory;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

 public class WaypointMarkerService
{
	private static final String TAG = "WaypointMarkerService";
	
	/** Saves the waypoint to the database and returns its new ID */
	public static int saveWaypoint(WaypointMarker wypt)
	{
		Log.d(TAG, "begin saveWaypoint");
		int newID = -1;		
		boolean updating = false;
	
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();	
		try {
			database.lock();
			
			// An id of 0 marks a marker with no row yet, so the lookup is skipped. For a nonzero
			// id, the cursor loop sets updating only when a row with that ID exists.
			if(wypt.getId() != 0 )
			{
				Cursor cursor = database.rawQuery("Select ID FROM WayPoints WHERE ID = ?", Integer.toString(wypt.getId()));			
				while(cursor.moveToNext())
				{
					Log.d(TAG, "Waypoint exists");		
					updating = true;	
				}	
				cursor.close();
			}

			newID = wypt.getId();
			ContentValues values = new ContentValues();

			// A nonzero id is written even on insert, so a marker whose row is gone, for example
			// after deletefromDB, is re-created under its old ID. With 0, no ID value is supplied.
			if( newID != 0 )
			{
				values.put("ID", newID);	
			}
			
			// dates are stored as epoch milliseconds
			Log.d(TAG, "Saving waypoint with date " + wypt.getDate().toString());
			values.put("Name", wypt.getName());
			values.put("Date", wypt.getDate().getTime());
			values.put("Notes", wypt.getNotes());
			
			//convert E6 spec from pbn locations
			int lat = (int)(wypt.getPoint().latitude * 1E6);
			int lng = (int)(wypt.getPoint().longitude * 1E6);
			
			// Coordinates are stored as integer millionths of a degree, and the cast truncates
			// toward zero. A latitude of -33.8688197 becomes -33868819, and digits past the sixth
			// decimal are dropped.
			values.put("Latitude", lat);
			values.put("Longitude", lng);
			Log.d(TAG, "saving waypoint at location:" + wypt.getPoint().latitude + "," + wypt.getPoint().longitude); 
			
			values.put("Type", new Integer(wypt.getType().getId()));
			// Booleans go in as the strings "true" or "false"; the read queries filter on Visible
			// = 'true', and parseWaypointMarker reads them back with Boolean.parseBoolean.
			values.put("isPOI", Boolean.toString(wypt.isPOI()));
			values.put("Visible", Boolean.toString(wypt.isVisible()));

			// PrimaryPhotoId is put in the values only when a photo is set, and Category below
			// works the same way.
			if (wypt.getPrimaryPhoto() != null) 
			{
				values.put("PrimaryPhotoId", wypt.getPrimaryPhoto().getPhotoID());
				Log.d(TAG, "saving primary photo:" + wypt.getPrimaryPhoto().getPhotoID());
			}
			else
				Log.d(TAG, "not saving primary photo");
			
			values.put("isPhoto", Boolean.toString(wypt.hasPhotos()));
			
			if (wypt.getCategory() != null) {
				values.put("Category", new Integer(wypt.getCategory()
						.getCategoryId()));
				Log.d(TAG, "saving category:" + wypt.getCategory().getCategoryId()); 
			} else {
				Log.d(TAG, "category is null"); 
			}
			
			values.put("Altitude", new Double(wypt.getAltitude()));

			// The update matches the row by the same ID found above. An insert instead takes the
			// value database.insert reports, which becomes this method's result.
			if (updating)
			{
				Log.d(TAG, "updating");
				database.update("WayPoints", values, "ID=" + wypt.getId());
			}			
			else
			{
				Log.d(TAG, "inserting");
				newID = (int) database.insert("WayPoints", values);	
			}
		}
		finally {
			database.unlock();
		}

		// newID can be -1 here only when database.insert returned it, since an exception skips
		// this line.
		if (newID == -1)
			Log.d(TAG, "An error has occurred inserting your waypoint");

		return newID;
	}

	/** Gets the waypoint with the specified id */
	public static WaypointMarker getWaypoint(int id)
	{
		WaypointMarker wypt = null;
		String sql = "Select Waypoints.*, WayPointType.Name as TypeName, WaypointCategory.Name as CategoryName, " +
				"WayPointType.WayPointIconPath as WayPointIconPath, WayPointType.AddIconPath as AddIconPath, " +
				"GPSPhotos.PhotoPath " +
				"FROM Waypoints Join WayPointType on Waypoints.Type = WaypointType.ID " +
				"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " +
				"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID " + 				
				"WHERE Waypoints.ID = " + id;
		
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();			
			
			Cursor cursor = database.rawQuery(sql);
			Log.d(TAG, "have " + cursor.getCount() + " results");
			// Only the first row is parsed. The inner join on WayPointType drops a waypoint whose
			// Type has no matching row, so both that case and a missing ID return null.
			if (cursor.moveToNext())	
			{
				wypt = parseWaypointMarker(cursor);
			}
			cursor.close();
		}
		finally {
			database.unlock();
		}

		return wypt;
	}
	
	/**
	 * Builds a marker from the cursor's current row with saveToDB false, so nothing is written
	 * back, then fills each field from named columns. Optional columns are looked up first because
	 * getColumnIndex returns -1 for a column the query did not select, as with PhotoPath in
	 * getWaypointsAndPois.
	 */
	private static WaypointMarker parseWaypointMarker(Cursor cursor) 
	{
		//convert E6 spec from pbn locations
		int lat = cursor.getInt(cursor.getColumnIndex("Latitude"));
		int lon = cursor.getInt(cursor.getColumnIndex("Longitude"));
		// Reverses the E6 storage in saveWaypoint: 47606209 becomes 47.606209.
		double actualLat = ((double) lat) / 1000000;
		double actualLon = ((double) lon) / 1000000;
		LatLngPair pair = new LatLngPair(actualLat, actualLon);
			
		WaypointMarker wypt = new WaypointMarker(pair, false);
		long l = cursor.getLong(cursor.getColumnIndex("Date"));
		wypt.setDate(new Date(l));
		wypt.setName(cursor.getString(cursor
				.getColumnIndex("Name")));
		wypt.setAltitude(cursor.getDouble(cursor.getColumnIndex("Altitude")));
		// The ID comes from the row and replaces the 0 the constructor left.
		wypt.setId(cursor.getInt(cursor.getColumnIndex("ID")));
		wypt.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
		wypt.setPOI(Boolean.parseBoolean(cursor.getString(cursor
				.getColumnIndex("isPOI"))));
		wypt.setVisible(Boolean.parseBoolean(cursor.getString(cursor
				.getColumnIndex("Visible"))));

		// A fresh WaypointType is filled from the joined columns, so each parsed marker gets its
		// own type object.
		WaypointType type = new WaypointType();
		type.setId(cursor.getInt(cursor.getColumnIndex("Type")));
		type.setName(cursor.getString(cursor
				.getColumnIndex("TypeName")));

		int iconIndex = cursor.getColumnIndex("WayPointIconPath");
		int addIconIndex = cursor.getColumnIndex("AddIconPath");
		
		int photoIndex = cursor.getColumnIndex("PhotoPath");
		
		if(iconIndex != -1)
		{
			type.setIconPath(cursor.getString(iconIndex));
		}				

		if(addIconIndex != -1)
		{
			type.setAddIconPath(cursor.getString(addIconIndex));
		}
		
		//set waypoint photo
		String photoPath = null;
		// A null or empty path, including a left join that found no GPSPhotos row, leaves
		// primaryPhoto null and hasPhotos false. Otherwise a GPSPhoto is built from the ID and the
		// path.
		int photoId = 0;
		
		// PrimaryPhotoId is read only when PhotoPath was selected; otherwise photoId stays 0.
		if(photoIndex != -1) {
			photoPath = cursor.getString(photoIndex);
			photoId = cursor.getInt(cursor.getColumnIndex("PrimaryPhotoId"));
		}
		
		//set pbnPhoto if there is a photo associated with this waypoint
		if (photoPath == null || photoPath.isEmpty()) {
			wypt.setHasPhotos(false);
		} else {
			wypt.setPrimaryPhoto(new WaypointsService.GPSPhoto(photoId,
					photoPath));
			wypt.setHasPhotos(true);
		}
		
		wypt.setType(type);
		
		int categoryIndex = cursor.getColumnIndex("CategoryName");
		
		// Every query in this class selects CategoryName, so this branch runs for every row,
		// including rows whose left join matched no category.
		if(categoryIndex != -1)
		{
			int catId = cursor.getInt(cursor.getColumnIndex("Category"));
			String catName = cursor.getString(categoryIndex);
			
			WaypointCategory cat = new WaypointCategory(catName, catId);
			
			wypt.setCategory(cat);
		}
		
		return wypt;
	}

	/**
	 * Lists every WaypointCategory row in the order the query returns them, reading ID and Name by
	 * positions 0 and 1 as the SELECT lists them. An empty table gives an empty list.
	 */
	public static List<WaypointCategory> getCategories()
	{		
		List<WaypointCategory> categories = new ArrayList<WaypointCategory>();
		
		String query = "Select ID, Name FROM WaypointCategory";
		
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		
		try {
			database.lock();
			
			Cursor cursor = database.rawQuery(query);
			
		    while(cursor.moveToNext())
		    {
		    	int id = cursor.getInt(0);
		    	String name = cursor.getString(1);
		    	
		    	WaypointCategory category = new WaypointCategory(name, id);
		    	
		    	categories.add(category);
		    }

		    cursor.close();					
		} finally {
			database.unlock();
		}
		
		return categories;
	}

	/**
	 * Returns only rows stored with Visible = 'true', split into photo and non-photo lists. The
	 * two lists are wrapped before they are filled, so the result holds every row added in the
	 * loop.
	 */
	public static WaypointMarkerTypeData getVisibleWaypoints() 
	{		
		Log.d(TAG, "Start Get Visible Waypoints");
		List<WaypointMarker> waypoints = new ArrayList<WaypointMarker>();
		List<WaypointMarker> photoWaypoints = new ArrayList<WaypointMarker>();
		WaypointMarkerTypeData waypointsData = new WaypointMarkerTypeData(waypoints, photoWaypoints);

		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();
			Cursor cursor = database
					.rawQuery("SELECT Waypoints.*, WayPointType.Name as TypeName, " +
							"WaypointCategory.Name as CategoryName, " +
							"WayPointType.WayPointIconPath, WayPointType.AddIconPath, " +
							"GPSPhotos.PhotoPath " +
							"FROM Waypoints " +
							"Join WayPointType on Waypoints.Type = WaypointType.ID " +
							"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " +
							"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID " + 						
							"WHERE Visible = 'true'");
			Log.d(TAG, "Found " + cursor.getCount() + " rows");

			while (cursor.moveToNext()) {
				WaypointMarker wypt = parseWaypointMarker(cursor);
				
				// A marker counts as a photo waypoint only when parsing found a nonempty photo
				// path, which sets both conditions here together.
				if (wypt.hasPhotos() && wypt.getPrimaryPhoto() != null) {
					Log.d(TAG, "adding photo waypoint:" + wypt.getName());
					photoWaypoints.add(wypt);
				} else {
					Log.d(TAG, "adding normal waypoint:" + wypt.getName());
					waypoints.add(wypt);
				}
			}

			cursor.close();
		} finally {
			database.unlock();
		}

		return waypointsData;
	}

	/**
	 * Splits visible rows by the isPOI flag rather than by photo. For a positive parkId it appends
	 * the POIs PoiMarkerManager returns for that park, skipping any whose visible flag is false; a
	 * parkId of 0 or below adds no outside POIs.
	 */
	public static WaypointMarkerData getVisibleWaypointsAndPois(int parkId)
	{
		Log.d(TAG, "Start Get Visible Waypoints");
		List<WaypointMarker> userWaypoints = new ArrayList<WaypointMarker>();
		List<WaypointMarker> pois = new ArrayList<WaypointMarker>();

		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();

			Cursor cursor = database.rawQuery("SELECT Waypoints.*, WayPointType.Name as TypeName, " +
					"WaypointCategory.Name as CategoryName, WayPointType.WayPointIconPath, WayPointType.AddIconPath, " +
					"GPSPhotos.PhotoPath " +
					"FROM Waypoints Join WayPointType on Waypoints.Type = WaypointType.ID LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " +
					"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID " +
					"WHERE Visible = 'true'");			
			Log.d(TAG, "Found " + cursor.getCount() + " rows");

			while(cursor.moveToNext())	
			{
				WaypointMarker wypt = parseWaypointMarker(cursor);

				if (wypt.isPOI())
					pois.add(wypt);
				else
					userWaypoints.add(wypt);
			}

			cursor.close();
		}
		finally {
			database.unlock();
		}

		if (parkId > 0)
		{
			List<WaypointMarker> actualPois = PoiMarkerManager.getPois(parkId);

			for(WaypointMarker poi : actualPois)
			{
				if(poi.isVisible())
				{
					pois.add(poi);
				}
			}
		}

		return new WaypointMarkerData(pois, userWaypoints);
	}

	/**
	 * Same split as getVisibleWaypoints but with no Visible filter, so hidden waypoints are
	 * included.
	 */
	public static WaypointMarkerTypeData getWaypoints() 
	{
		List<WaypointMarker> waypoints = new ArrayList<WaypointMarker>();
		List<WaypointMarker> photoWaypoints = new ArrayList<WaypointMarker>();
		WaypointMarkerTypeData waypointsData = new WaypointMarkerTypeData(waypoints, photoWaypoints);

		Log.d(TAG, "Start Get Waypoints");
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();
			Cursor cursor = database.rawQuery("SELECT Waypoints.*, WayPointType.Name as TypeName, GPSPhotos.PhotoPath, " +
					"WaypointCategory.Name as CategoryName, WayPointType.WayPointIconPath, WayPointType.AddIconPath " +
					"FROM Waypoints " +
					"JOIN WayPointType on Waypoints.Type = WaypointType.ID " +					
					"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID " + 
					"LEFT OUTER JOIN GPSPhotos on Waypoints.PrimaryPhotoId = GPSPhotos.ID ");
			
			Log.d(TAG, "Found " + cursor.getCount() + " waypoints");

			while (cursor.moveToNext()) {
				WaypointMarker wypt = parseWaypointMarker(cursor);
				
				if (wypt.hasPhotos() && wypt.getPrimaryPhoto() != null) {
					Log.d(TAG, "adding photo waypoint:" + wypt.getName());
					photoWaypoints.add(wypt);
				} else {
					Log.d(TAG, "adding normal waypoint:" + wypt.getName());
					waypoints.add(wypt);
				}
			}

			cursor.close();
		} finally {
			database.unlock();
		}

		return waypointsData;
	}

	/**
	 * Unlike getVisibleWaypointsAndPois, this reads hidden rows too and selects no PhotoPath, so
	 * no marker here gets a photo. It appends every POI from PoiMarkerManager for parkId, whatever
	 * that parkId is and whether or not the POI is visible.
	 */
	public static WaypointMarkerData getWaypointsAndPois(int parkId)
	{
		Log.d(TAG, "Start Get Waypoints");
		List<WaypointMarker> userWaypoints = new ArrayList<WaypointMarker>();
		List<WaypointMarker> pois = new ArrayList<WaypointMarker>();

		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();
						
			Cursor cursor = database.rawQuery("SELECT Waypoints.*, WayPointType.Name as TypeName, " +
					"WaypointCategory.Name as CategoryName, WayPointType.WayPointIconPath, WayPointType.AddIconPath " +
					"FROM Waypoints Join WayPointType on Waypoints.Type = WaypointType.ID " +
					"LEFT OUTER JOIN WayPointCategory on Waypoints.Category = WaypointCategory.ID");
			
			Log.d(TAG, "Found " + cursor.getCount() + " rows");

			while(cursor.moveToNext())	
			{
				WaypointMarker wypt = parseWaypointMarker(cursor);
				
				if (wypt.isPOI())
					pois.add(wypt);
				else
					userWaypoints.add(wypt);
			}
			
			cursor.close();
		}
		finally {
			database.unlock();
		}
		
		List<WaypointMarker> actualPois = PoiMarkerManager.getPois(parkId);
		
		for(WaypointMarker poi : actualPois)
		{
			pois.add(poi);
		}
		
		return new WaypointMarkerData(pois, userWaypoints);
	}
	
	/**
	 * Pairs waypoints without a photo with waypoints that have a primary photo, holding the lists
	 * passed in rather than copies.
	 */
	public static class WaypointMarkerTypeData
	{
		private List<WaypointMarker> waypoints;
		private List<WaypointMarker> photoWaypoints;
	
		public WaypointMarkerTypeData(List<WaypointMarker> waypoints, List<WaypointMarker> photoWaypoints)
		{
			this.setWaypoints(waypoints);
			this.setPhotoWaypoints(photoWaypoints);
		}
	
		public void setWaypoints(List<WaypointMarker> waypoints) {
			this.waypoints = waypoints;
		}
	
		public List<WaypointMarker> getWaypoints() {
			return waypoints;
		}
	
		public void setPhotoWaypoints(List<WaypointMarker> photoWaypoints) {
			this.photoWaypoints = photoWaypoints;
		}
	
		public List<WaypointMarker> getPhotoWaypoints() {
			return photoWaypoints;
		}
	}
	
	/**
	 * Holds the POI list and the user waypoint list it is given, not copies; getUserWaypoints and
	 * setWaypoints both work on the user list.
	 */
	public static class WaypointMarkerData
	{             
		private List<WaypointMarker> pois;
		private List<WaypointMarker> waypoints;
		
		public WaypointMarkerData(List<WaypointMarker> pois, List<WaypointMarker> waypoints)
		{
			this.pois = pois;
			this.waypoints = waypoints;
		}
		
		public List<WaypointMarker> getPois()
		{
			return pois;
		}

		public void setPois(List<WaypointMarker> pois)
		{
			this.pois = pois;
		}

		public List<WaypointMarker> getUserWaypoints()
		{
			return waypoints;
		}

		public void setWaypoints(List<WaypointMarker> waypoints)
		{
			this.waypoints = waypoints;
		}
		
		/**
		 * The user waypoints followed by the POIs, in a new list; the user waypoint list stays as
		 * it is.
		 */
		public List<WaypointMarker> getAllWaypoints()
		{
			List<WaypointMarker> allItems = new ArrayList<WaypointMarker>(waypoints);
			allItems.addAll(pois);
			return allItems;
			
		}
	}

}
