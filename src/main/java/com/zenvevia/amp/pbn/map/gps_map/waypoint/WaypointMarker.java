/*
 * Holds one waypoint's in-memory state: position, altitude, name, notes, date, type, category,
 * flags and primary photo, plus a map marker and bitmap that stay in memory only. The constructors
 * can write the object straight away through WaypointMarkerService.saveWaypoint and keep the id it
 * returns, and saveToDb does the same later on. deletefromDB removes the row by id. The id field
 * ties the object to its Waypoints row, with 0 meaning no row exists yet.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.graphics.Bitmap;
import android.util.Log;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.util.Date;

public class WaypointMarker
{
	private String name = "";
	private LatLngPair point;
	private Date date = new Date();
	private String notes = "";
	/**
	 * Zero until a row exists; saveWaypoint inserts a new row when it is 0, and otherwise updates
	 * the row with this ID if it finds one.
	 */
	private int id;
	private String icon;
	private boolean isPOI = false;
	private boolean visible = true;
	private WaypointType type = new WaypointType();
	private boolean hasPhotos = false;
	private WaypointsService.GPSPhoto primaryPhoto; 
	private double altitude = 0;
	private WaypointCategory category; 
	/**
	 * Neither the map marker nor its bitmap is written by saveWaypoint or copied by the
	 * constructor below.
	 */
	private MapMarker marker;
	private Bitmap markerBitmap;

	private String TAG = "WaypointMarker";
	
	/**
	 * Builds a copy of oldMarker at a new point and saves it at once. Because the old id is kept,
	 * saveWaypoint updates that existing row instead of inserting, so the waypoint moves. The
	 * Date, type, category and photo objects are shared with oldMarker rather than copied, and
	 * marker and markerBitmap start null.
	 */
	public WaypointMarker(LatLngPair point, WaypointMarker oldMarker)
	{
		this.name = oldMarker.name;
		this.date = oldMarker.date;
		this.notes = oldMarker.notes;
		this.id = oldMarker.id;
		this.icon = oldMarker.icon;
		this.type = oldMarker.type;
		this.isPOI = oldMarker.isPOI;
		this.visible = oldMarker.visible;
		this.hasPhotos = oldMarker.hasPhotos;
		this.altitude = oldMarker.altitude;
		this.primaryPhoto = oldMarker.primaryPhoto;
		this.category = oldMarker.category;		
		this.point = point;		
		Log.d(TAG, "New waypoint created.  about to save to db");		
		this.id = WaypointMarkerService.saveWaypoint(this);
	}	
	
	public WaypointMarker(LatLngPair point, boolean saveToDB)
	{		
		// Altitude defaults to 0.
		this(point, 0, saveToDB);		
	}
	
	public WaypointMarker(LatLngPair point, double altitude, boolean saveToDB)
	{				
		this.altitude = altitude;
		this.point = point;				
		// Saving here stores what the fields hold now, which is the defaults above plus point and
		// altitude. Since id is still 0, a new row is inserted and its returned id kept; values
		// set afterwards reach the row only through saveToDb.
		if (saveToDB)
			this.id = WaypointMarkerService.saveWaypoint(this);		
	}		
	
	public boolean hasPhotos() {
		return hasPhotos;
	}

	public void setHasPhotos(boolean hasPhotos) {
		this.hasPhotos = hasPhotos;
	}
	
	public boolean isPOI() {
		return isPOI;
	}

	public void setPOI(boolean isPOI) {
		this.isPOI = isPOI;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setType(WaypointType type) {
		this.type = type;
	}

	public WaypointType getType() {
		return type;
	}
	
	/**
	 * Inserts or updates depending on id, then replaces id with the value saveWaypoint returns,
	 * which it logs as an error when that value is -1.
	 */
	public void saveToDb() {
		this.id = WaypointMarkerService.saveWaypoint(this);
	}

	/**
	 * Deletes the Waypoints row whose ID equals this id while holding the database lock. It
	 * reports true only when exactly one row went, so an id of 0 or an already deleted row gives
	 * false. The count is checked in the finally block after unlock, but an exception from delete
	 * still reaches the caller.
	 */
	public boolean deletefromDB() {
		boolean result = false;
		
		int numDeleted = 0;
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			database.lock();		
	
			numDeleted = database.delete("Waypoints", "ID=" + this.id);		
		}finally{
			database.unlock();
			
			if (numDeleted != 1)
				result = false; 
			else
				result = true;
		}
		
		return result;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
	
	public void setCategory(WaypointCategory category)
	{
		this.category = category;
	}
	
	public WaypointCategory getCategory()
	{
		return category;
	}
	
	public void setPrimaryPhoto(WaypointsService.GPSPhoto photo) {
		this.primaryPhoto = photo;		
	}

	public WaypointsService.GPSPhoto getPrimaryPhoto() {
		return this.primaryPhoto;
	}

	public LatLngPair getPoint() {
		return point;
	}
	
	public void setPoint(LatLngPair point){
		this.point = point;
	}
	
	public Bitmap getMarkerBitmap(){
		return markerBitmap;
	}
	
	public void setMarkerBitmap(Bitmap bitmap){
		markerBitmap = bitmap;
	}
	
	public MapMarker getMarker() {
		return marker;
	}
	
	public void setMarker(MapMarker marker){
		this.marker = marker;
	}

	/**
	 * Name and ID of a row in the WaypointCategory table; toString returns just the name.
	 */
	public static class WaypointCategory {
		private String categoryName;
		private int categoryId;
		
		public WaypointCategory(String categoryName, int categoryId)
		{
			this.setCategoryName(categoryName);
			this.setCategoryId(categoryId);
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
