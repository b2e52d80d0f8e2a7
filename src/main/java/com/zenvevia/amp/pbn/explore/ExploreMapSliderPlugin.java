/*
 * Runs the explore map screen. Keyword filter menus are read from JSON arguments. Locations with
 * map pins are queried from the main database and attached to the slider button for each of their
 * keywords. Map markers and list rows are then shown or hidden as the user toggles those buttons.
 * init reads the zip-code or park-name search arguments and must run before mapLoaded. mapLoaded
 * starts an AsyncTask: its background step builds the menus, locations and slider adapter, and its
 * post-execute step builds marker images and the list, applies the default group or selects
 * everything for a search, and picks list or map mode. visibleLocations backs both the markers and
 * the list adapter. selectedMenuItems holds the selected keywords per filter group.
 */
package com.zenvevia.amp.pbn.explore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager.SliderItem;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.HorizontalListView;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapInfoWindowAdapter;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.inject.Inject;

/**
 * Slider plugin for the explore map. It also receives info window clicks, registering itself with
 * ExploreMapController in mapLoaded.
 */
public class ExploreMapSliderPlugin extends SliderPlugin implements GoogleMap.OnInfoWindowClickListener {

	private static final String TAG = "ExploreMapSliderPlugin";

	// id related constants from merged layout
	private static final int VIEW_ID_FILTER_SELECTOR_GROUP = R.id.filter_selector_group;
	private static final int VIEW_ID_BTN_BY_ACTIVITY = R.id.btn_by_activity;
	private static final int VIEW_ID_BTN_BY_CATEGORY = R.id.btn_by_category;
	private static final int VIEW_ID_BTN_SEARCH = R.id.btn_search;
	private static final int VIEW_ID_FILTER_MENU_CONTAINER = R.id.filter_menu_container;
	private static final int VIEW_ID_SEARCH_MENU = R.id.search_menu;
	private static final int VIEW_ID_BTN_CANCEL_SEARCH = R.id.btn_cancel;
	private static final int VIEW_ID_SEARCH_TEXT = R.id.search_text;
	
	// resources for slider menu buttons
	private static final int RES_ID_RESET_BUTTON_UNPRESSED = R.drawable.reset_off;
	private static final int RES_ID_RESET_BUTTON_PRESSED = R.drawable.reset_on;

	// names of the filter groups
	private static final String FILTER_NAME_BY_ACTIVITY = "ByActivity";
	/**
	 * Group names are compared with equals against the filterName values in the JSON menus and the
	 * SliderItem filter groups, so the config must use exactly these strings.
	 */
	private static final String FILTER_NAME_BY_CATEGORY = "ByCategory";

	// item extra property that marks locations with map downloads; used to
	// restrict search results
	public static final String MAP_DOWNLOAD_ENABLED_IEP = "mapdownloadenabled";

	// search intent arguments
	public static final String EXTRA_SEARCH_BY_ZIP = "searchByZip";
	/**
	 * Parcelable Location sent with the zip string. Without it a zip search loads no locations at
	 * all, because every pin fails the radius check in setupFilterMenu.
	 */
	public static final String EXTRA_SEARCH_BY_ZIP_LOCATION = "zipLocation";
	public static final String EXTRA_SEARCH_BY_PARK_NAME = "searchByParkName";

	/**
	 * Switched to the category group in init when the item's defaultFilterType property says so.
	 * It is read again when the slider menu finishes loading.
	 */
	private String filterNameDefaultSelection = FILTER_NAME_BY_ACTIVITY;

	/**
	 * Created on the background thread by SetupFilterMenuTask. It is null until that task runs and
	 * stays null when no slider items were built.
	 */
	public FilterMenuAdapter filterMenuAdapter;

	/**
	 * Assigned in prepareSliderMenu from the inflated slider menu view.
	 */
	private HorizontalListView horizontalListView;
	
	/**
	 * Filled by the activity component's inject call in init.
	 */
	@Inject PbnNavigationManagerImpl navManager;

	RadioButton radioButtonByActivity;
	RadioButton radioButtonByCategory;

	/**
	 * Only MAP and LIST change which container is visible. setScreenMode accepts SEARCH but
	 * changes nothing for it.
	 */
	public enum ScreenModes {MAP,LIST,SEARCH}

	// Values for zip proximity searching
	private static final int NEAR_ME_MAP_INITIAL_ZOOM = 7;
	/**
	 * Sentinel for searchByZip. It is also written to searchByZipRadius when a zip arrives without
	 * a location, which makes the radius negative.
	 */
	private final int SEARCH_BY_ZIP_NOT_SET = -1;
	private int searchByZip; // always passed in from external code
	/**
	 * Stays at Integer.MAX_VALUE without a zip search, so the radius check in executeGlobalSearch
	 * passes any finite distance.
	 */
	private int searchByZipRadius = Integer.MAX_VALUE; // zip code based radius in miles
	
    // Values for park name search
	private String searchByParkName = null; // park name
	
	// passed in the intent arguments together with the zip code
	private Location zipcodeLocation = null;
	
	/**
	 * Starts as the delegate's last location. A zip search replaces it with the zip location, or
	 * sets it to null when that location is missing.
	 */
	private Location distanceRefLocation; // reference point for location distances
	
	/**
	 * Initialised to the activity group and reset to filterNameDefaultSelection in onPostExecute,
	 * after init has had the chance to change the default.
	 */
	private String selectedFilterName = filterNameDefaultSelection; 
	
	// for the map
	private ArrayList<AmpLocation> visibleLocations = new ArrayList<AmpLocation>();
	/**
	 * Keyed by location item id and rebuilt by setupFilterMenu. It is the source for free-text
	 * search, info windows and the search-mode visible list.
	 */
	private Map<Integer, AmpLocation> allLocations = new HashMap<Integer, AmpLocation>();

	// keeps track of all the filter button selections
	private Map<String, List<String>> selectedMenuItems;

	// to reset filters back to default
	private Map<String, List<String>> defaultSelectedMenuItems;

	// for the location list
	private LocationsListAdapter locationsListAdapter;

	/**
	 * Changed only through setScreenMode; toggleScreenMode flips between MAP and LIST.
	 */
	private ScreenModes screenMode = ScreenModes.MAP;
	
	/**
	 * Exposed through isSearchMode. init sets it for zip or park-name arguments and the search
	 * button sets it; the cancel button clears it. Each change is followed by an options menu
	 * refresh.
	 */
	private boolean searchMode = false;
    
	/**
	 * Stays null when the layout has no legend fragment, so every use is null-checked.
	 */
	private MapLegendWidget mapLegendWidget;
	
	/**
	 * Decides where a tapped info window leads. A true bypasslocationpage setting, or a
	 * LocationSelectionBehavior of "none", starts nothing. "page" maps the marker id to its page
	 * item. Any other value uses the marker id itself as the target item.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {

		ExploreMapController mc = (ExploreMapController) getMapController();
		int itemid = mc.getIdFromMarker(marker);


		// Settings are looked up per marker item id, with defaults of false and "location" when
		// absent.
		boolean bypasslocationpage = SettingsManager.getBooleanSetting(itemid, "bypasslocationpage", false);

		if (!bypasslocationpage) {
			// use SettingsManager to get setings for the location - check if page is desired
			String locBehavior = SettingsManager.getStringSetting(itemid, "LocationSelectionBehavior", "location");
			if (!locBehavior.equalsIgnoreCase("none")) {
				int realItemId = itemid;
				if (locBehavior.equalsIgnoreCase("page")){
					realItemId = LocationInfoManager.getItemIdForLocation(itemid);
				}
				// A zero target id starts no activity, for example when the page lookup finds
				// nothing.
				if (realItemId != 0) {
				    Intent intent = navManager.getIntentForItemId(realItemId);
					// landmarkId always carries the marker's own id, even when the intent targets
					// the parent page item.
					intent.putExtra("landmarkId", itemid);
					getMapActivity().startActivity(intent);
				}
			}
		}
	}

	/**
	 * Reads the search arguments that setupFilterMenu, setupVisibleLocations and finishScreenSetup
	 * depend on, so it must run before mapLoaded. super.init is called before any getter is used.
	 */
	@Override
	public void init(MapController mapController, Activity activity, View view, MapStateDelegate mapStateDelegate, int mapId) {

		super.init(mapController, activity, view, mapStateDelegate, mapId);
		((PbnActivityComponent)((HasActivityComponent) activity).getComponent()).inject(this);

        // The buttons are looked up here because the default group may be checked below, before
        // any listener is attached.
        radioButtonByActivity = (RadioButton) view.findViewById(VIEW_ID_BTN_BY_ACTIVITY);
        radioButtonByCategory = (RadioButton) view.findViewById(VIEW_ID_BTN_BY_CATEGORY);

		// read in the intent extra
		String zipString = getMapSettings().getArguments().getString(EXTRA_SEARCH_BY_ZIP);
		// reset search setting
		searchByZip = SEARCH_BY_ZIP_NOT_SET;
		// Stays null unless a park-name search was requested; its non-null value is what switches
		// on park-name search everywhere else.
		searchByParkName = getMapSettings().getArguments().getString(EXTRA_SEARCH_BY_PARK_NAME, null);

		//new reset to the last location
		distanceRefLocation = getMapStateDelegate().getLastLocation();
		
		// figure out which group gets selected by default
		int nearMeItemId = mapStateDelegate.getArguments().getInt("Id");
		// The item id comes from the "Id" argument, and a missing id reads as 0 from the Bundle.
		// The map then supplies that item's defaultFilterType, if any.
		Map<Integer, String> filterTypeMap = ItemManager.getItemExtraProperties("defaultFilterType");
		String defaultFilterType = filterTypeMap.get(nearMeItemId);
		
		// The match ignores case. Checking the radio here fires no filter change, because
		// setupExploreMenuButtons only attaches its listener later in mapLoaded.
		if (defaultFilterType != null && defaultFilterType.equalsIgnoreCase("category")) {
		    radioButtonByCategory.setChecked(true);
		    filterNameDefaultSelection = FILTER_NAME_BY_CATEGORY;
		}
		
		
		if (zipString != null) {
			// as the intent extra zipcode is an int set the searchByZip to absolute val
			
			try {
				// Math.abs turns "-123" into 123. A non-numeric string throws and leaves the
				// sentinel in place.
				searchByZip = Math.abs(Integer.valueOf(zipString));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			// for invalid zips use 99999
			if (searchByZip == SEARCH_BY_ZIP_NOT_SET) { 
				// Reached only when parsing failed, because a successful parse cannot yield -1.
				// The zip search therefore stays active with this value.
				searchByZip = 99999;
			}

			// location is prouced by a previous activity and passed in the
			// intent extra
			zipcodeLocation = getMapSettings().getArguments().getParcelable(
					EXTRA_SEARCH_BY_ZIP_LOCATION);

			// need to have a location to do anything
			if (zipcodeLocation != null) {
				// Radius in miles comes from an integer resource, and the zip location becomes the
				// distance reference for every later distance.
				searchByZipRadius = LibraryApplication.context.getResources().getInteger(R.integer.zipcode_search_radius_miles);
				distanceRefLocation = zipcodeLocation;
			} else {
				// With no location, every loaded pin gets distance 0. Since 0 > -1,
				// setupFilterMenu drops each one.
				searchByZipRadius = SEARCH_BY_ZIP_NOT_SET;
				distanceRefLocation = null;
			}
			
			// set search mode to true initially
			searchMode = true;
		} 
		
		// Either kind of search argument starts the screen in search mode.
		if(zipString != null || searchByParkName != null) {
			searchMode = true;
		}
		
		// The map centre moves to the zip location, so the camera move in onPostExecute starts
		// there.
		if (zipcodeLocation != null) {
			// set initial center based on zipcodeLocation so we don't use the resource value
			mapStateDelegate.getMapSettings().setInitialMapCenter(
					new LatLngPair(zipcodeLocation.getLatitude(), zipcodeLocation.getLongitude()));
		}
		
		// Both the title and the empty-list text include the raw zip string, not the parsed
		// number.
		if (zipString != null) {
			// if we are using zipcode provide an update on the title
			getMapActivity().setTitle(
					String.format(LibraryApplication.context.getString(R.string.title_near_zip),
							zipString));
			setEmptyListMessage(String.format(LibraryApplication.context.getString(R.string.location_list_empty_msg_zip_search), zipString));
		} else if (searchByParkName != null) {
			getMapActivity().setTitle(
					String.format(LibraryApplication.context.getString(R.string.title_results_for),
							searchByParkName));
		}
		
}

	
	/**
	 * Wires map callbacks, then builds the UI. The filter task started by setupSliderBar runs
	 * asynchronously, so the button and search listeners attached after it are live before the
	 * menu data exists.
	 */
	@Override
	public void mapLoaded() {

		// Applies the configured initial zoom first; onPostExecute later moves the camera to the
		// initial centre at a fixed zoom.
		getMapSettings().setupInitialZoom();
		// Info window views come from allLocations, which is only filled once the filter task's
		// background step has run.
		getMapController().setInfoWindowAdapter(new ExploreInfoWindowAdapter());
		((ExploreMapController) getMapController()).setOnInfoWindowClickedListener(this);
		
		// add the menu FIRST since it is needed for the AsyncTask
		setupSliderBar(getView());
        
		// Attaches the group radio and search button listeners.
		setupExploreMenuButtons();
		
		// Attaches the cancel button and keyboard search action.
		setupSearchMenu();
		
		
		// Looks up the optional legend fragment.
		setupLegendWidget();
		
		Log.d(TAG, "");
		
	}

	private boolean isLocationInBounds(MapBounds mapBounds, AmpLocation loc) {
		double locLong = loc.getLongitude();
		double locLat = loc.getLatitude();
		LatLngPair locLatLng = new LatLngPair(locLat, locLong);

		return mapBounds.contains(locLatLng);
	}

	/**
	 * Switching to another group does several things. It shows a hint toast and hides all markers.
	 * It clears every group's selections and filters the slider to that group's buttons. Choosing
	 * the current group only re-runs setupVisibleLocations. Example: after moving from ByActivity
	 * to ByCategory, selectedMenuItems is empty, so nothing shows until buttons are pressed.
	 * During setup onPostExecute passes the current name, so the default selections survive.
	 */
	private void applyFilterGroup(String filterName) {

		if(!selectedFilterName.equals(filterName) ){
			showToastForFilter(filterName);
			clearVisibleLocations();
			selectedFilterName = filterName;
			// The filter runs asynchronously. Reattaching the adapter in the callback makes the
			// horizontal list redraw with the filtered buttons.
			filterMenuAdapter.getFilter().filter(filterName, new Filter.FilterListener() {
				
				@Override
				public void onFilterComplete(int count) {
					horizontalListView.setAdapter(filterMenuAdapter);
					horizontalListView.invalidate();
				}
			});
			
		}
		// Runs on both paths, so a same-group call still refreshes markers and the list.
		setupVisibleLocations();
	}

	/**
	 * Names other than the two group names show no toast.
	 */
	private void showToastForFilter(String filterName) {
		if (filterName.equalsIgnoreCase(FILTER_NAME_BY_ACTIVITY)) {
			Toast.makeText(
					LibraryApplication.context,
					R.string.select_activities_above,
					Toast.LENGTH_SHORT).show();
		} else if (filterName.equalsIgnoreCase(FILTER_NAME_BY_CATEGORY)) {
			Toast.makeText(
					LibraryApplication.context,
					R.string.select_categories_above,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Adds every location from every slider item to visibleLocations and shows its marker, with no
	 * duplicate check. A location linked to three keywords is added three times.
	 */
	@Override
	public void showAllSliderLocations() {
		Iterator<Entry<String, SliderItem>> iterator = filterMenuItems
				.entrySet().iterator();

		while (iterator.hasNext()) {
			Entry<String, SliderItem> entry = iterator.next();

			List<AmpLocation> locations = entry.getValue().getLocations();
			if (locations != null) {
				for (AmpLocation location : locations) {

					visibleLocations.add(location);

					// Drawables are cached per icon path by setupMarkerDrawables; an uncached path
					// yields null here.
					BitmapDrawable drawable = filterMarkerDrawables.get(location
							.getIconPath());
					((ExploreMapController) getMapController())
							.showMarkerForLocation(location.getIconPath(),
									location, drawable);
				}
			}
		}
		
	}

	/*
	 * This is where the show/hide of marker is performed
	 */
	private void setLocationVisibilityForKeyword(String keyword,
			boolean visible) {
		
		
		// get the corresponding SliderItem
		SliderItem item = filterMenuItems.get(keyword);

		// Unknown keywords, and control buttons without locations, change nothing.
		if (item != null) {
			List<AmpLocation> locations = item.getLocations();
			if (locations != null) {

				// In the category group each keyword toggles its locations directly. Hiding one
				// category hides a location even when another selected category also holds it.
				if (selectedFilterName.equals(FILTER_NAME_BY_CATEGORY)) {
					for (AmpLocation loc : locations) {
						// if show then show
						if (visible) {
							// show location
							BitmapDrawable drawable = filterMarkerDrawables
									.get(loc.getIconPath());
							((ExploreMapController) getMapController())
									.showMarkerForLocation(
											loc.getIconPath(), loc, drawable);
							// Added without a contains check, unlike the activity branch below.
							visibleLocations.add(loc);
						} else {
							// hide locations
							((ExploreMapController) getMapController())
									.hideMarkerForLocation(loc);
							// ArrayList.remove(Object) drops only the first matching entry.
							visibleLocations.remove(loc);
						}

					}
				} else {

					// In the activity group a location stays visible while any of its keywords is
					// selected, tracked per location id in locationSelectedKeywords.
					for (AmpLocation loc : locations) {

						// make sure the location has a set of selected keywords
						HashSet<String> thisLocationSelectedKeyWords = locationSelectedKeywords
								.get(loc.getItemId());
						// The first time a location is seen it gets an empty set, saved back so
						// later calls share it.
						if (thisLocationSelectedKeyWords == null) {
							thisLocationSelectedKeyWords = new HashSet<String>();
							// save back off to the locationSelectedKeyWords
							locationSelectedKeywords.put(loc.getItemId(),
									thisLocationSelectedKeyWords);
						}

						thisLocationSelectedKeyWords = locationSelectedKeywords
								.get(loc.getItemId());

						// Selecting adds the keyword and shows the marker. The contains check
						// keeps the list free of duplicates.
						if (visible) {
							// got a new keyword add it show marker
							thisLocationSelectedKeyWords.add(keyword);

							// show location
							BitmapDrawable drawable = filterMarkerDrawables
									.get(loc.getIconPath());
							((ExploreMapController) getMapController())
									.showMarkerForLocation(loc.getIconPath(),
											loc, drawable);

							// add to visible list
							if (!visibleLocations.contains(loc)) {
								visibleLocations.add(loc);
							}
						} else {
							// remove it's keyword and if there are no keywords
							// left hide the marker
							thisLocationSelectedKeyWords.remove(keyword);
							// Example: with hiking and fishing selected, a location's set is
							// {hiking, fishing}. Deselecting hiking leaves {fishing} and the
							// marker stays. Deselecting fishing empties the set and hides it.
							if (thisLocationSelectedKeyWords.size() == 0) {
								// hide location
								((ExploreMapController) getMapController())
										.hideMarkerForLocation(loc);
								visibleLocations.remove(loc);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Hides every visible marker, then clears the selections for all groups, not just the current
	 * one. It also clears the visible list and the per-location keyword sets. Callers that need a
	 * group's selection back must put it again afterwards, as resetDefaultSelections does.
	 */
	private void clearVisibleLocations() {
		// now remove the locations from view
		for (AmpLocation location : visibleLocations) {
			((ExploreMapController) getMapController())
					.hideMarkerForLocation(location);
		}
		// clear the selections they are also removed from the selectedMenuItems
		// Map
		selectedMenuItems.clear();
		// Cleared only after the marker loop above, which needs the old contents.
		visibleLocations.clear();
		// Without this, a later show would start from stale keyword counts.
		locationSelectedKeywords.clear();

	}

	/**
	 * Rebuilds visibleLocations, then sorts it by distance and refreshes the list. In search mode
	 * it shows every loaded location. Otherwise it toggles each keyword of the current group
	 * according to whether it is selected.
	 */
	private void setupVisibleLocations() { 
		// visible locations need to be created from selected keywords

		Log.i(TAG, "seupVisibleLocation");
		// handle special case of when we are doing zipcode/distance search
		if(searchByParkName != null || searchByZip != SEARCH_BY_ZIP_NOT_SET) {
			// don't add anything if we don't know where we are
			if (searchByZip > 0 && distanceRefLocation == null) {
				// A zip search with no reference point leaves the list untouched.
				return;
			}
			
			// search results show all loaded locations
			visibleLocations.clear();
			// In search mode allLocations already holds only rows that passed the map-download,
			// name and radius filters in setupFilterMenu.
			visibleLocations.addAll(allLocations.values());
		} else {
			// Stays null when no menu category was parsed.
			if (selectedMenuItems == null) {
				return;
			}

			// selected keywords of the current filter group
			List<String> selectedKeywords = selectedMenuItems.get(selectedFilterName);

			// Every keyword of the group is visited, so deselected ones are hidden as well as
			// selected ones shown.
			if (selectedKeywords != null && selectedKeywords.size() > 0) {

				// get the keywords associated with this filter
				List<String> keywords = filterNameToKeywordMap.get(selectedFilterName);

				for (String keyword : keywords) {

					// we are either shwoing or hiding it
					Boolean selected = selectedKeywords.contains(keyword);
					setLocationVisibilityForKeyword(keyword, selected);
				}
			} else {
				// no keywords means no locations should be shown
				clearVisibleLocations();
			}
		}

		// sort by distance for all search types
		Collections.sort(visibleLocations,new LocationDistanceComparator());
		// The list adapter reads visibleLocations directly, so this notify is what makes it
		// redraw.
		locationsListAdapter.notifyDataSetChanged();

	}

	public boolean isSearchMode() {
		return searchMode;
	}
	
	/**
	 * Resolves the string resource and delegates to the String overload.
	 */
	private void setEmptyListMessage(int emptyListMsgResId) {
		String msg = LibraryApplication.context.getString(emptyListMsgResId);
		if (msg != null)
			setEmptyListMessage(msg);
	}
	
	/**
	 * The empty-text view is only updated when the locations list itself exists in the current
	 * view.
	 */
	private void setEmptyListMessage(String emptyListMsg) {
		ListView list = (ListView) getView().findViewById(R.id.locations_list);
		if (list != null) {
			TextView tv = (TextView) getView().findViewById(R.id.empty_list);
			if (tv != null) {
				tv.setText(emptyListMsg);
			}
		}
	}
	
	/**
	 * Any checked id other than the activity button selects the category group. The search button
	 * only switches the UI into search mode; the search itself runs from the keyboard action.
	 */
	private void setupExploreMenuButtons() {

		RadioGroup filterSelector = (RadioGroup) getView().findViewById(VIEW_ID_FILTER_SELECTOR_GROUP);
		filterSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == VIEW_ID_BTN_BY_ACTIVITY) {
							applyFilterGroup(FILTER_NAME_BY_ACTIVITY);
						} else {
							applyFilterGroup(FILTER_NAME_BY_CATEGORY);
						}
					}
				});

		// Shows the search bar in place of the filter menu and refreshes the options menu so it
		// can react to searchMode.
		Button searchButton = (Button) getView().findViewById(VIEW_ID_BTN_SEARCH);
		searchButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setEmptyListMessage(R.string.location_list_empty_msg_search_mode_initial);
						searchMode = true;
						getMapActivity().invalidateOptionsMenu();
						getView().findViewById(VIEW_ID_SEARCH_MENU).setVisibility(View.VISIBLE);
						hideFilterMenu();
					}
				});

	}

	/**
	 * Cancel restores the filter menu, hides the keyboard, and leaves search mode. The keyboard
	 * action runs a free-text search over the loaded locations.
	 */
	private void setupSearchMenu() {
		Button cancelButton = (Button) getView().findViewById(VIEW_ID_BTN_CANCEL_SEARCH);
		EditText searchText = (EditText) getView().findViewById(VIEW_ID_SEARCH_TEXT);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the empty-list text used outside search.
				setEmptyListMessage(R.string.location_list_empty_msg_extra);
				// clear any locations and go back to menu mode
				showFilterMenu();
				getView().findViewById(VIEW_ID_SEARCH_MENU).setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getMapActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);

				// The clicked view's window token is used to dismiss the keyboard.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// Cleared before applyFilterGroup so its rebuild uses the filter path. Unless zip
				// or park-name arguments are set, that path reads the current selections.
				searchMode = false;
				// reapply the last filter group
				applyFilterGroup(selectedFilterName);
				getMapActivity().invalidateOptionsMenu();
			}
		});

		// runs the search from the keyboard's action button
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

							@Override
							public boolean onEditorAction(TextView v,int actionId, KeyEvent event) {

								// Empty text is ignored. Returning false leaves the event
								// unconsumed either way.
								if (v.getText().length() > 0) {
									setEmptyListMessage(R.string.location_list_empty_msg_search_mode);
									InputMethodManager imm = (InputMethodManager) getMapActivity()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											v.getWindowToken(), 0);
									// The whole text is one search term; it is not split into
									// words here.
									executeGlobalSearch(v.getText().toString());
								}
								return false;
							}
						});

	}

	// finds all locations whose name or keywords contain the search term
	private void executeGlobalSearch(String searchTerm) {

		// With no loaded locations nothing happens, not even a list refresh or screen switch.
		if (searchTerm != null && allLocations != null && allLocations.size() != 0) {

			List<AmpLocation> searchResults = new ArrayList<AmpLocation>();
			double distance;
			for (Integer locId : allLocations.keySet()) {
				AmpLocation loc = allLocations.get(locId);
				if (loc != null) {
					
					// -1 marks a location without a distance, meaning no reference point; such
					// locations are skipped.
					distance = -1;

					if (distanceRefLocation != null) {
						// if we have a distanceRef then
						distance = loc.getDistanceToLocation(distanceRefLocation);
					}
				
					// A location with no distance or one beyond the radius is skipped.
					// With no zip search the radius is Integer.MAX_VALUE, so only a missing
					// reference location excludes it.
					if(distance != -1 && !(distance > searchByZipRadius)) {
						
						// first check the name
						String name = loc.getName();
						// Case-insensitive substring match on the name. The continue keeps a name
						// match from being added again through its keywords.
						if (name != null) {
							if (name.toLowerCase().contains(searchTerm.toLowerCase())) {
								searchResults.add(loc);
								continue;
							}
						}
						

						// Example: searching "lake" adds "Blue Lake" through its name and a
						// location keyworded "lakeside" through its keyword. The break adds each
						// location once.
						List<String> keywords = loc.getKeywords();
						if (keywords != null) {
							for (String str : keywords) {
								if (str.toLowerCase().contains(
										searchTerm.toLowerCase())) {
									searchResults.add(loc);
									break;
								}
							}
						}
					} else {
						// skip this location
						continue;
					}
				}
			}

			// Cleared even when nothing matched, so an empty search leaves an empty list.
			visibleLocations.clear();
			if (searchResults.size() > 0) {
				
				visibleLocations.addAll(searchResults);
				
				Collections.sort(visibleLocations,
						new LocationDistanceComparator());
			}

			locationsListAdapter.notifyDataSetChanged();

			// focus on list view
			if (screenMode != ScreenModes.LIST) {
				toggleScreenMode();
			}
			
			
			// A FragmentActivity refreshes through the support call; other activities use the
			// framework call.
			if(getMapActivity() instanceof FragmentActivity) {
				FragmentActivity activity = ((FragmentActivity) getMapActivity());
				activity.supportInvalidateOptionsMenu();
			} else {
				getMapActivity().invalidateOptionsMenu();
			}
			
		}


	}

	/**
	 * Casts the activity to FragmentActivity to find the legend fragment. The widget is optional
	 * and initialised with this map's id.
	 */
	private void setupLegendWidget() {		
		FragmentManager fragMgr = ((FragmentActivity) getActivity()).getSupportFragmentManager();
		
		mapLegendWidget = (MapLegendWidget) fragMgr.findFragmentById(R.id.map_legend_widget);
        if (mapLegendWidget != null) {
            mapLegendWidget.init(getMapId());
        }
	}
	
	/**
	 * Showing the list container is left to setScreenMode. In map mode the container is kept
	 * hidden after the adapter refresh.
	 */
	public void showLocationsForFilterKeyword(String keyword) {
		setLocationVisibilityForKeyword(keyword, true);
		locationsListAdapter.notifyDataSetChanged();
		if(screenMode.equals(ScreenModes.MAP)) {
			getView().findViewById(R.id.locations_list_container).setVisibility(View.GONE);
		}
	}

	/**
	 * Same as the show path, but deselects the keyword's locations.
	 */
	public void hideLocationsForFilterKeyword(String keyword) {
		setLocationVisibilityForKeyword(keyword, false);
		locationsListAdapter.notifyDataSetChanged();
		if(screenMode.equals(ScreenModes.MAP)) {
			getView().findViewById(R.id.locations_list_container).setVisibility(View.GONE);
		}
	}
	

	/**
	 * Builds one BitmapDrawable per distinct icon path, cached in filterMarkerDrawables, which
	 * setupFilterMenu must have created. The image name is the part after the last slash, so
	 * "pins/hike.png" gives "hike.png". Images are sized to the map pin width setting.
	 */
	public void setupMarkerDrawables() {

		if(sliderItems != null && sliderItems.size() > 0) {

			for (SliderItem item : sliderItems) {
				if (item != null) {

					List<AmpLocation> locations = item.getLocations();
					if (locations != null) {

						for (AmpLocation location : locations) {
							String mapPinPath = location.getIconPath();
							if (!filterMarkerDrawables.containsKey(mapPinPath)) {

								String markerName = mapPinPath.substring(mapPinPath.lastIndexOf("/") + 1);
								BitmapDrawable markerDrawable = (BitmapDrawable) ImageFinder.getDrawable(markerName, mapPinPath, getMapSettings().getMapPinWidth());
								filterMarkerDrawables.put(mapPinPath, markerDrawable);

							} else {
								BitmapDrawable b3 = filterMarkerDrawables.get(mapPinPath);
							}
						}

					}
				}
			}

		}
		
	}


	/**
	 * Replaces visibleLocations with a fresh list and builds the adapter over that field. It runs
	 * before applyFilterGroup in onPostExecute, because setupVisibleLocations notifies this
	 * adapter.
	 */
	private void setupLocationsList() {
		visibleLocations = new ArrayList<AmpLocation>();
		locationsListAdapter = new LocationsListAdapter();

		ListView listview = (ListView) getView().findViewById(R.id.locations_list);
		listview.setDivider(LibraryApplication.context.getResources().getDrawable(R.drawable.one_pixel_black));
		TextView emptyText = (TextView) getView().findViewById(R.id.empty_list);
		// The default empty text is set only outside a search. init already set a zip-specific
		// message for zip searches.
		if(searchByParkName == null && searchByZip == SEARCH_BY_ZIP_NOT_SET) {
			emptyText.setText(R.string.location_list_empty_msg_extra);
		}
		// The list shows the empty view automatically whenever the adapter has no rows.
		listview.setEmptyView(emptyText);
		
		listview.setAdapter(locationsListAdapter);
		listview.setFastScrollEnabled(true);
	}


	/**
	 * Case-insensitive alphabetical order; used to sort keyword labels in list rows.
	 */
	public static class BasicAlphaComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			// sorts by alphabet
			return lhs.compareToIgnoreCase(rhs);
		}

	}

	
	/**
	 * Ascending distance. Locations loaded without a reference point all have distance 0, so their
	 * order is whatever the sort leaves.
	 */
	public class LocationDistanceComparator implements Comparator<AmpLocation> {

		@Override
		public int compare(AmpLocation lhs, AmpLocation rhs) {

			return Float.compare(lhs.getDistance(), rhs.getDistance());
		}

	}

	
	public class LocationAlphaComparator implements Comparator<AmpLocation> {

		@Override
		public int compare(AmpLocation lhs, AmpLocation rhs) {

			return lhs.getName().compareToIgnoreCase(rhs.getName());

		}

	}

	/**
	 * A park-name search with exactly one result opens that location's page and finishes the map
	 * activity. Otherwise the screen shows the list for searches or the map and header for
	 * browsing. The progress spinner is hidden in every case.
	 */
	private void finishScreenSetup() {
	    // If we searched for a specific park and it was found, go straight to it's landing page
	    boolean launchLocationPage = false;
	    if (searchByParkName != null && visibleLocations.size() == 1) {
            // The single location is taken from the array copy of the list.
            AmpLocation loc = (AmpLocation) visibleLocations.toArray()[0];
            
            if(loc != null) {
                int itemId = LocationInfoManager.getItemIdForLocation(loc.getItemId());

                // Only a positive page item id launches the page; otherwise the normal list setup
                // below runs.
                if (itemId > 0) {
                    launchLocationPage = true;
                    Intent intent = navManager.getIntentForItem(itemId);
                    getMapActivity().startActivity(intent);
                    getMapActivity().finish();
                }
                
            } else {
                // A null entry in the list shows a retry message instead of navigating.
                Toast.makeText(getMapActivity(),
                        LibraryApplication.context.getResources().getString(R.string.error_msg_try_again), Toast.LENGTH_SHORT).show();
                
            }
        }
	    
	    // Setup the correct screen mode depending upon whether it was a regular search or not.
	    if (launchLocationPage == false) {
	        // Any search argument starts on the list, matching the search-mode rules in
	        // setupVisibleLocations.
	        if(searchByParkName != null || searchByZip != SEARCH_BY_ZIP_NOT_SET) {
                setScreenMode(ScreenModes.LIST);
            } else {
                setScreenMode(ScreenModes.MAP);
                View header = getView().findViewById(R.id.header_container);
                header.setVisibility(View.VISIBLE);
            }
	    }
        
		// Also runs when the page was launched, just before the finished activity goes away.
		getView().findViewById(R.id.map_progress).setVisibility(View.GONE);
	}
	
	
	public ScreenModes getScreenMode() {
		return screenMode;
	}

	/**
	 * SEARCH mode is left unchanged.
	 */
	public void toggleScreenMode() {

		if(screenMode == ScreenModes.LIST) {
			setScreenMode(ScreenModes.MAP);
		} else if(screenMode == ScreenModes.MAP) {
			setScreenMode(ScreenModes.LIST);
		} else if(screenMode == ScreenModes.SEARCH){
			// do nothing here - might not need to change this anyways
		}
	}
	
	/**
	 * Containers are looked up on every call. The legend is hidden with the map and shown with it,
	 * and the options menu is refreshed after each change.
	 */
	private void setScreenMode(ScreenModes mode) {
		View mapView = (View) getView().findViewById(R.id.map_container);
		View listView = (View) getView().findViewById(R.id.locations_list_container);
		switch (mode) {
		case LIST:
			// switch to list view
			screenMode = ScreenModes.LIST;
			mapView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if(mapLegendWidget != null) {
				mapLegendWidget.hide();
			}
			break;
		case MAP:
			// switch to the map
			screenMode = ScreenModes.MAP;
			mapView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			if(mapLegendWidget != null) {
				mapLegendWidget.show();
			}
			break;
		case SEARCH:
			// might not need to set this one but you never know 
		default:
			break;
		}
		// The support refresh is used for a FragmentActivity; the framework call covers other
		// activities and the cast failure path.
		try {
			if(getMapActivity() instanceof FragmentActivity) {
				FragmentActivity activity = ((FragmentActivity) getMapActivity());
				activity.supportInvalidateOptionsMenu();
			} else {
				getMapActivity().invalidateOptionsMenu();
			}
		} catch (ClassCastException e) {
			getMapActivity().invalidateOptionsMenu();
		}

		
		
	}
	
	private void hideFilterMenu() {
		getView().findViewById(VIEW_ID_FILTER_MENU_CONTAINER).setVisibility(View.GONE);
	}
	private void showFilterMenu() {
		getView().findViewById(VIEW_ID_FILTER_MENU_CONTAINER).setVisibility(View.VISIBLE);
	}
	
	// sizes the slider container and starts loading the filter menu
	protected void setupSliderBar(View view) {


		// The container's height becomes the slider icon height plus 10 dp in pixels, leaving room
		// around the square buttons.
		LinearLayout sliderImport = (LinearLayout) view
				.findViewById(R.id.slider_import);
		if (sliderImport != null) {
			int padding = (int) PxConverter.convertDpToPixel(10);
			int layoutHeight = getSliderIconHeight() + padding;
			ViewGroup.LayoutParams params = sliderImport.getLayoutParams();
			params.height = layoutHeight;
			
			// The task is started only when the container exists. Without it, no menu, no
			// locations list, and no finishScreenSetup ever run.
			SetupFilterMenuTask filterMenuTask = new SetupFilterMenuTask();
			filterMenuTask.execute();
		}
		
	}


	/**
	 * Loads filter menus and locations off the UI thread. The first progress update inflates the
	 * slider menu and shows its spinner on the UI thread. onPostExecute then fills the adapter,
	 * the markers and the list, and chooses the screen mode.
	 */
	private class SetupFilterMenuTask extends AsyncTask<Void, Boolean, ListAdapter> {
		
		LinearLayout sliderMenu;
		ProgressBar progressBar;

		private final String TAG = getClass().getSimpleName();
		
		/**
		 * Reuses the menu view once found and fetches the list and spinner from it; both fields
		 * stay null if the view is missing.
		 */
		public void prepareSliderMenu() {
			Log.d(TAG, "preparing slider menu");
			if(sliderMenu == null) {
				sliderMenu = (LinearLayout) getSliderMenuView();

			}
			if(sliderMenu != null) {
				horizontalListView = (HorizontalListView) sliderMenu.findViewById(R.id.listview);
				progressBar = (ProgressBar) sliderMenu.findViewById(R.id.progressBar);
				Log.d(TAG, "done inflating slider menu");
			}
		}

		@Override
		protected void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			// Only a true progress value triggers inflation; doInBackground publishes true once.
			if(values[0]) {
				prepareSliderMenu();				
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected ListAdapter doInBackground(Void... params) {
			// Published before the slow work so the spinner appears while the database loads.
			publishProgress(true);
			// Parses the JSON menus and queries the database on this background thread.
			setupFilterMenu();
			if (sliderItems != null && sliderItems.size() != 0) {

				// filterMenuAdapter needs to know which items to use from the
				// sliderItems list
				filterMenuAdapter = new FilterMenuAdapter(getMapActivity());

				// A non-null result takes onPostExecute's full setup path.
				return filterMenuAdapter;
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(ListAdapter result) {
			super.onPostExecute(result);
			// A null result means no slider items. The spinner and filter menu are hidden, and
			// only the screen mode is finished.
			if(result != null) {
				horizontalListView.setAdapter(result);
				horizontalListView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				horizontalListView.bringToFront();
				horizontalListView.setBackgroundColor(Color.WHITE);

				if (sliderItems != null && sliderItems.size() > 0) {
					setupMarkerDrawables();
					
					// Must precede the group selection below, because that ends in a list adapter
					// notify.
					setupLocationsList();
					
					// Dispatch to default selection and if we have a search mode show all locations
					selectedFilterName = filterNameDefaultSelection;
					showToastForFilter(selectedFilterName);
					
					// Outside a search the default group is applied without clearing, and the
					// slider is filtered to that group's buttons. The config's default selections
					// are then restored. A search selects every keyword of every group instead.
					if(searchByParkName == null && searchByZip == SEARCH_BY_ZIP_NOT_SET) {
						applyFilterGroup(selectedFilterName);
						filterMenuAdapter.getFilter().filter(selectedFilterName);
						resetDefaultSelections();
					} else {
						setAllMenuSelections();
					}
				}
				
				// The centre is the zip location if init set it; otherwise it is the configured
				// centre.
				LatLngPair latLng = getMapSettings().getInitialMapCenter();
				
				getMapController().moveCamera(latLng.latitude,
						latLng.longitude, NEAR_ME_MAP_INITIAL_ZOOM);

				// Called only when a slider adapter was built.
				setupSliderMapListener();
			} else {
				if(progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				hideFilterMenu();
			}
			
			// Runs on both branches, so the mode and spinner are always settled.
			finishScreenSetup();
			
		}

		
		
	}
	
	/**
	 * Copies every keyword of every group into its selection list, refreshes the slider buttons,
	 * and shows all slider locations. setupVisibleLocations then rebuilds the list: from
	 * allLocations in search mode, or by toggling each keyword otherwise.
	 */
	private void setAllMenuSelections() {
		// add all keywords for this filter type

		Set<String> filterNames = filterNameToKeywordMap.keySet();

		for (String filterName : filterNames) {

			List<String> newSelectedItems = new ArrayList<String>();
			newSelectedItems.addAll(filterNameToKeywordMap.get(filterName));

			// now save it back off
			selectedMenuItems.put(filterName, newSelectedItems);

		}

		// Redraws the slider so every button shows as selected.
		filterMenuAdapter.notifyDataSetChanged();

		showAllSliderLocations();

		// update the map
		setupVisibleLocations();
		
	}

	/**
	 * Empties the selections for all groups, hides every marker, and then rebuilds. With no
	 * selection, setupVisibleLocations clears again and the list ends empty.
	 */
	private void clearAllMenuSelections() {
		// clear all menu selections

		// selections and items are the same thing so just clear the selected
		// menu items
		selectedMenuItems.clear();
		// adapter uses sliderItems
		filterMenuAdapter.notifyDataSetChanged();

		clearVisibleLocations();
		// update the map
		setupVisibleLocations();
	}

	/*
	 * resets the button selections to what was read in from the config file
	 * 
	 * reset should only update the currently selected filter group
	 */
	private void resetDefaultSelections() {

		// now add all keywords for this filter type
		List<String> newSelectedItems = new ArrayList<String>();
		// Copied into a new list so later button presses don't change the stored defaults.
		List<String> defaultSelections = defaultSelectedMenuItems.get(selectedFilterName);
		if (defaultSelections != null) {
			newSelectedItems.addAll(defaultSelectedMenuItems.get(selectedFilterName));
		}

		// This also empties the other groups' selections; only the current group is put back
		// below.
		clearVisibleLocations();
		// now save it back off reset should only update the
		// currently selected filter group
		selectedMenuItems.put(selectedFilterName, newSelectedItems);

		// Redraws the slider buttons so they match the restored defaults.
		filterMenuAdapter.notifyDataSetChanged();
		setupVisibleLocations();
		
		// In map mode the list container is kept hidden after the rebuild.
		if(screenMode.equals(ScreenModes.MAP)) {
			// hide location list
			getView().findViewById(R.id.locations_list_container).setVisibility(View.GONE);
		}

	}
	/**
	 * Parses the "keywordfilter" argument with Gson into a FilterMenuGroup and keys its two menus
	 * by their filterName. Menus that share a name keep only the second. A missing argument or
	 * malformed JSON gives null.
	 */
	private Map<String, FilterMenu> parseFilterMenus() {
		final String FILTER_MENU_KEY = "keywordfilter";
		Bundle args = getMapSettings().getArguments();
		String filterMenuJson = args.getString(FILTER_MENU_KEY);

		if (filterMenuJson != null) {
			// build the entire map from the string
			try {

				Gson gson = new Gson();
				FilterMenuGroup filterMenuGroup = gson.fromJson(filterMenuJson,	FilterMenuGroup.class);

				Map<String, FilterMenu> results = new HashMap<String, FilterMenu>();
				results.put(filterMenuGroup.getFilterMenu().getFilterName(),
						filterMenuGroup.getFilterMenu());
				results.put(filterMenuGroup.getFilterMenu2().getFilterName(),
						filterMenuGroup.getFilterMenu2());

				return results;

			} catch (JsonSyntaxException e) {

				Log.w(TAG, "filter menu parse failed");
				e.printStackTrace();
			}
		}
		return null;
	}

	// the use of this menu UI is similar to location info manager, but too
	// different to merge into location info manager, so we have to keep it
	// separate
	private Map<String, List<LocationInfoManager.SliderItem>> filterMenu;
	/**
	 * Insertion-ordered. Category buttons are keyed by lowercased keyword. Each group's three
	 * control buttons all share the group name as key, so only the clear-all button remains under
	 * it.
	 */
	private Map<String, SliderItem> filterMenuItems;
	/**
	 * Every button in build order: per group, the reset, select-all and clear-all buttons, then
	 * its categories. It backs FilterMenuAdapter.
	 */
	private List<SliderItem> sliderItems;

	// need to track the keywords for filters to set location visibility
	private Map<Integer /* location id */, HashSet<String> /* selected keywords */> locationSelectedKeywords = new HashMap<Integer, HashSet<String>>();
	/**
	 * Lowercased category keywords per group, in config order.
	 */
	private Map<String /* filter name */, List<String> /* keywords */> filterNameToKeywordMap = new HashMap<String, List<String>>();
	/**
	 * Filled by setupMarkerDrawables; null until setupFilterMenu has run.
	 */
	private Map<String /* created from mapinpath */, BitmapDrawable> filterMarkerDrawables;

	/**
	 * Returns null until setupFilterMenu has parsed at least one menu.
	 */
	public List<String> getKewordsForFilter(String filterName) {
		if (filterMenu != null) {
			return filterNameToKeywordMap.get(filterName);
		}
		return null;
	}

	/**
	 * Called from the filter task's background step. It builds the slider buttons for each parsed
	 * menu, then loads one AmpLocation per database location into allLocations. Each location is
	 * attached to the slider items of its keywords. With no menus, nothing here changes.
	 */
	public void setupFilterMenu() {
		Map<String, FilterMenu> filterMenus = parseFilterMenus();

		if (filterMenus != null && filterMenus.size() != 0) {

			Map<String, List<LocationInfoManager.SliderItem>> results = new HashMap<String, List<SliderItem>>();

			// Replaced rather than cleared, so earlier results are dropped.
			allLocations = new HashMap<Integer, AmpLocation>();
			DatabaseService database = DatabaseManager.getMainDatabase();

			// don't worry about duplicates
			filterMarkerDrawables = new HashMap<String, BitmapDrawable>();

			for (String filterName : filterMenus.keySet()) {

				FilterMenu menu = filterMenus.get(filterName);

				// Groups are visited in HashMap key order, which sets the order of buttons in
				// sliderItems.
				setupFilterMenuItems(menu);

			}

			try {

				// Locked for the whole query and cursor walk; the finally always releases it.
				database.lock();

				String filterExpression = "";
				String searchByNameExpr = "";
				
				// and filter by proximity
				if(searchByParkName != null || searchByZip > 0) {
		            // For a park-name search or a positive zip, only items whose
		            // mapdownloadenabled property is "true" (any case) are returned.
		            filterExpression = "AND Location.ItemId " 
                        + "IN (SELECT ItemId FROM ItemExtraProperties "
                        + "WHERE LOWER(PropertyName)='"+ MAP_DOWNLOAD_ENABLED_IEP +"' " 
                        + "AND LOWER(Value)='true') ";
		            
		            if(searchByParkName != null) {
		            	
		            	// escape quotes so the name stays inside the string literal
		            	searchByNameExpr = "AND lower(Location.Name) LIKE lower('%" + searchByParkName.replace("'", "''") + "%')";
		            }
		        }
		        	
				// KLUDGE: The query has to be grouped by itemId, so that it doesn't return one row per keyword that is associated with the given item
				final String query = "" +
						  "Select DISTINCT ParentId, Location.ItemId, Location.Name, Latitude, Longitude, GROUP_CONCAT(Keywords.Keyword, ',') as Keywords, ItemExtraProperties.Value as MapPinPath "
						+ " from Item "
                        + "LEFT OUTER JOIN Location ON Location.ItemId = Item._id "
                        + " LEFT OUTER JOIN ItemSubItem as Children ON Location.ItemId = Children.ChildId "
                        + "LEFT OUTER JOIN ItemKeywords on ItemKeywords.ItemId=Location.ItemId "
                        + "LEFT OUTER JOIN Keywords on Keywords._id=ItemKeywords.KeywordID "
                        // Gets the path to the mappinpath
                        + "LEFT OUTER JOIN ItemExtraProperties on ParentId=ItemExtraProperties.ItemId "
                        + "WHERE ItemExtraProperties.PropertyName='mappinpath' "
                        + filterExpression + searchByNameExpr +  " "
                        + "GROUP BY Location.ItemId " // need group by since doing group concat!
                        + "ORDER BY keyword, Children.rank ASC";
                
				
				Log.d(TAG, "query:" + query);
				// Returns one row per Location.ItemId, with its keywords joined by commas.
				// MapPinPath is the parent item's mappinpath property; the WHERE on PropertyName
				// drops locations whose parent has none.
				Cursor cursor = database.rawQuery(query);
				
				if(searchByParkName != null) {
					getSearchTermsFromArgument(searchByParkName);
				}
				
				Log.d(TAG, "have "+cursor.getCount()+" rows");

				while (cursor.moveToNext()) {
				    List<String> keywords;
				    // A location with no joined keywords yields null here and gets an empty list.
				    String keywordsString = cursor.getString(cursor.getColumnIndex("Keywords"));
				    if (keywordsString != null) {
				        keywords = Arrays.asList(cursor.getString(cursor.getColumnIndex("Keywords")).split(","));
				    } else {
				        keywords = new ArrayList<String>();
				    }
					int id = cursor.getInt(cursor.getColumnIndex("ItemId"));
					String name = cursor.getString(cursor
							.getColumnIndex("Name"));
					float lat = cursor.getFloat(cursor
							.getColumnIndex("Latitude"));
					float lon = cursor.getFloat(cursor
							.getColumnIndex("Longitude"));
					String mapPinPath = cursor.getString(cursor
							.getColumnIndex("MapPinPath"));

					AmpLocation loc = new AmpLocation(name, lat, lon, id);

					loc.setIconPath(mapPinPath);
					loc.setKeywords(keywords);
                    
				    // Without a reference point every distance stays 0.
				    double distance = 0;
					if(distanceRefLocation != null) {
		                distance = loc.getDistanceToLocation(distanceRefLocation);
		            }
					// Example: with a 50 mile radius a pin 63.2 miles away is skipped. It then
					// appears neither in allLocations nor under any slider item.
					if(searchByZip != SEARCH_BY_ZIP_NOT_SET && distance > searchByZipRadius) {
                        // skip this pin
					    continue;
					}
					
					// Stored as a float for the comparator and the distance labels.
					loc.setDistance((float) distance);

					// add to the full set of locations
					allLocations.put(id, loc);
                    
					// Database keywords are matched exactly against the lowercased keys of
					// filterMenuItems; keywords with no button are ignored.
					for (String keyword : loc.getKeywords()) {

					    LocationInfoManager.SliderItem curMenuItem = filterMenuItems.get(keyword);
					    
					    if (curMenuItem != null) {
					        curMenuItem.addLocation(loc);
					    }
					}
				}
				// Closed before the finally releases the lock.
				cursor.close();
				
			} finally {

				database.unlock();
			}
			
			this.filterMenu = results;
		}
		
	}

	/**
	 * Splits the argument on spaces and drops words listed as ignore terms. Those terms come from
	 * string resources named with the base name plus 1, 2, and so on, stopping at the first
	 * missing index. Example: "Lake Park" with "park" ignored gives ["lake"]. A single word is
	 * never dropped, and if every word is ignored, all are kept.
	 */
	private List<String> getSearchTermsFromArgument(String searchArgument) {
		List<String> result = new ArrayList<String>();
		
		String[] termArray = searchArgument.split(" ");
		if (termArray.length == 1) { // in this case we will not ignore the term
			result.add(termArray[0].toLowerCase());
		} else {
		
			int index = 1;
			int resId = -1;
			Set<String> termsToIgnore = new HashSet<String>();
			String stringBaseName = LibraryApplication.context.getString(R.string.explore_search_ignore_basename);
			// index only advances on a hit, so the loop ends at the first gap in the numbering.
			do {
			    resId = LibraryApplication.context.getResources().getIdentifier(stringBaseName + index, "string", getMapActivity().getPackageName());
			    if (resId > 0) {
					String termToIgnore = LibraryApplication.context.getString(resId);
					if (termToIgnore != null && termToIgnore.length() > 0) {
						termsToIgnore.add(termToIgnore.toLowerCase());
					}
					
			        index++;
			    }
			} while (resId > 0);
			
			for (int i = 0; i < termArray.length; i++) {
				if (!(termsToIgnore.contains(termArray[i].toLowerCase()))) {
					result.add(termArray[i].toLowerCase());
				}
				
			}
			
			// if term(s) from search string all happen to be in terms to ignore list, then search on all of them anyway
			if(result.size() == 0) {
				for (int i = 0; i < termArray.length; i++) {
					result.add(termArray[i].toLowerCase());
				}
			}
			
		}
		
		return result;
	}

	/**
	 * Adds the group's three control buttons and one button per category to sliderItems and
	 * filterMenuItems. Active categories are recorded as both current and default selections. The
	 * group's full keyword list is stored last. A null menu adds nothing.
	 */
	public void setupFilterMenuItems(FilterMenu filterMenu) {
		
		if(filterMenu != null) {
			List<LocationCategory> categories = filterMenu.getLocationCategories();
			if (filterMenuItems == null) {
				filterMenuItems = new LinkedHashMap<String, SliderItem>();
			}
	
			if (sliderItems == null) {
				sliderItems = new ArrayList<SliderItem>();
			}
	
			// hold on to all the keywords for this filter for now, later we will
			// look this up as the key (filterName) in the filter map
			List<String> keywordList = new ArrayList<String>();
	
			SliderItem button = new SliderItem();
			button.setSelected(false);
			Drawable icon = LibraryApplication.context.getResources().getDrawable(RES_ID_RESET_BUTTON_UNPRESSED);
			button.setUnpressedDrawable(icon);
			
			icon = LibraryApplication.context.getResources().getDrawable(RES_ID_RESET_BUTTON_PRESSED);
			button.setPressedDrawable(icon);
	
			button.setKeyword("reset");
			button.setFilterGroup(filterMenu.getFilterName());
			// Each control button is put under the group name, replacing the previous one, so the
			// map keeps the clear-all button.
			filterMenuItems.put(filterMenu.getFilterName(), button);
			sliderItems.add(button);
	
			// Add the select all button
			button = new SliderItem();
			button.setSelected(false);
			icon = LibraryApplication.context.getResources().getDrawable(R.drawable.select_all);
			button.setUnpressedDrawable(icon);
			button.setPressedDrawable(icon);
			button.setKeyword("selectAll");
			button.setFilterGroup(filterMenu.getFilterName());
			filterMenuItems.put(filterMenu.getFilterName(), button);
			sliderItems.add(button);
	
			// Add the clear all button
			button = new SliderItem();
			button.setSelected(false);
			icon = LibraryApplication.context.getResources().getDrawable(R.drawable.clear_all);
			button.setUnpressedDrawable(icon);
			button.setPressedDrawable(icon);
			button.setKeyword("clearAll");
			button.setFilterGroup(filterMenu.getFilterName());
			filterMenuItems.put(filterMenu.getFilterName(), button);
			sliderItems.add(button);
	
			// add a sliderItem for each keyword
			for (LocationCategory cat : categories) {
	
				button = new SliderItem();
				// IsActive sets both the button's initial state and the default selection below.
				button.setSelected(cat.IsActive);
	
				icon = ImageFinder.getDrawable(cat.getNormalIconUrl());
				button.setUnpressedDrawable(icon);
	
				icon = ImageFinder.getDrawable(cat.getPressedIconUrl());
				button.setPressedDrawable(icon);
	
				// Keywords are lowercased everywhere, so database matches and selections use
				// lowercase.
				button.setKeyword(cat.getKeyword().toLowerCase());
				button.setFilterGroup(filterMenu.getFilterName());
				keywordList.add(cat.getKeyword().toLowerCase());
	
				filterMenuItems.put(cat.getKeyword().toLowerCase(), button);
				sliderItems.add(button);
	
				// if the cat is selected add it to selections map
				if (selectedMenuItems == null) {
					// Both maps are created on the first category seen, so a config without
					// categories leaves them null.
					selectedMenuItems = new HashMap<String, List<String>>();
					// make a default selection
					defaultSelectedMenuItems = new HashMap<String, List<String>>();
				}
	
				// the filtername is the map key
				String filterName = filterMenu.getFilterName();
	
				// add selections if needed for this filter
				if (!selectedMenuItems.containsKey(filterName)) {
					// Every group gets an empty list up front, so later get calls for it are
					// non-null.
					selectedMenuItems.put(filterName, new ArrayList<String>());
					// make a default selection
					defaultSelectedMenuItems.put(filterName,new ArrayList<String>());
				}
	
				// Active categories go into both maps. resetDefaultSelections later restores from
				// the default copy.
				if (cat.IsActive) {
					selectedMenuItems.get(filterName).add(cat.getKeyword().toLowerCase());
					// make a default selection
					defaultSelectedMenuItems.get(filterName).add(cat.getKeyword().toLowerCase());
				}
	
			}
	
			// everything that is selected by default has been added
	
			// now save off the total keywords list to a group by filter name
			filterNameToKeywordMap.put(filterMenu.getFilterName(), keywordList);
			
		}

	}
	

	/**
	 * Builds info windows from allLocations. Each shows the name, the distance in miles, and the
	 * pressed icons of the location's activity-group keywords.
	 */
	public class ExploreInfoWindowAdapter implements MapInfoWindowAdapter {

		@Override
		public View getInfoContents(MapMarker marker,
				MarkerInfoMap.MarkerInfo markerInfo) {

			// The marker id is the location item id used as the allLocations key.
			int locationId = markerInfo.getMarkerId();

			AmpLocation location = allLocations.get(locationId);

			LayoutInflater inflater = LayoutInflater.from(getMapActivity());
			View infoView = inflater.inflate(R.layout.explore_gps_loc_info,
					null, false);

			TextView text = (TextView) infoView.findViewById(R.id.info_title);
			TextView distance = (TextView) infoView
					.findViewById(R.id.info_distance);

			text.setText(location.getName());

			// "#.00" gives two decimals with no leading zero: 3.456 becomes "3.46" and 0.5 becomes
			// ".50".
			DecimalFormat format = new DecimalFormat("#.00");

			distance.setText("Distance: " + format.format(location.getDistance())+ " miles");

			LinearLayout iconContainer = (LinearLayout) infoView
					.findViewById(R.id.activity_icons);

			List<String> keywords = allLocations.get(markerInfo.getMarkerId()).getKeywords();

			int index = 0;

			// we only want exploration keywords
			List<String> activityKeywords = filterNameToKeywordMap
					.get(FILTER_NAME_BY_ACTIVITY);

			// Only keywords of the activity group get icons; index keeps them in keyword order.
			for (String keyword : keywords) {

				if (activityKeywords.contains(keyword)) {

					Drawable icon = filterMenuItems.get(keyword)
							.getPressedDrawable();

					if (icon != null) {
						View iconParent = inflater.inflate(
								R.layout.explore_loc_icon, null);

						ImageView v = (ImageView) iconParent
								.findViewById(R.id.icon);
						v.setImageDrawable(icon);
						iconContainer.addView(iconParent, index);
						index++;

					}

				}
			}
			return infoView;
		}

		@Override
		public View getInfoWindow(MapMarker marker,
				MarkerInfoMap.MarkerInfo markerInfo) {
			return null;
		}

		@Override
		public boolean handleInfoWindow(MapMarker marker,
				MarkerInfoMap.MarkerInfo markerInfo) {
			return false;
		}

		/**
		 * Used for Google Map markers; the id comes from the controller's marker mapping.
		 */
		@Override
		public View getInfoWindow(Marker marker) {

			int locationId = ((ExploreMapController) getMapController())
					.getIdFromMarker(marker);

			AmpLocation location = allLocations.get(locationId);

			LayoutInflater inflater = LayoutInflater.from(getMapActivity());
			View infoView = inflater.inflate(R.layout.explore_gps_loc_info,
					null, false);

			TextView text = (TextView) infoView.findViewById(R.id.info_title);
			TextView distance = (TextView) infoView
					.findViewById(R.id.info_distance);

			text.setText(location.getName());

			DecimalFormat format = new DecimalFormat("#.00");

			// Same format and label as getInfoContents above.
			distance.setText("Distance: " + format.format(location.getDistance())+ " miles");

			LinearLayout iconContainer = (LinearLayout) infoView
					.findViewById(R.id.activity_icons);

			int index = 0;

			List<String> keywords = allLocations.get(locationId).getKeywords();

			// we only want exploration keywords
			List<String> activityKeywords = filterNameToKeywordMap
					.get(FILTER_NAME_BY_ACTIVITY);

			// Same icon rules as getInfoContents above.
			for (String keyword : keywords) {

				if (activityKeywords.contains(keyword)) {

					Drawable icon = filterMenuItems.get(keyword)
							.getPressedDrawable();

					if (icon != null) {
						View iconParent = inflater.inflate(
								R.layout.explore_loc_icon, null);

						ImageView v = (ImageView) iconParent
								.findViewById(R.id.icon);
						v.setImageDrawable(icon);
						iconContainer.addView(iconParent, index);
						index++;

					}

				}
			}
			return infoView;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

	}

	/**
	 * A row's id is the location item id, since LocationsListAdapter.getItemId returns it. It is
	 * mapped to the location's page item before navigating.
	 */
	public void setupLocationItemClickListener() {

		ListView lv = (ListView) getView().findViewById(R.id.locations_list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				int iid = (int) id;

				iid = LocationInfoManager.getItemIdForLocation(iid);

				if (iid > 0) {
				    Intent intent = navManager.getIntentForItem(iid);
					getMapActivity().startActivity(intent);
				} else {
					// A non-positive page id shows an error alert instead.
					AlertService.presentAlert(getMapActivity(), "Error",
							"Location page could not be found");
				}

			}
		});
	}

	/**
	 * Reads visibleLocations on every call, so any method that changes that list must notify this
	 * adapter. Its constructor registers the list's item click listener.
	 */
	public class LocationsListAdapter extends BaseAdapter implements Filterable {

		LayoutInflater mInflater;
		List<String> activityKeywords;
		
		public LocationsListAdapter() {
			setupLocationItemClickListener();
			activityKeywords = filterNameToKeywordMap.get(FILTER_NAME_BY_ACTIVITY);

		}

		@Override
		public int getCount() {
			// Row count follows visibleLocations, including any duplicate entries.
			return visibleLocations.size();
		}

		@Override
		public Object getItem(int position) {
			return visibleLocations.get(position);
		}

		@Override
		public long getItemId(int position) {

			// This id is what the item click listener receives.
			return visibleLocations.get(position).getItemId();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			AmpLocation location = (AmpLocation) getItem(position);

			// check to see if we can recycle
			LocViewHolder menuHolder;
			// Inflates a row once and caches its views in the holder; recycled rows reuse them.
			if (convertView == null) {
				convertView = LayoutInflater.from(getMapActivity()).inflate(
						R.layout.cell_location, null);

				menuHolder = new LocViewHolder();
				menuHolder.text = (TextView) convertView
						.findViewById(R.id.name);
				menuHolder.distance = (TextView) convertView
						.findViewById(R.id.distance);
				menuHolder.keywords = (TextView) convertView
						.findViewById(R.id.activities);

				menuHolder.nextarrow = (ImageView) convertView
						.findViewById(R.id.nextarrow);
				convertView.setTag(menuHolder);
			} else {

				menuHolder = (LocViewHolder) convertView.getTag();
			}

			menuHolder.text.setText(location.getName());
			
			List<String> keywords = ((AmpLocation) getItem(position)).getKeywords();
			
			// Sorts the location's keyword list in place, so the stored order changes too.
			Collections.sort(keywords, new BasicAlphaComparator());
			// A list prints as "[a, b]"; dropping the first and last character leaves "a, b", and
			// an empty list leaves "".
			String keywordLabel = keywords.toString();
			menuHolder.keywords.setText(keywordLabel.subSequence(1, keywordLabel.length() - 1));
			
			float distance = location.getDistance();
			
			// Example: 12.34 gives "12.3 miles", while 0 gives ".0 miles", which is hidden below.
			DecimalFormat format = new DecimalFormat("#.0");
			menuHolder.distance.setText(format.format(distance) + " miles");
			// A zero distance, meaning no reference point, hides the label.
			if(menuHolder.distance.getText().toString().equals(".0 miles")) {
				menuHolder.distance.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return new LocationsListFilter();
		}

		class LocViewHolder extends AmpAdapter.MenuViewHolder {
			TextView keywords;
			TextView distance;
		}
		
		class LocationsListFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
			
				Log.i(TAG, "preform filtering");
				FilterResults results = null;

				// at this point we should have the itemlist
				if (allLocations != null && allLocations.size() != 0) {
					results = new FilterResults();
					results.values = visibleLocations;
					results.count = visibleLocations.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// An empty result marks the data invalid; otherwise the list just redraws.
				if (results.count == 0) {
					notifyDataSetInvalidated();
				} else {
					notifyDataSetChanged();

				}
			}
		}

		
	}

	/**
	 * Adapter for the horizontal slider of filter buttons. It starts on sliderItems, and its
	 * filter narrows the list to one group's buttons. Binding a row also marks the button selected
	 * when its keyword is in its group's selections.
	 */
	public class FilterMenuAdapter extends BaseAdapter implements Filterable {

		private LayoutInflater mInflater;

		private List<SliderItem> adapterItems;

		private final String TAG = getClass().getSimpleName();
		
		
		public FilterMenuAdapter(Activity context) {

			mInflater = LayoutInflater.from(context);
			adapterItems = sliderItems;
		}


		/**
		 * Cleared while the slider is dragged or flung, so a touch that ends a scroll doesn't
		 * toggle a button.
		 */
		private boolean filterButtonsAreClickable = true;
		
		@Override
		public View getView(int position, View convertView,	ViewGroup parent) {

			final SliderItem row = adapterItems.get(position);

			// check to see if we can recycle
			MenuViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.cell_slidable_menu,
						null);

				/**
				 * Using the holder pattern
				 */
				holder = new MenuViewHolder();
				holder.button = (Button) convertView.findViewById(R.id.image);

				convertView.setTag(holder);
			} else {

				holder = (MenuViewHolder) convertView.getTag();
			}

			final MenuViewHolder menuHolder = holder;
			// Reset buttons never toggle. While scrolling, a press passes selected=false without
			// changing the button state. For a category button, handleButtonPress then treats that
			// as a deselect.
			menuHolder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean selected = false;
					if(!menuHolder.keyword.equals("reset") && filterButtonsAreClickable) {
						selected = !menuHolder.button.isSelected();
						menuHolder.button.setSelected(selected);
					}
					handleButtonPress(selected, menuHolder.keyword);
				}
			});

			// only allow filter button clicks when the list is not scrolling
			horizontalListView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
			
				@Override
				public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
					// Touch scrolling and flinging block toggles; any other state re-enables them.
					if(scrollState == HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL ||
						scrollState == HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
						filterButtonsAreClickable = false;
					} else {
						filterButtonsAreClickable = true;
					}
				
				}
			});
			
			Log.d(TAG, "Start slider menu stuff.");
			// Selected and pressed states both show the pressed image, and every other state the
			// unpressed one. The empty state set goes last because the first matching state wins.
			StateListDrawable drawable = new StateListDrawable();

			drawable.addState(new int[] { android.R.attr.state_selected},
					row.getPressedDrawable());

			drawable.addState(new int[] { android.R.attr.state_pressed},
					row.getPressedDrawable());

			drawable.addState(new int[] {},
					row.getUnpressedDrawable());

			menuHolder.button.setBackgroundDrawable(drawable);

			// Stored on the holder so the click listener, which reads the holder, acts on the row
			// now bound.
			menuHolder.keyword = row.getKeyword();
			// Reset buttons are always drawn unselected.
			if (row.getKeyword().equals("reset")) {
				menuHolder.button.setSelected(false);
			} else {

				List<String> selectedItems = new ArrayList<String>();

				// Selections are looked up by the row's own group, not the current group.
				if (selectedMenuItems != null && selectedMenuItems.size() > 0) {
					selectedItems.addAll(selectedMenuItems.get(row.getFilterGroup()));
				}

				if (selectedItems.contains(row.getKeyword())) {
					menuHolder.button.setSelected(true);

					// show related locations
					showLocationsForSliderItem(row.getId());

				} else {
					menuHolder.button.setSelected(false);
				}
			}
			// Each button is a square with the slider icon height as its side.
			menuHolder.button.setLayoutParams(new LinearLayout.LayoutParams(
					getSliderIconHeight(), getSliderIconHeight()));

			return convertView;
		}


		/**
		 * The three control keywords dispatch to reset, select-all and clear-all. Any other
		 * keyword is added to or removed from the current group's selection list, and its
		 * locations are shown or hidden.
		 */
		private void handleButtonPress(boolean selected, String keyword) {
			
			if(keyword.equals("reset")) {
				resetDefaultSelections();
			} else if(keyword.equals("selectAll")) {
				setAllMenuSelections();
			} else if(keyword.equals("clearAll")) {
				clearAllMenuSelections();
			} else {
				
				if (selected) {
					if (!selectedMenuItems.containsKey(selectedFilterName)) {
						// got no keywords so setup
						selectedMenuItems.put(selectedFilterName, new ArrayList<String>());
					}
					// The list is created on demand, because clearVisibleLocations empties the
					// whole map.
					selectedMenuItems.get(selectedFilterName).add(keyword);
					showLocationsForFilterKeyword(keyword);
				} else {
					// The group may have no selection list after a group switch or clear-all.
					if (selectedMenuItems.containsKey(selectedFilterName)) {
						selectedMenuItems.get(selectedFilterName).remove(keyword);
					}
					// Runs even when the group had no list, so markers are still hidden.
					hideLocationsForFilterKeyword(keyword);
				}
			}
			
		}

		protected class MenuViewHolder {
			public Button button;
			public String keyword;
		}
		@Override
		public int getCount() {
			return adapterItems.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The slider item's own id, not a position.
			return adapterItems.get(position).getId();
		}

		@Override
		public Filter getFilter() {
			return new MenuAdapterFilter();
		}

		/**
		 * An empty constraint keeps the current items. Otherwise sliderItems is narrowed to the
		 * buttons whose group equals the constraint. No slider items gives a null result.
		 */
		private class MenuAdapterFilter extends Filter {

			@Override
			protected Filter.FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = null;

				// at this point we should have the itemlist
				if (sliderItems != null && sliderItems.size() != 0) {

					results = new FilterResults();

					if (constraint == null || constraint.length() == 0) {

						results.values = adapterItems;
						results.count = adapterItems.size();

					} else {
						
						List<SliderItem> filteredList = new ArrayList<SliderItem>();
						for (SliderItem item : sliderItems) {
							
							// String.equals matches only a String constraint with the same text;
							// the callers pass the group names as Strings.
							if (item.getFilterGroup().equals(constraint)) {
								filteredList.add(item);
							}
						}

						results.values = filteredList;
						results.count = filteredList.size();
					}
				}

				return results;

			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// we are getting a filter result which has a list of slider
				// items already filtered so just pass that along to the main
				// slider list
				if (results.count == 0) {
					// An empty result keeps the previous adapterItems and only invalidates the
					// data.
					notifyDataSetInvalidated();
				} else {
					
					// The filtered list replaces the items the adapter draws.
					adapterItems = (List<SliderItem>) results.values;
					notifyDataSetChanged();

				}

			}
		}
	}
}
