/*
 * Plain holder of a waypoint's position, altitude, names, date, comments, notes and domain id.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

public class WaypointTO {
	private double latitude;
	private double longitude; 
	private String waypointName;
	private String date;
	private String comments;
	private String notes;
	private String displayName;
	private double altitude;       
	private String appDomainId;               

}
