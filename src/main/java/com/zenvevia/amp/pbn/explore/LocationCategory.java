/*
 * Mutable model of one location category: a keyword, normal and pressed icon URLs, a selected
 * flag, and the AmpLocation entries in that category.
 */
package com.zenvevia.amp.pbn.explore;

import com.zenvevia.amp.lib.map.AmpLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationCategory {

	private String Keyword;
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	
	private String NormalIconUrl;
	public String getNormalIconUrl() {
		return NormalIconUrl;
	}
	public void setNormalIconUrl(String normalIconUrl) {
		NormalIconUrl = normalIconUrl;
	}
	
	private String PressedIconUrl;
	public String getPressedIconUrl() {
		return PressedIconUrl;
	}
	public void setPressedIconUrl(String pressedIconUrl) {
		PressedIconUrl = pressedIconUrl;
	}
	
	/**
	 * False until setSelected changes it.
	 */
	private boolean isSelected;
	
	private List<AmpLocation> locations;
	public List<AmpLocation> getLocations() {
		return locations;
	}
	public void setLocations(List<AmpLocation> locations) {
		this.locations = locations;
	}
	
	/**
	 * Creates the list on the first add, so getLocations returns null until addLocation or
	 * setLocations runs; after setLocations, adds go into the list the caller passed in.
	 */
	public void addLocation(AmpLocation location) {
		if(locations == null)
			locations = new ArrayList<AmpLocation>();
		
		locations.add(location);
	}
	
	boolean IsActive;

	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
