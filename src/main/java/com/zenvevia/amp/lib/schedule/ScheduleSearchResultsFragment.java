/*
 * Runs a schedule search described by the fragment arguments: query text, keywords, an optional
 * date range and an optional maximum distance in miles. queryEvents gets the results from the
 * event service and, when a distance is set, keeps only events whose location lies within it of
 * the last known device location, stopping at 100. With a distance set, setupSearchFilters
 * registers for location updates; the first fix unregisters and reruns the search through
 * setEvents, and onDestroy unregisters again.
 */
package com.zenvevia.amp.lib.schedule;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

public class ScheduleSearchResultsFragment extends ScheduleFragment implements AmpLocationListener {
	private static String TAG = ScheduleSearchResultsFragment.class.getSimpleName();
	protected int EVENTS_LIMIT = 101;
	
	int maxDistance;
	Calendar fromDate;
	Calendar toDate;
	String[] keywords;
	String searchQuery;
	
	@Inject AmpLocationManager locMan;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getIntent().putExtra("Name", "Schedule Search Results");
	}
	
	@Override
	protected void setupSearchFilters(){
		// locMan is assigned here from the application component, so it is set before any location
		// request below.
		locMan = ((HasApplicationComponent) LibraryApplication.context).getComponent().locationManager();
		maxDistance = getArguments().getInt("DistanceFilter", -1);
		
		int fromYear = getArguments().getInt("FromYear", -1);
		int fromMonth = getArguments().getInt("FromMonth", -1);
		int fromDay = getArguments().getInt("FromDay", -1);
		Log.d(TAG, "from:" + fromMonth + "/" + fromDay + "/" + fromYear);
		if(fromYear != -1 && fromMonth != -1 && fromDay != -1){
			// GregorianCalendar months are zero-based, so "FromMonth" 0 means January; the range
			// starts at midnight of the from day.
			fromDate = new GregorianCalendar(fromYear, fromMonth, fromDay, 0, 0, 0);
		}
		
		int toYear = getArguments().getInt("ToYear", -1);
		int toMonth = getArguments().getInt("ToMonth", -1);
		int toDay = getArguments().getInt("ToDay", -1);
		Log.d(TAG, "to:" + toMonth + "/" + toDay + "/" + toYear);
		if(toYear != -1 && toMonth != -1 && toDay != -1){
			// The end is set to 23:59:59 so events on the last day fall inside the range.
			toDate = new GregorianCalendar(toYear, toMonth, toDay, 23, 59, 59);
		}
		
		keywords = getArguments().getStringArray("Keywords");
		searchQuery = getArguments().getString("SearchQuery");
		
		// Updates are requested only when a distance filter is set; onLocationChanged searches
		// again with the first fix and stops them.
		if(maxDistance != -1){
			locMan.requestLocationUpdates(this);
		}
	}

	@Override
	public List<Event> queryEvents() {
		// The override below ignores start and limit, so the whole searchEvents result arrives
		// here.
		List<Event> tempEvents = queryEvents(0, EVENTS_LIMIT + 1);
		List<Event> actualEvents = new ArrayList<Event>();
		
		if(maxDistance != -1){
			Location myLocation = locMan.getLastLocation();
			// With no known location, the distance filter returns an empty list instead of
			// unfiltered results, until the first fix.
			if(myLocation == null){
				Log.d(TAG, "invalid user location");
				return actualEvents;
			}
			Log.d(TAG, "user location:" + myLocation.getLatitude() + "," + myLocation.getLongitude());
			
			for(Event event : tempEvents){
				AmpLocation ampLoc = event.getLocation();
				if(ampLoc == null){
					continue;
				}
				// distanceTo gives meters, which are converted to miles before comparing with
				// maxDistance.
				double distance = ampLoc.getLocation().distanceTo(myLocation);
				double distanceInMiles = DistanceConverter.toMiles(distance);
				Log.d(TAG, "location:" + ampLoc.getLatitude() + "," + ampLoc.getLongitude() + " distance:" + distance + " miles:" + distanceInMiles);
				// Example: with maxDistance 5, an event 4.9 miles away is kept and one 5.1 miles
				// away is dropped.
				if(distanceInMiles <= maxDistance) {
					actualEvents.add(event);
				}				
				// Scanning stops as soon as 100 matches are collected.
				if(actualEvents.size() >= 100)
					break;
			}
		} else {
			
			int end = tempEvents.size();
			if(end > 100){
				end = 100;
			}
			
			// Without a distance filter, only the first 100 events are kept.
			actualEvents = tempEvents.subList(0, end);
		}
		
		return actualEvents;
	}
	
	@Override
	public ArrayList<Event> queryEvents(int start, int limit) {
		Log.d(TAG, "Getting events...");
		return getEventSvc().searchEvents(searchQuery, fromDate, toDate, false, keywords);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Updates are removed before querying so only the first fix triggers a new search.
		locMan.removeUpdates(this);
		setEvents(queryEvents());
	}

	@Override
	public void onDestroy() {
		// Mirrors the condition under which updates were requested in setupSearchFilters.
		if(maxDistance != -1 && locMan != null){
			locMan.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public void onLocationSourceUnavailable() {
	}
}
