package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class manages POI data so its displayed correctly.
 */
public class PoiMarkerManager {
	
	/**
	 * Class for maintaining which POIs are visible to the user in the DB
	 */
	public static class PoiHolder {
		int itemId;
		boolean visible;
	}
	
	private static final String TAG = "PoiMarkerManager";
	
	/**
	 * Returns all visible POIs based on the passed search parameters
	 * @param parkId The park to query for
	 * @return A list of all visible POIs matching the parameters
	 */
	public static List<WaypointMarker> getVisiblePois(int parkId) {
		return getPois(parkId, true);
	}
	
	/**
	 * Returns all POIs both visible and invisible based on passed search parameters 
	 * @param parkId The park identifier to query for
	 * @return A list of all POIs matching the passed parameters
	 */
	public static List<WaypointMarker> getPois(int parkId) {
		return getPois(parkId, false);
	}
	
	/**
	 * Runs a query against the database to get all POIs based on the passed search parameters
	 * @param parkId The park identifier to query for
	 * @param onlyVisible Set this to true to get only visible waypoints
	 * @return A list of all POIs matching the passed parameters
	 */
	private static List<WaypointMarker> getPois(int parkId, boolean onlyVisible) {
		Map<Integer, PoiHolder> oldPois = getPoiVisibility();
		Log.d(TAG, "parkId is " + parkId);
		List<WaypointMarker> pois = null;
		// A park id of 0 skips the query entirely, so callers get null rather than an empty list
		// for that case.
		if (parkId != 0) {
			String where = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Keyword, " +
			"ImageFileName, ImageUrl from Location JOIN Item on Location.ItemID = Item._id " +
			"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
			"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
			"LEFT OUTER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemID " +
			"WHERE Keyword = 'gis waypoint' AND ItemExtraProperties.PropertyName = 'parkid' " +
			"AND ItemExtraProperties.VALUE = " + parkId;
			pois = processPoiResults(where, oldPois, onlyVisible);
		}
		return pois;
	}
	
	/**
	 * Runs a query against all POIs in the database and determines if any exist 
	 * @return True if there are POIs, false otherwise
	 */
	public static boolean hasPois() {
		Map<Integer, PoiHolder> oldPois = getPoiVisibility();
		String where = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Keyword, " +
		"ImageFileName, ImageUrl from Location JOIN Item on Location.ItemID = Item._id " +
		"LEFT OUTER JOIN ItemKeywords ON Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " + 
		"WHERE Keyword LIKE 'GIS Waypoint' LIMIT 1";
		
		Log.d(TAG, "query:" + where);
		List<WaypointMarker> pois = processPoiResults(where, oldPois, false);
		// The query is capped at one row, so at most one marker, and possibly one visibility
		// insert, results.
		if (pois.size() > 0) {
            return true;
		}
		return false;
	}
	
	/**
	 * Runs a query against all of the pois in the database and returns them
	 * @return All of the pois in the database
	 */
	public static List<WaypointMarker> getAllPois() {
		Map<Integer, PoiHolder> oldPois = getPoiVisibility();
		
		//Loops through the results with the following behavior
		//1 - If the user has seen this POI any time in the past, we need to determine whether or not to display it
		//2 - If the user hasn't seen the POI at all, we create a DB record for it and display it
		
		String where = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Keyword, " +
		"ImageFileName, ImageUrl from Location JOIN Item on Location.ItemID = Item._id " +
		"LEFT OUTER JOIN ItemKeywords ON Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
		"WHERE Keyword LIKE 'GIS Waypoint'";
		
		Log.d(TAG, "query:" + where);
		return processPoiResults(where, oldPois, false);
	}
	
	/**
	 * Takes the result of a POI query and then loops through the results to create POI objects based on it.
	 * @param query The query to run.
	 * @param oldPois Any known poi objects from the database that correspond to other records returned by the query
	 * @param onlyVisible Set this to true to only return visible results
	 * @return A list of all POI objects queried for.
	 */
	private static List<WaypointMarker> processPoiResults(String query,
			Map<Integer, PoiHolder> oldPois, boolean onlyVisible) {
		Log.d(TAG, "Start procesPoiResults");
		
		List<WaypointMarker> pois = new ArrayList<WaypointMarker>();
		int lastId = 0;
		DatabaseService database = DatabaseManager.getMainDatabase();
		DatabaseService userDatabase = PbnDatabaseManager.getPbnUserDatabase();
        try {
            // Both databases stay locked for the whole cursor walk, because inserts into the user
            // database happen while the main-database cursor is open. The finally block releases
            // them in reverse order.
            database.lock();
            userDatabase.lock();
			Cursor cursor = database.rawQuery(query);
			Log.d(TAG, "have " + cursor.getCount() + " poi results");
            while (cursor.moveToNext()) {
        		//If we have seen this POI any time in the past, we need to either display
        		//it, or display based on whether it is indicated for it to be shown
        		int id = cursor.getInt(cursor.getColumnIndex("ItemId"));
        		
                // The keyword and property joins can repeat one location on consecutive rows;
                // comparing with the previous id keeps one marker per item. This only holds while
                // duplicates arrive adjacent, since the query has no ORDER BY.
                if(id != lastId) {
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    
                    float latitude = cursor.getFloat(cursor.getColumnIndex("Latitude"));
                    float longitude = cursor.getFloat(cursor.getColumnIndex("Longitude"));
                    
                    WaypointMarker wypt = new WaypointMarker(new LatLngPair(latitude, longitude), false);
                    wypt.setId(id);
                    wypt.setName(name);
                    wypt.setPOI(true);
                    
                    String url = cursor.getString(cursor.getColumnIndex("ImageFileName")); 
					String addImage = cursor.getString(cursor.getColumnIndex("ImageUrl"));
					
					WaypointType type = new WaypointType();
					// POI types are synthetic, with id -1 and an empty name; only the icon paths
					// come from the query row.
					type.setId(-1);
					type.setName("");
					type.setIconPath(url);
					type.setAddIconPath(addImage);
					wypt.setType(type);
                    
                    // The first time a POI is seen it gets a visibility row stored as the text
                    // "True" and is shown. Later visits read the stored flag back through the map
                    // built before the query.
                    if (!oldPois.containsKey(id)) {
                    	ContentValues cv = new ContentValues();
                		cv.put("ItemId", id);
                		cv.put("Visible", "True");
                    	// The insert happens during the read even when onlyVisible is set, so any
                    	// lookup, including hasPois, can create visibility rows.
                    	userDatabase.insert("PoiVisibility", cv);
                    	wypt.setVisible(true);
                    }
                    else {
                    	PoiHolder poi = oldPois.get(id);
                		wypt.setVisible(poi.visible);
                    }
                    lastId = id;
                    // Filtering happens after the visibility row is written, so hidden POIs still
                    // get a record.
                    if (onlyVisible) {
                    	if (wypt.isVisible()) 
                    		pois.add(wypt);
                    } 
                    else {
                    	pois.add(wypt);
                    }
                }
        		
        	}
			Log.d(TAG, "returning pois of size " + pois.size());
        	cursor.close();
        }
        finally { 
            userDatabase.unlock();
            database.unlock();
        }

		return pois;
	}
	
	/**
	 * Updates the passed POI in the database.
	 * @param item The POI to update
	 */
	public static void updatePoi(WaypointMarker item) {
    	ContentValues cv = new ContentValues();
		// Stores "true" or "false"; getPoiVisibility parses it case-insensitively, so this matches
		// the "True" written at first sight.
		cv.put("Visible", Boolean.toString(item.isVisible()));
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();
			// Updates only an existing visibility row; a POI never returned by a query has no row,
			// and nothing is changed for it.
			database.update("PoiVisibility", cv, "ItemId="+item.getId());
		}
		finally {
			database.unlock();
		}
	}
	
	/**
	 * Returns a map of all of the POIs by identifier that have a record in the DB.
	 * This will not return POI data
	 * @return A map of all of the POIs by identifier
	 */
	public static Map<Integer, PoiHolder> getPoiVisibility() {
		// Values absent from the table are missing from the map, and callers treat a missing id as
		// "never seen".
		Map<Integer, PoiHolder> oldPois = new HashMap<Integer, PoiHolder>();
		String query = "Select ItemId, Visible from PoiVisibility";
    	DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try {
            database.lock();
           	Cursor cursor = database.rawQuery(query);
        	while (cursor.moveToNext()) {
        		PoiHolder poi = new PoiHolder();
        		poi.itemId = cursor.getInt(0);
        		// Boolean.parseBoolean yields false for null or any text other than "true" in any
        		// case.
        		poi.visible = Boolean.parseBoolean(cursor.getString(1));
        		oldPois.put(poi.itemId, poi);
        	}
        	cursor.close();
        }
        finally {
            database.unlock();
        }
		return oldPois;
	}
}
