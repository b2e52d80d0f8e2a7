/*
 * Pairs a GeoLocation with the MapMarker drawn for it; the marker stays null until
 * GeocacheMarkers.addMarker creates one and sets it here.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

public class GeocacheMarker
{
	private GeoLocation geocache;
	private MapMarker marker;
	public GeocacheMarker(GeoLocation geocache)
	{
		this.geocache = geocache;
		
	}
	public GeoLocation getGeocache() {
		return geocache;
	}
	public void setGeocache(GeoLocation poi) {
		this.geocache = poi;
	}
	public MapMarker getMarker() {
		return marker;
	}
	public void setMarker(MapMarker marker) {
		this.marker = marker;
	}	
	
}
