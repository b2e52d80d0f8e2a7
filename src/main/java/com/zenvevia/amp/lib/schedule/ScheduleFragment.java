/*
 * Builds the event schedule screen on top of AbstractScheduleFragment. onCreate reads the view
 * mode, day count and background color from the fragment arguments. When the root item's
 * "allowlocationfilter" extra property is "true", it loads the schedule locations and seeds the
 * active filter with either the one location passed as "filter" or with all of them. The options
 * menu offers My Schedule and, when locations exist, a checkbox dialog whose OK button rebuilds
 * locationIdsToFilterBy and calls resetListAdapter. onResume and onPause show and hide the
 * locations item through the stored menu, and calendar-view mode hides the toggle view and builds
 * no menu.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends AbstractScheduleFragment{
	private final static String TAG = "Menu-"+ScheduleFragment.class.getSimpleName();
	
	/**
	 * Color string from the "unselecteddatebackgroundString" argument, converted by ColorService
	 * only when the fragment is in calendar view.
	 */
	String unselecteddatebackground;
	/**
	 * Kept from onCreateOptionsMenu so onResume and onPause can reach the locations item; it stays
	 * null in calendar view because no menu is built there.
	 */
	Menu localMenu;
	private int lastSelectedLocation = 0;
	/**
	 * -1 means the day count has not been read yet; getNumDays fills it on first call and caches
	 * it.
	 */
	private int numDays = -1;
	
	@Override
	public void setupBackground(View view) {
		// In calendar view the pane takes the unselected-date color instead of the parent's
		// default background.
		if(isInCalendarView){
			view.setBackgroundColor(ColorService.getColorInt(unselecteddatebackground));	
		} else {
			super.setupBackground(view);
		}
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getArguments() is dereferenced without a null check, so the fragment must be created
		// with an arguments Bundle.
		isInCalendarView = getArguments().getBoolean("sameView");
		
		displayaddtoschedulebutton = getArguments().getBoolean("displayaddtoschedulebutton1");
			
		unselecteddatebackground = getArguments().getString("unselecteddatebackgroundString");
		
		numDays = getNumDays(); //do this once per this activity to keep retieved information constant
		setupLocationFiltering();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View schedulePane = super.onCreateView(inflater, container, savedInstanceState);
		if(isInCalendarView) {
			// The toggle view is hidden in calendar view.
			schedulePane.findViewById(R.id.toggle).setVisibility(View.GONE);
		}
		return schedulePane;
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState, int recordLimit) {
		super.onActivityCreated(savedInstanceState, recordLimit);		
	}
	
	/**
	 * Set up item extra property to determine if filtering is allowed
	 */
	protected void setupLocationFiltering(){
		// The comparison ignores case, so "TRUE" also enables filtering; a missing property leaves
		// locations and locationIds unfilled.
		String allowlocationfilterIEP = rootItem.getItemExtraProperty("allowlocationfilter");
		// -1 stands for no "filter" argument, meaning the screen was not opened for a single
		// location.
		int initialLocationFilterId = getArguments().getInt("filter", -1);
		if (allowlocationfilterIEP != null && allowlocationfilterIEP.equalsIgnoreCase("true")) {
			locations = LocationInfoManager.getScheduleLocationFilterItems();
			for (AmpLocation location : locations) {
				locationIds.add(location.getItemId());
			}
			if (initialLocationFilterId != -1){
				// launched from schedule location filter we want to show that location specifically
				locationIdsToFilterBy.add(initialLocationFilterId);
				// The id and the looked-up location are both added, so the id list and the
				// location list describe the same single location.
				AmpLocation loc = LocationInfoManager.getLocationForItem(initialLocationFilterId);
				locationsToFilterBy.add(loc);
			} else {
				// Launched from the main menu, we want to show all locations
				for (AmpLocation location : locations) {
					locationIdsToFilterBy.add(location.getItemId());
					locationsToFilterBy = new ArrayList<AmpLocation>(locations);
				}
			}
		} else if (initialLocationFilterId != -1){
			// launched from schedule location filter we want to show that location specifically
			locationIdsToFilterBy.add(initialLocationFilterId);
			AmpLocation loc = LocationInfoManager.getLocationForItem(initialLocationFilterId);
			locationsToFilterBy.add(loc);
		}
	}
	
	@Override
	public int getNumDays(){
		// Example: a missing or 0 "NumDays" argument falls back to the schedule_num_days resource
		// parsed as an int, which throws NumberFormatException if it is not numeric; every later
		// call returns the cached value.
		if(numDays < 0){
			numDays = getArguments().getInt("NumDays", 0);
			if(numDays == 0){
				numDays = Integer.parseInt(getResources().getString(R.string.schedule_num_days));
			}
		}
		return numDays;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// In calendar view nothing is inflated, so localMenu stays null and the resume and pause
		// toggles do nothing.
		if(!isInCalendarView){
			inflater.inflate(R.menu.menu_calendar, menu);
			MenuItem menuitem_mysched = menu.findItem(R.id.menuitem_mysched);
			boolean showMySched= (!isInCalendarView);
			if (!showMySched) {
				menuitem_mysched.setVisible(false);
				menuitem_mysched.setEnabled(false);
			} else {
				menuitem_mysched.setVisible(true);
				menuitem_mysched.setEnabled(true);
			}
			
			getActivity().getResources().getBoolean(R.bool.show_my_schedule_button);
			boolean showMyScheduleButton = true;
			if(showMyScheduleButton){
				menu.findItem(R.id.menuitem_mysched).setVisible(true);
			} else {
				menu.findItem(R.id.menuitem_mysched).setVisible(false);
			}
			
			//Should show if user is in the main schedule for an event an allowlocationfilter item extra is set true
			boolean hasLocations = (locations != null && locations.size() > 0);
			String allowlocationfilterIEP = rootItem.getItemExtraProperty("allowlocationfilter");
			// The locations item needs both the enabling property and a non-empty locations list
			// filled by setupLocationFiltering.
			if (allowlocationfilterIEP != null && allowlocationfilterIEP.equalsIgnoreCase("true") && hasLocations) {
				menu.findItem(R.id.menuitem_locations).setVisible(true);
			} else {
				menu.findItem(R.id.menuitem_locations).setVisible(false);
			}
			
			MenuItem menuitem_filter = menu.findItem(R.id.menuitem_filter);
			// The filter item from the inflated menu is hidden and disabled here whatever the
			// other settings.
			menuitem_filter.setVisible(false);
			menuitem_filter.setEnabled(false);
			
			localMenu = menu;
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Both menu items fall through to the superclass handler after acting here.
		if(item.getItemId() == R.id.menuitem_mysched){
			Intent ii = new Intent(getActivity(), MyScheduleActivity.class);
			startActivity(ii);				
		} else if (item.getItemId() == R.id.menuitem_locations) {
			showLocationFilterAlert();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Allows a user to filter what locations they see in the schedule
	 */
	protected void showLocationFilterAlert(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.select_locations_to_show_text));
	    // The adapter copies the current selection into its own items, so Cancel discards any
	    // checkbox changes and leaves locationIdsToFilterBy untouched.
	    final LocationFilterArrayAdapter arrayAdapter = new LocationFilterArrayAdapter(getActivity(), android.R.layout.select_dialog_multichoice, locationIdsToFilterBy, locationIds);
        builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int which) {
            		dialog.dismiss();
            	}
	    });
        // Passing no click listener leaves row taps to the checkbox listeners attached in getView.
        builder.setAdapter(arrayAdapter, null);
        builder.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
         	   public void onClick(DialogInterface dialog, int which) {
         		   //filter items based on user preferences
         		   List<LocationFilterArrayAdapter.LocationFilterItem> filterItems = arrayAdapter.getLocationFilterItems();
         		   // With no locations listed, the current filter is kept and the list is not
         		   // reset.
         		   if(filterItems.size() > 0){
         			   // The filter is rebuilt from the selected items; the checkbox guard in
         			   // getView keeps at least one selected.
         			   locationIdsToFilterBy.clear();
         			   for (LocationFilterArrayAdapter.LocationFilterItem filterItem : filterItems){
         				   if (filterItem.selected){
         					   locationIdsToFilterBy.add(filterItem.location.getItemId());
         				   }
         			   }
         			   
         			// reset listAdapter
         			resetListAdapter();
         		   }
         		   dialog.dismiss();
         	   }
        });
        builder.show();
	}
	
	
	/**
	 * An array adapter to syncronize the list of Locations that a user can show or hide
	 *
	 */
	class LocationFilterArrayAdapter extends ArrayAdapter<AmpLocation>{
		/**
		 * One entry per id in allLocationIds, in the same order, so list positions in getView map
		 * directly to these entries.
		 */
		List<LocationFilterItem> locationFilterItems = new ArrayList<LocationFilterItem>();
		
		public LocationFilterArrayAdapter(Context context, int textViewResourceId, List<Integer> selectedLocationsIds, List<Integer> allLocationIds) {
			// No objects are handed to ArrayAdapter; getCount is overridden to report
			// locationFilterItems' size instead.
			super(context, textViewResourceId);
			
			for(Integer locationId : allLocationIds){
				boolean setSelected = selectedLocationsIds.contains(locationId);
				locationFilterItems.add(new LocationFilterItem(locationId, setSelected));
			}
		}
		
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            
            // A row is inflated and given its click listener only once; the listener reads its
            // item from the checkbox tag, so a recycled row acts on whichever item was bound to it
            // last.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.location_filter_item, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
                v.setTag(holder);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					CheckBox cb = (CheckBox) v ;
						LocationFilterItem locationFilterItem = (LocationFilterItem) cb.getTag(); 
						locationFilterItem.selected = cb.isChecked();
						// keep at least one location selected
						if(!checkNoChecked()){
							cb.setChecked(true);
							locationFilterItem.selected = cb.isChecked();
						}
    				}
    			});
           } else {
        	   holder = (ViewHolder) v.getTag();
           }
           
           LocationFilterItem locationFilterItem = locationFilterItems.get(position);
           holder.checkBox.setText(locationFilterItem.location.getName());  
           holder.checkBox.setChecked(locationFilterItem.selected);
           // The tag is reset on every bind so the shared click listener updates the item now
           // shown in this row.
           holder.checkBox.setTag(locationFilterItem);  
                     
           return v;
	    }
		
		/**
		 * Counts selected entries and returns true when there is at least one.
		 */
		private boolean checkNoChecked(){
			int checkedCount = 0;
			for(int i=0;i<locationFilterItems.size();i++) {
	            if (locationFilterItems.get(i).selected){
	                checkedCount++;
	            }
	        } 
			return checkedCount >= 1 ? true: false;
		}
		
		private class ViewHolder {
 		   CheckBox checkBox;
 	 	}
 	   
		@Override
		public int getCount() {
			return locationFilterItems.size();
		}
		
		public List<LocationFilterItem> getLocationFilterItems(){
			return locationFilterItems;
		}
		
		private class LocationFilterItem {
			AmpLocation location;
			boolean selected;
			
			LocationFilterItem(int locationId, boolean selected){
				// The location is looked up once per id; getView reads its name for the checkbox
				// label.
				this.location = LocationInfoManager.getLocationForItem(locationId);
				this.selected = selected;
			}
		}
	}	
	
	
	/**
	 * When the item resumes and shows to the user, we want to give them the 
	 * ability to change locations that are visible in the schedule
	 */
	@Override
	public void onResume() {
		super.onResume();
		boolean allowlocationfilter = false;
		String allowlocationfilterIEPString = rootItem.getItemExtraProperty("allowlocationfilter");
		// A null or empty property leaves location filtering off.
		if (!Utils.isNullOrEmpty(allowlocationfilterIEPString)){
			allowlocationfilter = allowlocationfilterIEPString.equalsIgnoreCase("true");
		}
		
		// This only reveals the item; onPause hides it again, and nothing happens until a menu has
		// been built.
		if (localMenu != null && allowlocationfilter){
			localMenu.findItem(R.id.menuitem_locations).setVisible(true);
			localMenu.findItem(R.id.menuitem_locations).setEnabled(true);
		}
	}
	
	/**
	 * We don't want the location option to display on the next launch from the main launcher,
	 * therefore we hide and disable the menu item
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The item is hidden and disabled whenever the fragment pauses, so it reappears only
		// through onResume.
		if(localMenu != null){
			localMenu.findItem(R.id.menuitem_locations).setVisible(false);
			localMenu.findItem(R.id.menuitem_locations).setEnabled(false);
		}
	}

	
}
