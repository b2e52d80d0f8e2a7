/*
 * Shows a schedule as a row of day tabs above a list of that day's events, with an optional
 * location filter and a my-schedule toggle on each row. initLoadData reads the root item's
 * schedule source and optional keywords, fetches the schedule's days, builds one tab per day, and
 * selects today or else the nearest day. Each tab click, resume or visibility change then
 * refetches the chosen day and re-inits the one injected ScheduleAdapter. The location filter ids
 * are set up in onCreate, changed through a checkbox dialog opened from the options menu, and
 * passed into every adapter init. ScheduleAdapter calls back into changeMyScheduleState through
 * the toggle delegate, passing row positions that index the fragment's event lists.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuMenu;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class DailyTabsFragment extends AbstractMenuFragment implements AbstractScheduleAdapter.ScheduleToggleDelegate {
	
	public static final String TAG = "DailyTabsFragment";
	
	/**
	 * Setting keys for the tab colours. initLoadData reads them from the app-domain settings, and
	 * ScheduleAdapter reuses BUTTON_COLOR and BUTTON_TEXT_COLOR as per-root keys for the alarm
	 * button.
	 */
	private static final String BUTTON_COLOR = "buttoncolor";
	private static final String BUTTON_PRESSED_COLOR = "buttonpressedcolor";
	private static final String BUTTON_TEXT_COLOR = "buttontextcolor";
	private static final String BUTTON_PRESSED_TEXT_COLOR = "buttonpressedtextcolor";
	
	/**
	 * Rows the adapter reports after location filtering. When it is non-empty,
	 * changeMyScheduleState resolves a clicked position against it instead of scheduleEvents, so
	 * positions stay aligned with the rows on screen.
	 */
	private List<Event> locationFilterList;
	/**
	 * Menu item id of the location filter action. onCreateOptionsMenu and onPrepareOptionsMenu add
	 * it, and onOptionsItemSelected matches it.
	 */
	private static final int LOCATION_FILTER = 302;
	private EventManager eventManager;
	
	@Inject
	EventService eventSvc;
	
	/**
	 * Events of the currently selected day. Each reload replaces it, and the adapter's positions
	 * index into it.
	 */
	private ArrayList<Event> scheduleEvents = new ArrayList<Event>();
	
	private String unselecteddatebackground;
	/**
	 * One tab layout per entry of dates, in the same order. A tab's index here equals the index
	 * string stored as the tag of its day-of-week TextView, which the click handler uses to
	 * repaint the tabs.
	 */
	ArrayList<LinearLayout> horizontalScrollViewLLList = new ArrayList<LinearLayout>();
	/**
	 * Location ids handed to every adapter init. The filter dialog clears and refills this list,
	 * and resetListAdapter applies the change.
	 */
	protected List<AmpLocation> locationsToFilterBy = new ArrayList<AmpLocation>();
	protected List<Integer> locationIdsToFilterBy = new ArrayList<Integer>();
	protected List<AmpLocation> locations = new ArrayList<AmpLocation>();
	private int scheduleSource;
	private String[] keywords = null;
	
	@Inject
	ScheduleAdapter scheduleAdapter;
	/**
	 * Ids of every location the filter dialog offers. They are filled only when the root item
	 * allows location filtering.
	 */
	protected List<Integer> locationIds = new ArrayList<Integer>();
	/**
	 * The Date of each tab in tab order, searched by getNearestDate when no tab falls on today.
	 */
	private List<Date> calendarList = new ArrayList<Date>();
	private ListView listView;
	private Menu localMenu;
	
	/**
	 * Day whose events are showing. It stays null until a tab is selected, and the reloads in
	 * onResume and setUserVisibleHint are skipped while it is null.
	 */
	private Calendar selectedTabCalendar;

	@Override
	public void setupBackground(View layout) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here: the next line reads from it, and
		// setupLocationFiltering and initLoadData read further keys from the same bundle.
		Bundle params = getArguments();
		unselecteddatebackground = params.getString("unselecteddatebackgroundString");
        setHasOptionsMenu(true); 
		setupLocationFiltering();
		ToggleMenuMenu.getInstance().setInDailyTabs(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		initLoadData(root);
		return root;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((AppCompatActivity)getActivity()).getSupportActionBar();
	}

	/**
	 * The bundle becomes the fragment arguments, the only input the lifecycle methods read
	 * ("filter", "Id", "fromMixedMenu", "SubItems" and the background string).
	 */
	public static DailyTabsFragment newInstance(String txt, Bundle args) {
		DailyTabsFragment dtf = new DailyTabsFragment();
		dtf.setArguments(args);
		return dtf;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getActivity().invalidateOptionsMenu();
		ToggleMenuMenu.getInstance().setInDailyTabs(true);
		
		// reload the events of the selected day into the ScheduleAdapter
		if (scheduleAdapter != null) {
			// listView stays null when initLoadData returned early for a root that is not a
			// schedule, so this guard skips the reload in that case.
			if (listView != null) {
				if (selectedTabCalendar != null) {
					if(keywords != null){
						scheduleEvents = eventManager.getKeywordEvents(selectedTabCalendar,false,1,scheduleSource,0,250,keywords);
					}else{
						scheduleEvents = eventManager.getEvents(false, selectedTabCalendar, 1, scheduleSource, false);
					}
					// The adapter is rebuilt even for an empty result, so a day that now has no
					// events shows no old rows.
					if (scheduleEvents!= null) {
						scheduleAdapter = getNewScheduleAdapter(scheduleEvents,locationIdsToFilterBy);
						listView.setAdapter(scheduleAdapter);
					}
				}
			}
		}
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The filter action appears only when location filtering is allowed, at least one
		// filterable location exists, and the shared ToggleMenuMenu flag says daily tabs are
		// showing.
		boolean hasLocations = (locations != null && locations.size() > 0);
		String allowlocationfilterIEP = (String) rootItem.getItemExtraProperty("allowlocationfilter"); 
		if (allowlocationfilterIEP != null && allowlocationfilterIEP.equalsIgnoreCase("true")) {
			if (hasLocations && ToggleMenuMenu.getInstance().getInDailyTabs()) {
				// The old item is removed before the new one is added. Otherwise repeated prepare
				// calls would leave several filter items with the same id.
				menu.removeItem(LOCATION_FILTER);

				MenuItem locationFilterMI = menu.add(0,LOCATION_FILTER,0 , "Location Filter");
				locationFilterMI.setIcon (R.drawable.filter_white_32px);
				locationFilterMI.setShowAsAction (MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}
	}
	
	@Override
	/*
	 * When the fragment becomes visible to the user, the events of the selected day
	 * are reloaded into its ScheduleAdapter.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// This callback can arrive before onCreateView, while listView is still null. In that
			// case nothing is loaded here, and initLoadData picks the day instead.
			if (listView != null) {
				if (selectedTabCalendar != null) {
					if(keywords != null){
						scheduleEvents = eventManager.getKeywordEvents(selectedTabCalendar,false,1,scheduleSource,0,250,keywords);
					}else{
						scheduleEvents = eventManager.getEvents(false, selectedTabCalendar, 1, scheduleSource, false);
					}
					if (scheduleEvents!= null) {
						scheduleAdapter = getNewScheduleAdapter(scheduleEvents,locationIdsToFilterBy);
						listView.setAdapter(scheduleAdapter);
					}
				}
			}
		}
	}

	/**
	 * Fills locationIds with every filterable location and locationIdsToFilterBy with the starting
	 * selection. An argument "filter" other than -1 starts the filter on that single location,
	 * whether or not the dialog is allowed. Otherwise, with filtering allowed, it starts with all
	 * locations selected, and with filtering disallowed the filter lists stay empty.
	 */
	protected void setupLocationFiltering() {
		String allowlocationfilterIEP = (String) rootItem.getItemExtraProperty("allowlocationfilter");
		int initialLocationFilterId = getArguments().getInt("filter", -1);
		if (allowlocationfilterIEP != null && allowlocationfilterIEP.equalsIgnoreCase("true")) {
			locations = LocationInfoManager.getScheduleLocationFilterItems();
			// collect the ids of all filterable locations
			for (final AmpLocation location : locations) {
				locationIds.add(location.getItemId());
			}
			if(initialLocationFilterId != -1) {
				// we were passed in a location
				locationIdsToFilterBy.add(initialLocationFilterId);
				AmpLocation loc = LocationInfoManager.getLocationForItem(initialLocationFilterId);
				locationsToFilterBy.add(loc);
			} else {
				for (final AmpLocation location : locations) {
					locationIdsToFilterBy.add(location.getItemId());
					// The copy is rebuilt on each pass, but every pass copies the same full list,
					// so after the loop locationsToFilterBy holds all locations.
					locationsToFilterBy = new ArrayList<AmpLocation>(locations);
				}
			}
		} else {
			// disallow a location filter
			// check to see if there's a filter id passed in
			if(initialLocationFilterId != -1) {
				// we were passed in a location
				locationIdsToFilterBy.add(initialLocationFilterId);
				AmpLocation loc = LocationInfoManager.getLocationForItem(initialLocationFilterId);
				locationsToFilterBy.add(loc);
			}
		}
	}
	
	/**
	 * Builds the tab strip and the first list contents. It resolves the schedule id, loads the tab
	 * days, creates one clickable tab per day, selects today or the nearest day, and finally sizes
	 * the list. It returns early, with listView left null, when the root item has no
	 * "schedulesource" and is not of type "Schedule".
	 */
	private void initLoadData(View root) {
	    final int buttonColorDefault = Color.argb(0, 0,0,1);
	    final int buttontextColorDefault = Color.argb(255, 255,255,1);
	    final int buttontextColorPressedDefault = Color.argb(255, 255,255,1);
	    final int buttonColorPressedDefault = Color.argb(0, 0,0,1);
		
		String buttonColorStr = LibraryApplication.getAppDomainSetting(BUTTON_COLOR, ""+buttonColorDefault);
		String buttonColorPressedStr = LibraryApplication.getAppDomainSetting(BUTTON_PRESSED_COLOR, ""+buttonColorPressedDefault);
		
		String buttontextColorStr = LibraryApplication.getAppDomainSetting(BUTTON_TEXT_COLOR,""+buttontextColorDefault);
		String buttontextColorPressedStr = LibraryApplication.getAppDomainSetting(BUTTON_PRESSED_TEXT_COLOR,""+buttontextColorPressedDefault);
		
		// Each colour string, whether configured or the argb default written as a decimal number,
		// is turned into an int by ColorService.
		final int buttonColor = ColorService.getColorInt(buttonColorStr);
		final int buttonColorPressed = ColorService.getColorInt(buttonColorPressedStr);
		
		final int buttontextColor = ColorService.getColorInt(buttontextColorStr);
		final int buttontextColorPressed = ColorService.getColorInt(buttontextColorPressedStr);
		
		eventManager = new EventManager(getActivity());
		
		int scheduleId = -1;
		String source = (String)rootItem.getItemExtraProperty("schedulesource");
		if (source == null) {
			String itemType = rootItem.getItemType();
			if (!itemType.equalsIgnoreCase("Schedule"))
				return;
			else {
				// A Schedule item with no explicit source uses its own id as the schedule source.
				source = ""+rootId;
			}
		} 
		// A source that is not an integer makes parseInt throw NumberFormatException, and view
		// creation fails.
		scheduleId = Integer.parseInt(source);
		this.scheduleSource = scheduleId;
		
		String keywordString = (String)rootItem.getItemExtraProperty("FilterKeywords");
		Log.d(TAG,"rootItem.getId():"+rootItem.getId());
		if(keywordString!=null&&keywordString.trim().length()>0){
			Log.d(TAG,"have keywords:"+keywordString);
			// Commas split the keywords with no trimming, so "a, b" yields "a" and " b". A
			// non-null keywords array switches every later fetch in this class to the keyword
			// query.
			keywords = keywordString.split(",");
		}
		
		final boolean unified = getResources().getBoolean(R.bool.unified_schedule);
		
		List<Calendar> dates = new ArrayList<Calendar>();
		
		if(keywords != null){
			List<Event> events = eventManager.getKeywordEvents(null,false,250,scheduleId,0,250,keywords);
			
			// keep the last event of each day
			ArrayList<Event> updatedEvents = new ArrayList<Event>();
			
			// Compares each event's end day with the next event's end day and keeps the event only
			// when they differ, or when it is the last one. Example: end days Mon, Mon, Tue keep
			// indexes 1 and 2, so two tabs result. A single event is kept by the first branch.
			for(int i = 0; i < events.size(); i++){
				if(events.size() == 1){
					updatedEvents.add(events.get(i));
				}else if((i+1) < events.size()){
					if(!isSameDay(dateToCalendar(events.get(i).getEndDate()), dateToCalendar(events.get(i+1).getEndDate()))){
						updatedEvents.add(events.get(i));
					}
				}else{
					updatedEvents.add(events.get(i));
				}
			}
			
			for(int i = 0; i < updatedEvents.size(); i++){
				Calendar cal = Calendar.getInstance();

				// The tab day comes from the kept event's start date string. An event whose string
				// does not match "MMM dd, yyyy" is logged and gets no tab.
				SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");

				try{
					cal.setTime(sdf.parse(updatedEvents.get(i).getStartDateString()));
					dates.add(cal);
				}catch(ParseException e){
					e.printStackTrace();
				}
			}
		}else{
			dates = eventManager.getEventDays(null, 250, scheduleId, unified,0);
		}
		Log.d(TAG,"dates.size()="+dates.size());
		List<Item> itemList = populateMenuItems(rootId);
		Item itemHeader = null;
		// The list view is picked by the first menu item. A leading "header" item selects the
		// static or non-static list by its isStatic property, and both of those branches build a
		// new detached LinearLayout for the tabs instead of using menu_holder from root.
		if (itemList != null && itemList.size() > 0) {
			if (itemList.get(0).getItemType().toLowerCase().equals("header")) {
				itemHeader = itemList.get(0);
			}
		}
		if (itemHeader != null) {
			if (itemHeader.getItemExtraPropertyBool("isStatic", false) == true) {
				dailyTabsLL = (LinearLayout) new LinearLayout(getActivity());
				listView = (ListView)root.findViewById(R.id.dailytabs_static_lv);
				listView.setVisibility(View.VISIBLE);
			} else {
				dailyTabsLL = (LinearLayout) new LinearLayout(getActivity());
				listView = (ListView)root.findViewById(R.id.dailytabs_nonstatic_lv);
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			dailyTabsLL = (LinearLayout)root.findViewById(R.id.menu_holder);
			listView = (ListView)root.findViewById(R.id.dailytabs_static_lv);
			listView.setVisibility(View.VISIBLE);
		}
		SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd");
		SimpleDateFormat dayOfTheWeekFormat = new SimpleDateFormat("EEE");
		LinearLayout.LayoutParams layoutParams = null;
		@SuppressWarnings("deprecation")
		int width = DeviceInfo.getScreenWidth();
		// Tab width is an equal share of the screen for up to three days and a quarter otherwise,
		// minus 30 in each case. Example: a width of 1080 with 2 days gives 510 per tab, and with
		// 6 days gives 240. Two days or fewer show the full weekday name instead of the
		// abbreviation.
		if(dates.size()<=3){
			int size = dates.size();
			if(size>0){
				layoutParams = new LinearLayout.LayoutParams(width/size-30, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			if(dates.size()<=2){
				dayOfTheWeekFormat = new SimpleDateFormat("EEEE");
			}
		}else{
			layoutParams = new LinearLayout.LayoutParams(width/4-30, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	
		boolean isSameDay = false;
		// layoutParams is null only when there are no dates, and then this loop body never runs.
		// The same params object is shared by every tab.
		for (int i = 0; i < dates.size(); i++) {
			
			Date date = dates.get(i).getTime();
			String dayOfTheWeek = dayOfTheWeekFormat.format(date);
			
			final LinearLayout linearLayout = new LinearLayout(getActivity());
			layoutParams.setMargins(15, 15, 15, 15);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setPadding(15,15, 15, 15);
			linearLayout.setBackgroundColor(buttonColor);
			
			final TextView dayOfWeektv = new TextView(getActivity());
			dayOfWeektv.setText(dayOfTheWeek.toUpperCase());
			dayOfWeektv.setTypeface(dayOfWeektv.getTypeface(), Typeface.BOLD);
			dayOfWeektv.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
			dayOfWeektv.setGravity(Gravity.CENTER);
			dayOfWeektv.setTextColor(buttontextColor);
			TextView datetv = new TextView(getActivity());
			datetv.setText(monthDayFormat.format(date).toUpperCase());
			datetv.setGravity(Gravity.CENTER);
			datetv.setTextColor(buttontextColor);
			
			linearLayout.addView(dayOfWeektv);
			linearLayout.addView(datetv);
			dailyTabsLL.setBackgroundColor(buttonColor);
			dailyTabsLL.addView(linearLayout);
			
			horizontalScrollViewLLList.add(linearLayout);

			// The tab carries its Date for the click handler, and the day TextView carries the tab
			// index as a string so the handler can find which tab to highlight.
			linearLayout.setTag(date);
			dayOfWeektv.setTag(""+i);
			calendarList.add(date);
			// A tab on today's date is highlighted and its events are loaded at once. If several
			// tabs fall on today, the last one loads last and becomes the selected day.
			if (isSameDay(dates.get(i), Calendar.getInstance())) {
				isSameDay = true;
				linearLayout.setBackgroundColor(buttonColorPressed);
				dayOfWeektv.setTextColor(buttontextColorPressed);
				datetv.setTextColor(buttontextColorPressed);
				
				if(keywords != null){
					scheduleEvents = eventManager.getKeywordEvents(dates.get(i),false,1,scheduleSource,0,250,keywords);
				}else{
					scheduleEvents = eventManager.getEvents(false, dates.get(i), 1, scheduleSource, false);
				}
				selectedTabCalendar = dates.get(i);
				scheduleAdapter = getNewScheduleAdapter(scheduleEvents,locationIdsToFilterBy);
				listView.setAdapter(scheduleAdapter);
			} 
			linearLayout.setOnClickListener(new View.OnClickListener() {

				// Loads the clicked day's events, makes it the selected day, and rebuilds the
				// adapter. It then repaints every tab: the clicked index gets the pressed colours
				// and all others the normal colours.
				@Override
				public void onClick(View v) {
					
					if(keywords != null){
						scheduleEvents = eventManager.getKeywordEvents(dateToCalendar((Date) v.getTag()),false,1,scheduleSource,0,250,keywords);
					}else{
						scheduleEvents = eventManager.getEvents(false, dateToCalendar((Date)v.getTag()), 1, scheduleSource, false);
					}
					selectedTabCalendar = dateToCalendar((Date)v.getTag());
					scheduleAdapter = getNewScheduleAdapter(scheduleEvents,locationIdsToFilterBy);
					listView.setAdapter(scheduleAdapter);
					
					TextView dayOfWeektv = (TextView)((LinearLayout)v).getChildAt(0);
					int position = Integer.parseInt(dayOfWeektv.getTag().toString());
					
					for(int i = 0; i<horizontalScrollViewLLList.size(); i++){
						if(i==position){
							horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColorPressed);
							((TextView)horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttontextColorPressed);
							((TextView)horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttontextColorPressed);
						}else{
							horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColor);
							((TextView)horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttontextColor);
							((TextView)horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttontextColor);
						}
					}
				}
			});
		}

		// No tab is today, so the tab closest in time to now is selected. getNearestDate returns
		// null only for an empty list, in which case no tab is selected and scheduleAdapter keeps
		// its injected state.
		if(!isSameDay){
			Date nearestDate = getNearestDate(calendarList, Calendar.getInstance().getTime());
			if(nearestDate!=null){
				for (int i = 0; i < dates.size(); i++) {
					if (isSameDay(dates.get(i), dateToCalendar(nearestDate))) {
						horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColorPressed);
						((TextView)horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttontextColorPressed);
						((TextView)horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttontextColorPressed);
						
						if(keywords != null){
							scheduleEvents = eventManager.getKeywordEvents(dates.get(i),false,1,scheduleSource,0,250,keywords);
						}else{
							scheduleEvents = eventManager.getEvents(false, dates.get(i), 1, scheduleSource, false);
						}
						selectedTabCalendar = dates.get(i);
						scheduleAdapter = getNewScheduleAdapter(scheduleEvents,locationIdsToFilterBy);
						listView.setAdapter(scheduleAdapter);
					}
				}
			}
		}
	
		// scheduleAdapter is injected, so it is non-null here even when no day was selected. The
		// "Id" argument becomes its schedule view id and steers its row click behaviour.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int scheduleViewId = getArguments().getInt("Id");
		scheduleAdapter.setScheduleViewId(scheduleViewId);
		// Inside a mixed menu the list is sized to the measured height of all its rows. Otherwise
		// it takes the full screen height.
		if(getArguments().getBoolean("fromMixedMenu")) {
			if (scheduleAdapter.menuItems != null)
				params.height = setListViewHeightBasedOnItems(scheduleAdapter, listView);
		} else {
			params.height = DeviceInfo.getScreenHeight(getActivity());
		}
		listView.setLayoutParams(params);
  }
	
	/**
	 * Measures every adapter row with unspecified size specs and adds the dividers between rows.
	 * Example: 3 rows of 100 px and a divider of 2 px give 300 + 2·2 = 304. A null adapter gives
	 * 0.
	 */
	public static int setListViewHeightBasedOnItems(ScheduleAdapter listAdapter, ListView listView) {
		int ret = 0;

		if (listAdapter != null) {
			int numberOfItems = listAdapter.getCount();
			// Get total height of all items.
			int totalItemsHeight = 0;
			for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
				View item = listAdapter.getView(itemPos, null, listView);
				item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
			}
			// Get total height of all item dividers.
			int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);
			ret =  totalItemsHeight + totalDividersHeight; 
		}
		return ret;
	}

	/**
	 * Two calendars are the same day when era, year and day of year all match. A null on either
	 * side gives false.
	 */
	public boolean isSameDay(Calendar cal1, Calendar cal2) {
		boolean same = true;
		if (cal1 != null && cal2 != null) {
		    if (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
		          cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
		          cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
		    } else
		    	same = false;
		} else
			same = false;
		return same;
	}
    /**
     * Returns the date with the smallest absolute millisecond distance to targetDate, or null for
     * an empty list. Ties keep the earlier entry because the comparison is strict. Example: days
     * 1, 3 and 7 with a target of day 5 give day 3, since days 3 and 7 are both 2 days away.
     */
    public Date getNearestDate(List<Date> dates, Date targetDate) {
        Date nearestDate = null;
        long prevDiff = -1;
        long currDiff = 0;
        long targetTS = targetDate.getTime();
        for (int i = 0; i < dates.size(); i++) {
        	Date date = dates.get(i);
            currDiff = Math.abs(date.getTime() - targetTS);
            if (prevDiff == -1 || currDiff < prevDiff) {
                prevDiff = currDiff;
                nearestDate = date;
            }
        }

        return nearestDate;
    }
    /**
     * Uses the default time zone and locale, the same as the Calendar.getInstance() values that
     * isSameDay compares against.
     */
    public static Calendar dateToCalendar(Date date){ 
        Calendar cal =  Calendar.getInstance();
        cal.setTime(date);
        return cal;
   } 

	@Override
	public void handleItemClick(long id, int position) {
	}
	
	/**
	 * Each path is split on "/", so "/12/34" gives ["", "12", "34"]. When the middle part equals
	 * rootId, the last part is stored. The array is sized to all paths, and the slots after the
	 * last match stay 0 and are returned too. A path with fewer than three parts throws.
	 */
	private int[] parseSearchPaths(ArrayList<String> paths) {
		int temPaths[] = new int[paths.size()];
		int ctr = 0;
		for(int i=0;i<paths.size();i++) {
			String components[] = paths.get(i).split("/");
			int root = Integer.parseInt( components[1] );
			if(root == rootId) {
				temPaths[ctr] = Integer.parseInt( components[2] );
				ctr++;
			}
		}
		return temPaths;
	}
	
	protected List<Integer> toList(int[] array) {
		List<Integer> list = new ArrayList<Integer>(array.length);
		for(int i=0;i<array.length;i++) {
			list.add(array[i]);
		}
		return list;
	}
	
	/**
	 * For a "locationcategory" item, the sub-items come from the location element paths under this
	 * root. Otherwise they come from the "SubItems" argument, or else from the item's menu items.
	 * Below KitKat, items with one specific name are dropped from the result.
	 */
	@Override
	public List<Item> populateMenuItems(int id) {
		Log.d("DailyTabsFragment-populateMenuItems():", "ENTER id="+id);
		List<Item> list = null;
		ArrayList<String> searchPaths = LocationsActivity.getElementPaths();
		Item item = ItemManager.getItemForId(id);
		if(item.getItemType().equalsIgnoreCase("locationcategory")) {
			int[] subItems = parseSearchPaths(searchPaths);
			if(subItems != null) {
				list = ItemManager.getItemsForIds(toList((subItems)));
			}
		} else {
			int[] subItems = getArguments().getIntArray("SubItems");
			if (subItems != null) {
				list = ItemManager.getItemsForIds(toList((subItems)));
			} 
			else {
				list = ItemManager.getMenuItems(id);
			}
		}
		
		// list is dereferenced here, so ItemManager must return a list, not null, for the chosen
		// branch.
		Log.d("DailyTabsFragment-populateMenuItems():", "list.size()="+list.size());
		// this section removes the vast video on android < kitkat
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			Iterator<Item> itr = list.iterator();

			while(itr.hasNext())
			{
				Item temp = itr.next();
				if (temp.getName().equals("VAST Video Link - Inside App"))
				{
					itr.remove();
				}
			}
		}
		return list;
	}

	/**
	 * Re-initialises the one injected adapter instance instead of creating a new one. Callers
	 * still call setAdapter again, which makes the list view rebind its rows. It never sets
	 * more-events, my-schedule or the add button, and it reads dimming from
	 * R.bool.hide_old_events.
	 */
	public ScheduleAdapter getNewScheduleAdapter(List<Event> events,List<Integer> locationIdsToFilterBy) {
		boolean hasMoreEvents = false; 
		boolean dimOldEvents = getResources().getBoolean(R.bool.hide_old_events);
		boolean mySchedule = false;
		boolean displayaddtoschedulebutton = false;
		scheduleAdapter.init(getActivity(), getRootItem(), events, hasMoreEvents, null, this, dimOldEvents, mySchedule, displayaddtoschedulebutton,false,locationIdsToFilterBy); 
        return scheduleAdapter;
	}

	@Override
	public void changeMyScheduleState(int position, boolean delete) {
		Log.d(TAG, "changing my schedule state: " + "delete?: " + delete);
		Event row = null;
		// The row comes from scheduleEvents first, but when the adapter reports a filtered list,
		// the same position is read from that list instead, since the rows on screen follow the
		// filter.
		row = scheduleEvents.get(position);
		locationFilterList = scheduleAdapter.getItemsForMenu();
		if(locationFilterList!=null&&locationFilterList.size()>0){
			row = locationFilterList.get(position);
		}
			
		boolean inMySchedule = row.getMySchedule();
		Log.d(TAG, "inMySchedule?: " + inMySchedule);
		if (!inMySchedule)
			{
			// find the position of the next soonest event
			int i = -1;
			long newEventEpoch = row.getEpoch();
			long iterEventEpoch = 0; 
			do {
				i++;
				// don't try to index beyond the end of the array
				if (i >= scheduleEvents.size())
					break;
				
				iterEventEpoch = scheduleEvents.get(i).getEpoch();
			} while (iterEventEpoch < newEventEpoch);
			
			// A calendar reminder is added only when the "scheduledremindertype" setting equals
			// "localnative", ignoring case, and the device is on Ice Cream Sandwich or later.
			String reminderSetting = LibraryApplication.getAppDomainSetting("scheduledremindertype");
			boolean remindersEnabled = false;
			if (reminderSetting != null && reminderSetting.trim().length()>0){
				remindersEnabled = (reminderSetting.equalsIgnoreCase("localnative"));
			}

			if (!inMySchedule && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && remindersEnabled)
			{
				eventSvc.handleExternalCalendarAdd(getActivity(), row);
			}
			// The flag is set in memory and saved through eventSvc before the adapter redraws, so
			// the row's button shows the added state.
			row.setMySchedule(true);
			eventSvc.updateMySchedule(row, true);
			scheduleAdapter.notifyDataSetChanged();
			
		} else
		{	
			// Removal is saved once for each loaded event with a matching event id. The in-memory
			// flag is cleared afterwards even when no id matched.
			for(int i=0; i<scheduleEvents.size(); i++)
			{
				if(scheduleEvents.get(i).getEventId() == row.getEventId())
				{
					// found item, remove it from my schedule
					eventSvc.updateMySchedule(row, false);
					scheduleAdapter.notifyDataSetChanged();
				}
			}
			row.setMySchedule(false);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		localMenu = menu;
		boolean hasLocations = (locations != null && locations.size() > 0);
		String allowlocationfilterIEP = (String) rootItem.getItemExtraProperty("allowlocationfilter"); 
		if (allowlocationfilterIEP != null && allowlocationfilterIEP.equalsIgnoreCase("true")) {
			if (hasLocations && ToggleMenuMenu.getInstance().getInDailyTabs()) {
				menu.removeItem(LOCATION_FILTER);

				MenuItem locationFilterMI = menu.add(0,LOCATION_FILTER,0 , "Location Filter");
				locationFilterMI.setIcon (R.drawable.filter_white_32px);
				locationFilterMI.setShowAsAction (MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each selection bumps a counter shared through the ToggleMenuMenu singleton. The filter
		// dialog resets it to 0 when it closes through either button.
		int menuItemCount = ToggleMenuMenu.getInstance().getMenuCount();
		ToggleMenuMenu.getInstance().setMenuCount(++menuItemCount);

		menuItemCount = ToggleMenuMenu.getInstance().getMenuCount();

		switch (item.getItemId()) {
		case LOCATION_FILTER:
			showLocationFilterAlert();
			break;
		}
		return super.onOptionsItemSelected (item);
		
	}
	
	/**
	 * Opens a modal checkbox list of every filterable location, pre-checked from the current
	 * filter. The dialog cannot be cancelled, so it closes only through Cancel or OK. The adapter
	 * is given no click listener; the checkboxes in its rows update the selection themselves.
	 */
	protected void showLocationFilterAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.select_locations_to_show_text));
		builder.setCancelable(false);
		final LocationFilterArrayAdapter arrayAdapter = new LocationFilterArrayAdapter(getActivity(), android.R.layout.select_dialog_multichoice, locationIdsToFilterBy, locationIds);
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ToggleMenuMenu.getInstance().setMenuCount(0);
			}
		});
		builder.setAdapter(arrayAdapter, null);
		
		builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final List<LocationFilterArrayAdapter.LocationFilterItem> filterItems = arrayAdapter.getLocationFilterItems();
				// OK replaces the filter ids with the checked locations in dialog order and
				// rebuilds the list with the day's events already loaded. The checkbox rule keeps
				// at least one checked, so the filter never becomes empty this way.
				if (filterItems.size() > 0) {
					locationIdsToFilterBy.clear();
					for (final LocationFilterArrayAdapter.LocationFilterItem filterItem : filterItems) {
						if (filterItem.selected) {
							locationIdsToFilterBy.add(filterItem.location.getItemId());
						}
					}
					resetListAdapter();
				}
				dialog.dismiss();
				ToggleMenuMenu.getInstance().setMenuCount(0);
			}
		});
		builder.show();
	}
	
	/**
	 * Re-inits the adapter with the current filter and records its filtered rows, so
	 * changeMyScheduleState maps later positions onto them.
	 */
	protected void resetListAdapter() {
		locationFilterList = new ArrayList<Event>();
		scheduleAdapter = getNewScheduleAdapter(scheduleEvents,locationIdsToFilterBy);
		locationFilterList = scheduleAdapter.getItemsForMenu();
		listView.setAdapter(scheduleAdapter);
	}
	
	/**
	 * Backs the filter dialog with its own list of location and checked-state pairs instead of
	 * ArrayAdapter storage. That is why getCount is overridden to report this list's size.
	 */
	class LocationFilterArrayAdapter extends ArrayAdapter<AmpLocation> {
	
		List<LocationFilterItem> locationFilterItems = new ArrayList<LocationFilterItem>();
		
		public LocationFilterArrayAdapter(Context context, int resource, List<Integer> selectedLocationsIds, List<Integer> allLocationIds) {
			super(context, resource);
			// One entry per filterable location, checked when its id is already in the current
			// filter.
			for (Integer locationId : allLocationIds) {
				boolean setSelected = selectedLocationsIds.contains(locationId);
				locationFilterItems.add(new LocationFilterItem(locationId, setSelected));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.location_filter_item, null);
				
				holder = new ViewHolder();
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox1);
				
				convertView.setTag(holder);

				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox)v.findViewById(R.id.checkBox1);
						LocationFilterItem locationFilterItem = (LocationFilterItem)cb.getTag();
						locationFilterItem.selected = cb.isChecked();
						if (checkNoChecked() == false) {
							// keep at least one location selected
							cb.setChecked(true);
							locationFilterItem.selected = cb.isChecked();
						}
					}
				});
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
            // Runs for new and recycled views alike, so the checkbox's tag and checked state
            // always belong to the row at this position.
            LocationFilterItem locationFilterItem = locationFilterItems.get(position);
            holder.checkBox.setText(locationFilterItem.location.getName());
            holder.checkBox.setChecked(locationFilterItem.selected);
            holder.checkBox.setTag(locationFilterItem);
            return convertView;

		}

		/**
		 * Returns true when one or more items are selected and false when none are.
		 */
		private boolean checkNoChecked() {
			int checkedCount = 0;
			for (int i = 0; i < locationFilterItems.size(); i++) {
				if (locationFilterItems.get(i).selected) {
					checkedCount++;
				}
			}

			return checkedCount >= 1 ? true : false;
		}
		
		@Override
		public int getCount() {
			return this.locationFilterItems.size();
		}

		public List<LocationFilterItem> getLocationFilterItems() {
			return locationFilterItems;
		}
		
		private class ViewHolder {
			CheckBox checkBox;
		}

		private class LocationFilterItem {
			AmpLocation location;
			boolean selected;
			
			LocationFilterItem(int locationId, boolean selected) {
				this.location = LocationInfoManager.getLocationForItem(locationId);
				this.selected = selected;
			}
		}
	}
	
	/**
	 * Schedule list adapter for daily tabs. The init overloads pass through setupAdapter, which
	 * marks it as daily tabs, feeds events and the location filter to AbstractScheduleAdapter,
	 * captures "now" for dimming, and loads optional remote images for the my-schedule button.
	 */
	public static class ScheduleAdapter extends AbstractScheduleAdapter {

		private static final String TAG = "ScheduleAdapter";
		
		private static final String SCHEDULE_EVENT_ON_BUTTON_URL_ADS = "EventOnButtonUrl";
		private static final String SCHEDULE_EVENT_OFF_BUTTON_URL_ADS = "EventOffButtonUrl";
		
		boolean hasMoreEvents;
		Map<Integer,String> eventProperties;
		boolean dimOldEvents;
		private boolean mySchedule;
		AlphabetIndexer alphaIndexer;
		Date now;
		private int scheduleViewId;
		private Activity mActivity;
		
		private String scheduleEventButtonOnUrl;
		private boolean hasScheduleEventButtonOnUrl;
		
		private String scheduleEventButtonOffUrl;
		private boolean hasScheduleEventButtonOffUrl;
		
		private Drawable expiredBackground;

		private boolean displayaddtoschedulebutton;
		
		@Inject
		public ScheduleAdapter(Activity activity) {
			super(activity);
			mActivity = activity;
		}
		
		
		/**
		 * Records the add-button flag and calendar-view state, then continues through the shorter
		 * init overload.
		 */
		@SuppressWarnings("deprecation")
		private void init(Context ctx, Item rootItem, List<Event> events, boolean hasMoreEvents, Map<Integer,String> eventProperties, AbstractScheduleAdapter.ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents
				, boolean mySchedule, boolean displayaddtoschedulebutton,boolean _isInCalendarView,List<Integer> locationIdsToFilterBy) {
			this.displayaddtoschedulebutton = displayaddtoschedulebutton;
			isInCalendarView = _isInCalendarView;
			this.init(ctx, rootItem, events, hasMoreEvents, eventProperties, toggleDelegate, dimOldEvents
					, mySchedule, _isInCalendarView,locationIdsToFilterBy);
		}
		@SuppressWarnings("deprecation")
		private void init(Context ctx, Item rootItem, List<Event> events, boolean hasMoreEvents, Map<Integer,String> eventProperties, AbstractScheduleAdapter.ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents
				, boolean mySchedule, boolean _isInCalendarView,List<Integer> locationIdsToFilterBy) {
			setupAdapter(ctx, rootItem, events, hasMoreEvents, eventProperties,
					toggleDelegate, dimOldEvents, mySchedule, _isInCalendarView,locationIdsToFilterBy);//init internals
		}

		@SuppressWarnings("deprecation")
		private void setupAdapter(Context ctx, Item rootItem, List<Event> events, boolean hasMoreEvents, Map<Integer,String> eventProperties, AbstractScheduleAdapter.ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents
				, boolean mySchedule, boolean _isInCalendarView,List<Integer> locationIdsToFilterBy) {
			
			isDailyTabs = true;
			
			super.setupAdapter(rootItem, events, ctx,toggleDelegate,locationIdsToFilterBy);
			super.init(rootItem);
			this.hasMoreEvents = hasMoreEvents;
			this.eventProperties = eventProperties;
			this.dimOldEvents = dimOldEvents;
			this.mySchedule = mySchedule;
			this.isInCalendarView = _isInCalendarView;
			Calendar local = new GregorianCalendar();
    		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
    		// Copies the local wall-clock fields into a GMT calendar. Example: 14:00 local at
    		// UTC+2 yields the instant 14:00 GMT. setBackground compares event end dates against
    		// this value.
    		cal.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
			now = cal.getTime();//the user's local time
			
			scheduleEventButtonOnUrl = LibraryApplication.getAppDomainSetting(SCHEDULE_EVENT_ON_BUTTON_URL_ADS);
			// A button image URL counts only when the setting is present and non-empty.
			if(scheduleEventButtonOnUrl!=null && !scheduleEventButtonOnUrl.isEmpty()) {
				hasScheduleEventButtonOnUrl = true;
			}
			scheduleEventButtonOffUrl = LibraryApplication.getAppDomainSetting(SCHEDULE_EVENT_OFF_BUTTON_URL_ADS);
			if(scheduleEventButtonOffUrl!=null && !scheduleEventButtonOffUrl.isEmpty()) {
				hasScheduleEventButtonOffUrl = true;
			}
		}
		
		
		@Override
		public int getItemViewType(int position) {
			// Rows inside menuItems are event rows (type 0). Any row past them, such as the single
			// row shown for an empty list or the extra row added by getCount, is type 1.
			return ((menuItems != null) && (position < menuItems.size())) ? 0 : 1;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			// Null or empty menuItems still report one row. When more events exist and this is not
			// my-schedule, one extra row follows the events.
			int ret = 1;
			if (menuItems != null) {
				ret = menuItems.size();
				if (ret == 0) {
					ret = 1;
				} else if (hasMoreEvents && !mySchedule) {
					ret++;
				}
			}
			
			return ret;
		}
		
		@Override
		public void setupScheduleRow(final int position, View convertView, Event row,EventViewHolder eventHolder) {
			setupRegularScheduleRow(row, position, convertView,eventHolder);
		}
		
		@Override
		public void setupRegularScheduleRow(
				final Event row, final int position, 
				View convertView, EventViewHolder eventHolder) {
			// The separate alarm button is shown only when the root item sets "SeparateSetAlarm"
			// to true.
			boolean hasSetAlarmButton = this.getRootItem().getItemExtraPropertyBool("SeparateSetAlarm", false);
			Log.i(TAG,"setupRegularScheduleRow()");
			boolean inMySchedule = row.getMySchedule();
			eventHolder.nextarrow.setVisibility(View.VISIBLE);
			eventHolder.nextarrow_image.setVisibility(View.GONE);
			// if already added "my schedule", make shown button of the "added state"
			if (inMySchedule) {
				if(hasScheduleEventButtonOnUrl) {
					eventHolder.nextarrow.setVisibility(View.GONE);
					eventHolder.nextarrow_image.setVisibility(View.VISIBLE);
					Glide.with(ctx).load(scheduleEventButtonOnUrl).into(eventHolder.nextarrow_image);
				} else {
					eventHolder.nextarrow.setVisibility(View.GONE);
					eventHolder.nextarrow_image.setVisibility(View.VISIBLE);
					eventHolder.nextarrow_image.setSelected(true);
					Glide.with(ctx).load("").placeholder(R.drawable.event_checkarrow_selector).into(eventHolder.nextarrow_image);
					eventHolder.nextarrow.setBackgroundDrawable(null);

					eventHolder.nextarrow.setChecked(true);
				}
			} else if (row.isGrouped()) {
				getFormatter().setDisclouseInd(row, eventHolder.nextarrow);
			} else {
				if(hasScheduleEventButtonOffUrl) {
					eventHolder.nextarrow.setVisibility(View.GONE);
					eventHolder.nextarrow_image.setVisibility(View.VISIBLE);
					Glide.with(ctx).load(scheduleEventButtonOffUrl).into(eventHolder.nextarrow_image);
				} else {
					eventHolder.nextarrow.setVisibility(View.GONE);
					eventHolder.nextarrow_image.setVisibility(View.VISIBLE);
					eventHolder.nextarrow_image.setSelected(false);
					Glide.with(ctx).load("").placeholder(R.drawable.event_checkarrow_selector).into(eventHolder.nextarrow_image);
					eventHolder.nextarrow.setBackgroundDrawable(null);

					eventHolder.nextarrow.setChecked(false);
				}
			}

			// Both buttons report the row position to the delegate. The image passes true, the
			// arrow passes false, and a grouped row's arrow gets no listener.
			eventHolder.nextarrow_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleDelegate.changeMyScheduleState(position, true);
				}
			});

			if (!row.isGrouped()) {
				eventHolder.nextarrow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleDelegate.changeMyScheduleState(position, false);
					}
				});
			} else {
				eventHolder.nextarrow.setOnClickListener(null);
			}
			
			if (hasSetAlarmButton) {
				// set up the alarm button with the row data
				eventHolder.alarm.setVisibility(View.VISIBLE);
				// Alarm colours are read per root id, with fallback strings when no setting
				// exists.
				String alarmColorString = SettingsManager.getStringSetting(getRootId(), BUTTON_COLOR, "255,255,255,,1.0");
				eventHolder.alarm.setBackgroundColor(ColorService.getColorInt(alarmColorString));
				TextView tv_alarm = (TextView)convertView.findViewById(R.id.alarm_text);
				String alarmTextColorString = SettingsManager.getStringSetting(getRootId(), BUTTON_TEXT_COLOR, "0,0,0,1.0");
				tv_alarm.setTextColor(ColorService.getColorInt(alarmTextColorString));
				String separatorColorString = SettingsManager.getStringSetting(getRootId(), "separatorColor", "0,0,0,1.0");
				ImageView alarm_separator = (ImageView)convertView.findViewById(R.id.alarm_divider);
				alarm_separator.setBackgroundColor(ColorService.getColorInt(separatorColorString));
				alarm_separator.setVisibility(View.VISIBLE);
				final Event mRow = row;
				eventHolder.alarm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventSvc.handleExternalCalendarAdd(mActivity, (Event)mRow);
					}
				});
			}
		}

		@Override
		public String getThirdRowText(Event row) {
			String s;
			// A configured property string for this event wins, with one trailing comma dropped:
			// "a,b," becomes "a,b". Otherwise the superclass text is used. The fragment always
			// passes null properties, so from there it is always the superclass text.
			if (eventProperties != null) {
				s = eventProperties.get(row.getId());
				if (s != null) {
					if (s.charAt(s.length()-1) == ',')
						s = s.substring(0, s.length()-1);
					return s;
				}
			}
			s = super.getThirdRowText(row);
			return s;
		}

		@Override
		protected View setBackground(final Item item, View convertView) {
			
			// The item is stored as the view tag, so the click handler reads the row bound at
			// click time, not at creation.
			convertView.setTag(item);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Item item = (Item) v.getTag();
		    		if (scheduleViewId > 0) {
		    			// handle showing of a detail view
		    			String overrideeventselectionbehavior = (String)ItemManager.getItemForId(scheduleViewId).getItemExtraProperty("overrideeventselectionbehavior");
		    			if (overrideeventselectionbehavior == null || !overrideeventselectionbehavior.equalsIgnoreCase("none")) {
		    				// item behavior not overridden or overridden to not none
		    				if (overrideeventselectionbehavior != null && overrideeventselectionbehavior.equalsIgnoreCase("location")) {
		    					// open the map of the event's location
		    					int landmarkId = LocationInfoManager.getLocationIdForEventId(item.getId());
		    					// An id of 0 or less means no landmark was found for the event id,
		    					// so the item id is looked up as a location directly.
		    					if (landmarkId <= 0) {
		    						landmarkId = LocationInfoManager.getLocationIdForId(item.getId());
		    					}
		    					int mapId = LocationInfoManager.getMapId(landmarkId);
		    					Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(mapId);
		    					if (intent != null) {
		    						intent.putExtra("LandmarkId", landmarkId);
		    						ctx.startActivity(intent);
		    					} else {
		    						Event event = (Event) item;
		    						intent = LibraryApplication.getNavigationManager().getIntentForItemId(item.getId());
		    						if (intent != null) {
		    							intent.putExtra("EventId", event.getEventId());
		    							intent.putExtra("Item", event);
		    							intent.setClass(LibraryApplication.context, EventActivity.class);
		    							ctx.startActivity(intent);
		    						}
		    					}
		    				} else if (overrideeventselectionbehavior != null && overrideeventselectionbehavior.contains("internal://")) {
		    					String rowId = overrideeventselectionbehavior.replaceFirst("internal://", "");
		    					if (rowId.endsWith("/")) {
		    						rowId = rowId.substring(0, rowId.length() - 1); // chop off trailing '/' character
		    					}
		    					int itemId = ItemManager.getItemIdForItemSubItem(Integer.parseInt(rowId));
		    					Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(itemId);
		    					if (intent != null) {
		    						ctx.startActivity(intent);
		    					}
		    				} else if (overrideeventselectionbehavior != null && overrideeventselectionbehavior.equalsIgnoreCase("event")) {
		    					// open the event detail view
		    					Event event = (Event) item;
		    					Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(item.getId());
		    					if (intent != null) {
		    						intent.putExtra("EventId", event.getEventId());
		    						intent.putExtra("Item", event);
		    						intent.setClass(LibraryApplication.context, EventActivity.class);
		    						ctx.startActivity(intent);
		    					}
		    				} else {
		    					// regular behavior
		    					if (ctx instanceof AmpFragmentActivity) {
		    						LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((AmpFragmentActivity)ctx, item.getId(), item);
		    					} else {
		    						// Any context that is not an AmpFragmentActivity is cast to
		    						// DailyTabsActivity, so this adapter must run in one of the
		    						// two.
		    						LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((DailyTabsActivity)ctx, item.getId(), item);
		    					}
		    				}
		    			} // else overridden to none -- do nothing
		    		} else {
		    			// regular behavior
		    			if (ctx instanceof AmpFragmentActivity) {
		    				LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((AmpFragmentActivity)ctx, item.getId(), item);
		    			} else {
		    				LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((DailyTabsActivity)ctx, item.getId(), item);
		    			}
		    			
		    		}
					
				}	
			});
			
			Event event = (Event) item;
			// Ended events get the "event_expired" drawable when dimming is on. The drawable is
			// looked up once and cached. If the resource is missing, its id is 0, and the row
			// falls back to the normal background.
			if (dimOldEvents && event != null && event.getEndDate() != null && event.getEndDate().before(now)) {
				if (expiredBackground == null) {
					int resId = AppDomain.getResID(ctx.getApplicationContext(), "event_expired", "drawable");
					if (resId != 0)
						expiredBackground = ctx.getResources().getDrawable(resId);
				}
				if (expiredBackground != null) {
					DrawableWrapper.setBackgroundDrawable(convertView, expiredBackground);
					return convertView;
				}
			}
			convertView = super.setBackground(event, convertView);
			return convertView ;
		}


		public void setScheduleViewId(int scheduleViewId) {
			this.scheduleViewId = scheduleViewId;
		}
		
	}


	

}
