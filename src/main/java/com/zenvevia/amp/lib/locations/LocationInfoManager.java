package com.zenvevia.amp.lib.locations;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations of the content. A location is an item of type "location" with a row in the
 * Location table; the lookup table links it to the item it shows (a park's page...), and
 * noneventitemlocation links an item to its location. Events name their location item in the
 * extra property "locationid".
 */
public class LocationInfoManager {

    /**
     * A button of a map's slider: a group of locations shown or hidden together.
     */
    public static class SliderItem {
        /**
         * Shared by every SliderItem and not synchronized; the count starts at 1 whenever the
         * class is loaded.
         */
        private static int nextId = 1;

        /**
         * Unique only within one process run, so the id should not be stored or compared across
         * runs.
         */
        private final int id = nextId++;
        private boolean selected;
        private Drawable pressedDrawable;
        private Drawable unpressedDrawable;
        private String keyword;
        private String filterGroup;
        private final List<AmpLocation> locations = new ArrayList<AmpLocation>();

        public int getId() {
            return id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Drawable getPressedDrawable() {
            return pressedDrawable;
        }

        public void setPressedDrawable(Drawable pressedDrawable) {
            this.pressedDrawable = pressedDrawable;
        }

        public Drawable getUnpressedDrawable() {
            return unpressedDrawable;
        }

        public void setUnpressedDrawable(Drawable unpressedDrawable) {
            this.unpressedDrawable = unpressedDrawable;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getFilterGroup() {
            return filterGroup;
        }

        public void setFilterGroup(String filterGroup) {
            this.filterGroup = filterGroup;
        }

        public List<AmpLocation> getLocations() {
            return locations;
        }

        public void addLocation(AmpLocation location) {
            locations.add(location);
        }
    }

    private static final String EVENT_LOCATION_PROPERTY = "locationid";
    /**
     * Keep this column order: queryLocations reads name, latitude, longitude and item id by
     * position 0 to 3. The trailing space lets a WHERE clause be appended directly.
     */
    private static final String LOCATION_COLUMNS = "SELECT Location.Name, Location.Latitude, Location.Longitude, Location.ItemId FROM Location ";

    /**
     * Every location, keyed by its item id, with its keywords.
     */
    public static SparseArray<AmpLocation> getItemLocations() {
        // Keyed by Location.ItemId; if two rows share an item id, the later row replaces the
        // earlier one.
        SparseArray<AmpLocation> locations = new SparseArray<AmpLocation>();
        for (AmpLocation location : queryLocations(LOCATION_COLUMNS)) {
            locations.put(location.getItemId(), location);
        }
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            // Keywords are added to the objects already in the map, so this query must run after
            // the locations are loaded.
            Cursor cursor = database.rawQuery("SELECT ItemKeywords.ItemId, Keywords.Keyword FROM ItemKeywords "
                    + "JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id JOIN Location ON Location.ItemId = ItemKeywords.ItemId");
            while (cursor.moveToNext()) {
                AmpLocation location = locations.get(cursor.getInt(0));
                if (location != null) {
                    location.getKeywords().add(cursor.getString(1));
                }
            }
            cursor.close();
        } finally {
            // The unlock runs even if the query throws, so the lock is never left held.
            database.unlock();
        }
        return locations;
    }

    /**
     * @return the location whose item id this is, or null
     */
    public static AmpLocation getLocationForItem(int itemId) {
        // With several rows for the item, only the first in the database's order is returned.
        List<AmpLocation> locations = queryLocations(LOCATION_COLUMNS + "WHERE Location.ItemId = ?", Integer.toString(itemId));
        return locations.isEmpty() ? null : locations.get(0);
    }

    /**
     * The locations that the schedule can be filtered by: those where events take place.
     */
    public static List<AmpLocation> getScheduleLocationFilterItems() {
        // Value is stored as text, so CAST makes it comparable with ItemId, and LOWER matches the
        // property name in any case. A location used by many events appears once, since IN only
        // tests membership.
        return queryLocations(LOCATION_COLUMNS + "WHERE Location.ItemId IN (SELECT CAST(Value AS INTEGER) FROM ItemExtraProperties "
                + "WHERE LOWER(PropertyName) = ?) ORDER BY Location.Name", EVENT_LOCATION_PROPERTY);
    }

    /**
     * @return the item the location item stands for, or 0 when it stands for none
     */
    public static int getItemIdForLocation(int locationItemId) {
        // Gives 0 when no row matches, since queryInt returns 0 for an empty result.
        return queryInt("SELECT lookup.ItemId FROM lookup JOIN Location ON lookup.LocationId = Location._id WHERE Location.ItemId = ?",
                Integer.toString(locationItemId));
    }

    /**
     * @return the location item of the item (a park's page...), or 0
     */
    public static int getLocationIdForId(int itemId) {
        return queryInt("SELECT Location.ItemId FROM noneventitemlocation JOIN Location ON noneventitemlocation.LocationId = Location._id "
                + "WHERE noneventitemlocation.ItemId = ?", Integer.toString(itemId));
    }

    /**
     * @return the location item where the event takes place, or 0
     */
    public static int getLocationIdForEventId(int eventItemId) {
        // The property name is spliced in as fixed text; only the item id is a bind argument. In
        // SQLite a non-numeric Value casts to 0.
        return queryInt("SELECT CAST(Value AS INTEGER) FROM ItemExtraProperties WHERE ItemId = ? AND LOWER(PropertyName) = '"
                + EVENT_LOCATION_PROPERTY + "'", Integer.toString(eventItemId));
    }

    /**
     * @return the app's map item (a map, else the GPS map), or 0 when it has none
     */
    public static int getMapId() {
        // The boolean sorts false before true, so a 'map' item wins over an 'advancedgpsmap' one,
        // and ties go to the lowest _id. Example: map 7 and advancedgpsmap 3 give 7.
        return queryInt("SELECT _id FROM Item WHERE LOWER(ItemType) IN ('map', 'advancedgpsmap') ORDER BY LOWER(ItemType) = 'advancedgpsmap', _id LIMIT 1");
    }

    /**
     * @return the map item that shows the location item: the app's map
     */
    public static int getMapId(int landmarkId) {
        return getMapId();
    }

    /**
     * @return the app's GPS map item (of type "advancedgpsmap"), or 0
     */
    public static int getAdvancedMapId() {
        return queryInt("SELECT _id FROM Item WHERE LOWER(ItemType) = 'advancedgpsmap' ORDER BY _id LIMIT 1");
    }

    /**
     * Builds one AmpLocation per row under the database lock; the list is empty, never null, when
     * nothing matches.
     */
    private static List<AmpLocation> queryLocations(String query, String... args) {
        List<AmpLocation> locations = new ArrayList<AmpLocation>();
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            Cursor cursor = database.rawQuery(query, args);
            while (cursor.moveToNext()) {
                // The coordinates are read as float, so they keep about seven significant digits
                // before being widened to double.
                locations.add(new AmpLocation(cursor.getString(0), cursor.getFloat(1), cursor.getFloat(2), cursor.getInt(3)));
            }
            cursor.close();
        } finally {
            database.unlock();
        }
        return locations;
    }

    /**
     * Returns column 0 of the first row, or 0 when there are no rows, so a stored 0 and no match
     * look the same.
     */
    private static int queryInt(String query, String... args) {
        int result = 0;
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            Cursor cursor = database.rawQuery(query, args);
            // Any later rows are ignored.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        } finally {
            database.unlock();
        }
        return result;
    }
}
