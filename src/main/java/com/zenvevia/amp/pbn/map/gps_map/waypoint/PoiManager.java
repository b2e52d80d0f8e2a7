/*
 * Reads points of interest, meaning items with the gis waypoint keyword in the main database, as
 * Waypoint objects. Each item's visibility is kept as the text "true" or "false" in the
 * PoiVisibility table of the user database. Every reader loads that table into a map first.
 * processPoiResults then builds one Waypoint per item and inserts a visible row for any item it
 * has not seen before. Writers change Visible by id or for the whole table. Every database call is
 * wrapped in lock, with unlock in finally.
 */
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

public class PoiManager {

	private static final String TAG = "PoiManager";

	/**
	 * Every POI of the park is set to the given visibility, both in memory and in the table.
	 */
	public static void setPoiVisibility(int parkId, boolean visible) {
		// Reading through getPois also creates a visibility row for every new item, so the UPDATE
		// below finds a row for each listed id.
		List<Waypoint> pois = PoiManager.getPois(parkId);

		// Example: pois with ids 4 and 9 give "(4,9)". An empty list gives "()".
		StringBuilder idList = new StringBuilder();
		idList.append("(");
		for(Waypoint poi : pois) {
			int itemId = poi.getId();
			poi.setVisible(visible);
			idList.append(itemId);
            idList.append(",");
		}
		// Strip the trailing comma
		if (!pois.isEmpty()) {
			idList.deleteCharAt(idList.length() -1);
		}
        idList.append(")");

        // The value is stored as the string 'true' or 'false'; getPoiVisibility reads it with
        // Boolean.parseBoolean, which ignores case.
        String query = "UPDATE PoiVisibility SET Visible = '" + Boolean.toString(visible) + "' WHERE ItemID in " + idList.toString();
        Log.d(TAG, "query:" + query);

		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try{
			database.lock();
			database.rawQuery(query);
		}
		finally{
			database.unlock();
		}
	}

    /**
     * Only checks the main database, stopping at the first matching row. Unlike the no-argument
     * hasPois, it never inserts PoiVisibility rows.
     */
    public static boolean hasPois(int parkid) {
        boolean hasPois = false;

        DatabaseService database = DatabaseManager.getMainDatabase();
        try{
            database.lock();
            String query = "Select 1 "
                    + "from Location "
                    + "JOIN Item on Location.ItemID = Item._id "
                    + "LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID "
                    + "LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "
                    + "LEFT OUTER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemID "
                    + "WHERE Keyword = 'gis waypoint' "
                    + "AND ItemExtraProperties.PropertyName = 'parkid' "
                    + "AND ItemExtraProperties.VALUE = ? "
                    + "LIMIT 1";
            // The park id is passed as a bound string argument and compared with
            // ItemExtraProperties.VALUE.
            Cursor cursor = database.rawQuery(query, Integer.toString(parkid));
            if(cursor.moveToNext()) {
                hasPois = true;
            }
            cursor.close();
        }
        finally {
            database.unlock();
        }

        return hasPois;
    }

    public static List<Waypoint> getVisiblePois(int parkId) {
        return getPois(parkId, true);
    }
    public static List<Waypoint> getPois(int parkId) {
        return getPois(parkId, false);
    }
    /**
     * A parkId of 0 returns null instead of an empty list, so callers have to handle both.
     */
    private static List<Waypoint> getPois(int parkId, boolean visibleOnly) {
        // The visibility map is loaded before the main query so processPoiResults can tell which
        // items are new.
        Map<Integer, PoiHolder> oldPois = getPoiVisibility();

        List<Waypoint> pois = null;

        Log.d(TAG, "parkId is " + parkId);
        if (parkId != 0) {
            String query = "Select Location.ItemId as ItemId, " +
                    "Longitude, Latitude, Location.Name, Keyword, ImageFileName, " +
                    "ImageUrl " +
                    "from Location " +
                    "JOIN Item on Location.ItemID = Item._id " +
                    "LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
                    "LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
                    "LEFT OUTER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemID " +
                    "WHERE Keyword = 'gis waypoint' " +
                    "AND ItemExtraProperties.PropertyName = 'parkid' " +
                    "AND ItemExtraProperties.VALUE = " + parkId;
            Log.d(TAG, "query:" + query);
            pois = processPoiResults(query, oldPois, visibleOnly);
        }

        return pois;
    }

	/**
	 * Loads the whole PoiVisibility table keyed by ItemId. If an id appears twice, the later row
	 * wins. parseBoolean ignores case, so the inserted "True" and the written "true" both read as
	 * visible, and any other text reads as hidden.
	 */
	public static Map<Integer, PoiHolder> getPoiVisibility() {
		Map<Integer, PoiHolder> oldPois = new HashMap<Integer, PoiHolder>();
        String query = "Select ItemId, Visible from PoiVisibility";
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();
			Cursor cursor = database.rawQuery(query);
			while(cursor.moveToNext()) {
				PoiHolder poi = new PoiHolder();
				poi.itemId = cursor.getInt(0);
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

    /**
     * Checks every park. SQLite's LIKE is case-insensitive for ASCII, so 'GIS Waypoint' matches
     * 'gis waypoint'. Because it goes through processPoiResults, it can insert a visibility row
     * for the item it finds.
     */
    public static boolean hasPois() {
        Map<Integer, PoiHolder> oldPois = getPoiVisibility();
        String query = "Select Location.ItemId as ItemId, " +
                "Longitude, Latitude, Location.Name, Keyword, ImageFileName, " +
                "ImageUrl " +
                "from Location " +
                "JOIN Item on Location.ItemID = Item._id " +
                "LEFT OUTER JOIN ItemKeywords ON Location.ItemId = ItemKeywords.ItemID " +
                "LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
                "WHERE Keyword LIKE 'GIS Waypoint' LIMIT 1";
        Log.d(TAG, "query:" + query);

        List<Waypoint> pois = processPoiResults(query, oldPois, false);
        return pois.size() > 0;
    }

	public static List<Waypoint> getAllPois() {
        Map<Integer, PoiHolder> oldPois = getPoiVisibility();
        String query = "Select Location.ItemId as ItemId, " +
                "Longitude, Latitude, Location.Name, Keyword, ImageFileName, " +
                "ImageUrl " +
                "from Location " +
                "JOIN Item on Location.ItemID = Item._id " +
                "LEFT OUTER JOIN ItemKeywords ON Location.ItemId = ItemKeywords.ItemID " +
                "LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
                "WHERE Keyword LIKE 'GIS Waypoint'";
		Log.d(TAG, "query:" + query);

		return processPoiResults(query, oldPois, false);
	}

    /**
     * The main database is locked before the user database, and the locks are released in reverse
     * order. A row is inserted into the user database while the main cursor is still open.
     */
    private static List<Waypoint> processPoiResults(String query, Map<Integer, PoiHolder> oldPois, boolean visibleOnly) {
        Log.d(TAG, "Start procesPoiResults");

        List<Waypoint> pois = new ArrayList<Waypoint>();

        // The joins can repeat an item once per keyword or extra property. Only a repeat that
        // directly follows its first row is skipped. Example: ids 5,5,7 yield 5 and 7, while 5,7,5
        // yields 5 twice.
        int lastId = 0;

        DatabaseService database = DatabaseManager.getMainDatabase();
        DatabaseService userDatabase = PbnDatabaseManager.getPbnUserDatabase();
        try{
            database.lock();
            userDatabase.lock();
            Cursor cursor = database.rawQuery(query);
            Log.d(TAG, "have " + cursor.getCount() + " poi results");
            while(cursor.moveToNext()) {
                //The main query can return the same entry
                //multiple times.  This check makes sure
                //we only grab the first one
                int id = cursor.getInt(cursor.getColumnIndex("ItemId"));
                if(id == lastId) {
                    continue;
                }

                String name = "";
                name = cursor.getString(cursor.getColumnIndex("Name"));

                //Set up a new waypoint
                float lat = cursor.getFloat(cursor.getColumnIndex("Latitude"));
                float longitude = cursor.getFloat(cursor.getColumnIndex("Longitude"));
                Waypoint wypt = new Waypoint(new LatLngPair(lat, longitude), false);
                wypt.setId(id);
                wypt.setName(name);
                wypt.setPOI(true);

                String imageName = cursor.getString(cursor.getColumnIndex("ImageFileName"));
                String imageUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
                WaypointType type = new WaypointType();
                // There is no stored type row behind this object: the id is -1, the name is empty,
                // and the icon paths come from ImageFileName and ImageUrl.
                type.setId(-1);
                type.setName("");
                type.setIconPath(imageName);
                type.setAddIconPath(imageUrl);
                wypt.setType(type);

                // A new item gets a "True" row and starts visible. oldPois is not updated, so only
                // the lastId check stops a second insert for a repeat that follows right after.
                if(!oldPois.containsKey(id)) {
                    ContentValues values = new ContentValues();
                    values.put("ItemId", id);
                    values.put("Visible", "True");
                    userDatabase.insert("PoiVisibility", values);
                    wypt.setVisible(true);
                }
                else {
                    PoiHolder holder = oldPois.get(id);
                    wypt.setVisible(holder.visible);
                }

                lastId = id;
                // The visibility filter runs after a row has been ensured, so hidden or new items
                // still end up with visibility rows.
                if(visibleOnly) {
                    if(wypt.isVisible()) {
                        pois.add(wypt);
                    }
                }
                else {
                    pois.add(wypt);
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
     * With a null where clause every row is updated, across all parks. Items that have no row yet
     * are unaffected, and they default to visible when first read.
     */
    public static void setAllPOIsVisibility(boolean visible) {
        ContentValues values = new ContentValues();
        values.put("Visible", Boolean.toString(visible));
        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try {
            database.lock();
            database.update("PoiVisibility", values, null);
        }
        finally {
            database.unlock();
        }
    }

    /**
     * Saves the waypoint's current isVisible under its id. If no row exists, nothing is updated or
     * inserted.
     */
    public static void updatePoi(Waypoint item) {
        ContentValues values = new ContentValues();
        values.put("Visible", Boolean.toString(item.isVisible()));
        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try {
            database.lock();
            database.update("PoiVisibility", values, "ItemId=" + item.getId());
        }
        finally {
            database.unlock();
        }
    }

    /**
     * Same effect as updatePoi, but the id is a bound argument and the number of changed rows is
     * logged. That number is 0 for an item that has never been read.
     */
    public static void updatePoiVisibility( int itemId, boolean visibility ) {
        Log.d(TAG, "setting poi: " + itemId + " visibility:" + visibility);
        ContentValues values = new ContentValues();
        values.put("Visible",Boolean.toString(visibility));

        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try{
            database.lock();
            int updatedRows = database.update("PoiVisibility",
                                            values,
                                            "ItemId=?",
                                            Integer.toString(itemId));
            Log.d(TAG, "updated " + updatedRows + " rows");
        }
        finally{
            database.unlock();
        }
    }

    /**
     * One PoiVisibility row as getPoiVisibility reads it: the item id and the parsed Visible flag.
     */
    public static class PoiHolder {
		int itemId;
		boolean visible;
	}
}
