package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.util.Log;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.util.Date;

/**
 * Model class for a waypoint.  Contains the point this waypoint represents
 * as well as any other metadata about it
 */
public class Waypoint {
	private String TAG = "WaypointItem";
	
	private String name;
	private Date date;
	private String notes;
	private int id;
	private String icon;
	private WaypointType type;
	private boolean isPOI;
	private boolean visible;
	private boolean hasPhotos;
	private LatLngPair point;
	private double altitude;
	private WaypointCategory category;
	private WaypointsService.GPSPhoto primaryPhoto;
	
	/**
	 * Creates a waypoint for the passed point and optionally saves it to the DB
	 * @param point The point to create waypoint for
	 * @param altitude The altitude of the point
	 * @param saveToDB If true, saves object to db
	 */
	public Waypoint(LatLngPair point, double altitude, boolean saveToDB) {
		// Defaults give a visible, non-POI waypoint with an empty name and notes, the current
		// time, and an empty type; the icon, category and photo stay null.
		this.name = "";
		this.setPoint(point);
		this.date = new Date();
		this.notes = "";
		this.isPOI = false;
        this.visible = true;
        this.type = new WaypointType();
        this.hasPhotos = false;
        this.altitude = altitude;
        
        if(saveToDB) {
        	// Saving last means the stored record already holds every default, and the returned id
        	// replaces the initial 0.
        	id = WaypointsService.saveWaypoint(this);
        }
	}
	
	/**
	 * Copies values from old waypoint
	 * @param point The point to create this waypoint for
	 * @param old The old waypoint
	 */
	public Waypoint(LatLngPair point, Waypoint old) {
		this.name = old.name;
		this.date = old.date;
		this.notes = old.notes;
		this.id = old.id;
		this.icon = old.icon;
        this.type = old.type;
    	this.isPOI = old.isPOI;
        this.visible = old.visible;
        this.hasPhotos = old.hasPhotos;
        this.altitude = old.altitude;
        this.primaryPhoto = old.primaryPhoto;
        this.category = old.category;
        this.point = point;
		Log.d(TAG, "New waypoint created.  about to save to db");
		// The copied id is passed to saveWaypoint, and whatever id it returns overwrites it.
		id = WaypointsService.saveWaypoint(this);
	}
	
	/**
	 * Creates a waypoint for the passed point and optionally saves it to the DB
	 * @param point The point to create waypoint for
	 * @param saveToDB If true, saves object to db
	 */
	public Waypoint(LatLngPair point, boolean saveToDB) {
		// Altitude defaults to 0 for callers that have no altitude reading.
		this(point, 0, saveToDB);
	}
	
	/**
	 * Sets whether or not this waypoint has associated photos
	 * @param hasPhotos True if photos are associated
	 */
	public void setHasPhotos(boolean hasPhotos) {
		this.hasPhotos = hasPhotos;
	}
	
	/**
	 * Returns whether or not this wayponit has photos associated
	 * @return True if photos are associated
	 */
	public boolean hasPhotos() {
		return hasPhotos;
	}
	
	/**
	 * Sets whether this is a POI waypoint
	 * @param isPoi True if POI
	 */
	public void setPOI(boolean isPoi) {
		this.isPOI = isPoi;
	}
	
	/**
	 * Returns whether this is a POI waypoint
	 * @return True if POI
	 */
	public boolean isPOI() {
		return isPOI;
	}
	
	/**
	 * Returns the user displayable name of this waypoint
	 * @return Name for displaying on UI
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name of the waypoint. 
	 * Does not update the persistence data store.
	 * @param name The new name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the date this waypoint was created
	 * @return The date waypoint created
	 */
	public Date getDate() {
		return date;
	}
	
	/**
	 * Sets the date waypoint was created
	 * @param date The date waypoint was created
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	
	/**
	 * Returns the notes about the waypoint
	 * @return Notes about the waypoint
	 */
	public String getNotes() {
		return notes;
	}
	
	/**
	 * Sets the notes about the waypoint
	 * @param notes The notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	/**
	 * Returns the path to the waypoint icon
	 * @return The path to the waypoint icon
	 */
	public String getIcon() {
		return icon;
	}
	
	/**
	 * Sets the path to the icon for the waypoint
	 * @param icon The path to the waypoint icon
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	/**
	 * Sets the unique dbIdentifier for this waypoint
	 * @param id The dbIdentifier for this waypoint
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Returns a unique dbIdentifier for this waypoint
	 * @return The dbIdentifier for this waypoint
	 */
	public int getId() {
		return this.id;
	}
	
	/**
	 * Sets the waypoint type for this waypoint
	 * @param type The waypoint type
	 */
	public void setType(WaypointType type) {
		this.type = type;
	}
	
	/**
	 * Returns this waypoint type
	 * @return The waypoint type
	 */
	public WaypointType getType() {
		return type;
	}
	
	/**
	 * Function that saves this waypoint to the database.
	 * This must be called after any changes are made to waypoint properties
	 */
	public void saveToDb() {
		// The id is reassigned from the save result, so the id seen before and after a save can
		// differ.
		id = WaypointsService.saveWaypoint(this);
	}
	
	/**
	 * Function that deletes this waypoint from the database
	 * @return True if exactly one row was deleted
	 */
	public boolean deletefromDB() {
		boolean result = false;
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
	        try {
				database.lock();
	        // The where clause is built from the int id, so only a numeric value reaches the SQL.
	        String where = "ID="+ this.id;
	        int rowsAffected = database.delete("Waypoints", where);
	        result = (rowsAffected==1);
	    } finally {
	        database.unlock();
	    }
	    return result;
	}
	
	/**
	 * Sets this waypoint to be visible or not to users
	 * Does not update persistence store.
	 * @param visible True if visible, and false otherwise
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * Returns if this waypoint is visible to the users or not
	 * @return True if visible, and false otherwise
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Returns the altitude of the GPS point
	 * @return The altitude of the point
	 */
	public double getAltitude() {
		return altitude;
	}

	/**
	 * Sets the altitude of the GPS point
	 * @param altitude The altitude of the point
	 */
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	/**
	 * Sets the category for this waypoint
	 * @param category The category
	 */
	public void setCategory(WaypointCategory category) {
		this.category = category;
	}

	/**
	 * Returns the category for this waypoint
	 * @return The category
	 */
	public WaypointCategory getCategory() {
		return category;
	}

	/**
	 * Sets the primary photo for this waypoint
	 * @param primaryPhoto The primary photo
	 */
	public void setPrimaryPhoto(WaypointsService.GPSPhoto primaryPhoto) {
		this.primaryPhoto = primaryPhoto;
	}

	/**
	 * Returns the primary photo for this waypoint
	 * @return The primary photo here
	 */
	public WaypointsService.GPSPhoto getPrimaryPhoto() {
		return primaryPhoto;
	}

	/**
	 * Returns the geographic point this waypoint represents
	 * @return The geographic point representing this waypoint
	 */
	public LatLngPair getPoint() {
		return point;
	}

	/**
	 * Sets the geographic point this waypoint represent
	 * @param point The geographic point for this waypoint
	 */
	public void setPoint(LatLngPair point) {
		this.point = point;
	}

    /**
     * Class used to represent a waypoint category
     */
    public static class WaypointCategory {

        private String categoryName;
        private int categoryId;

        public WaypointCategory(String categoryName, int categoryId) {
            setCategoryName(categoryName);
            setCategoryId(categoryId);
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        @Override
        public String toString() {
            return categoryName;
        }
    }
}
