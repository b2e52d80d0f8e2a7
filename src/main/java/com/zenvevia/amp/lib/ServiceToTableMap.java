/*
 * Maps service path names to database table names, grouped by sync phase: non-event, event,
 * sponsor, post-startup and a combined startup map. The constructor fills the fixed entries, and
 * add methods let callers register more pairs in the non-event, event and post-startup maps.
 * Getters return the live maps, so changes by a caller show up in this object.
 */
package com.zenvevia.amp.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ServiceToTableMap {
	
	private static final String TAG = "ServiceToTableMap";
	/**
	 * Key is the service path, value the table name; for example "sponsoritemsubitem" maps to
	 * "staticsponsor".
	 */
	Map<String, String> sponsorServiceToTableMap;
	Map<String, String> nonEventServiceToTableMap;
	Map<String, String> eventServiceToTableMap;
	Map<String, String> postStartupServiceToTableMap;
	/**
	 * Holds a copy of the event and non-event entries as they were at construction; pairs added
	 * later with addEventKVPair or addNonEventKVPair do not appear here.
	 */
	Map<String, String> startupMap;

	@Inject
	public ServiceToTableMap() {
		// service path -> database table
		if (nonEventServiceToTableMap == null) {
			nonEventServiceToTableMap = new HashMap<String, String>();
			// Keys and table names often differ, for example "locations" goes to "location" and
			// "answers" goes to "surveyanswer".
			nonEventServiceToTableMap.put("appdomainsettings", "appdomainsettings");
			nonEventServiceToTableMap.put("images", "image");
			nonEventServiceToTableMap.put("keywords", "keywords");
			nonEventServiceToTableMap.put("locations", "location");
			nonEventServiceToTableMap.put("locationlookup", "lookup");
			nonEventServiceToTableMap.put("noneventitems", "noneventitems");
			nonEventServiceToTableMap.put("noneventitemextraproperties", "noneventitemextraproperties");
			nonEventServiceToTableMap.put("noneventitemlocations", "noneventitemlocation");
			nonEventServiceToTableMap.put("noneventitemkeywords", "noneventitemkeywords");
			nonEventServiceToTableMap.put("noneventitemrelationships", "noneventitemrelationships");
			nonEventServiceToTableMap.put("answers", "surveyanswer");
			nonEventServiceToTableMap.put("questions", "surveyquestion");
			
			nonEventServiceToTableMap.put("beaconnotifications","beaconnotifications");

		} 

		if (eventServiceToTableMap == null) {
			eventServiceToTableMap = new HashMap<String, String>();
			eventServiceToTableMap.put("events", "event");
			eventServiceToTableMap.put("eventitems", "eventitem");
			eventServiceToTableMap.put("eventitemkeywords", "eventitemkeywords");
			eventServiceToTableMap.put("eventitemrelationships", "eventitemrelationships");
			eventServiceToTableMap.put("eventitemextraproperties", "eventitemextraproperties");
		}

		if (postStartupServiceToTableMap == null) {
			// Starts empty and fills only through addPostStartupKVPair.
			postStartupServiceToTableMap = new HashMap<String, String>();
		} 

		if (sponsorServiceToTableMap == null) {
			sponsorServiceToTableMap = new HashMap<String, String>();
			sponsorServiceToTableMap.put("sponsors", "sponsor");
			sponsorServiceToTableMap.put("sponsororder", "sponsororder");
			sponsorServiceToTableMap.put("sponsoritemsubitem", "staticsponsor");
		} 
		// startup combines the event and non-event maps
		if (startupMap == null) {
			startupMap = new HashMap<String, String>();
			// putAll copies entries, and the non-event map is copied second, so on a shared key
			// its table name would win.
			startupMap.putAll(eventServiceToTableMap);
			startupMap.putAll(nonEventServiceToTableMap);
		}
	}
	public Map<String, String> getSponsorMap() {
		return sponsorServiceToTableMap;
	}


	/**
	 * Replaces the table of an existing service path instead of adding a duplicate, since the map
	 * allows one value per key.
	 */
	public void addNonEventKVPair(String sp1, String sp2){
		nonEventServiceToTableMap.put(sp1, sp2);
	}
	public Map<String, String> getNonEventMap() {
		Log.d(TAG, "returning map. is it null?" + (nonEventServiceToTableMap == null));
		return nonEventServiceToTableMap;
	}

	public void addEventKVPair(String sp1, String sp2){
		eventServiceToTableMap.put(sp1, sp2);
	}
	public void addPostStartupKVPair(String sp1, String sp2){
		postStartupServiceToTableMap.put(sp1, sp2);
	}

	public Map<String, String> getEventMap() {
		Log.d(TAG, "returning map. is it null?" + (eventServiceToTableMap == null));
		return eventServiceToTableMap;
	}

	/**
	 * Returns the construction-time snapshot, not a view that tracks the event and non-event maps.
	 */
	public Map<String, String> getStartupMap() {
		return startupMap;
	}

	public Map<String, String> getPostStartupMap() {
		return postStartupServiceToTableMap;
	}

	
}
