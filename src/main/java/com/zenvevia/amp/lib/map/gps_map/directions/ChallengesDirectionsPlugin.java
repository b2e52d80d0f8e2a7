/*
 * Runs the challenge-objectives screen on the GPS map. init must be called first: it stores the
 * root view, map controller and location delegate, and injects the beacon manager. When the map
 * loads, the class builds the tour from the locations of the challenge's objective items. It then
 * records a status row for each unfinished objective, fills the objective list and shows the
 * map/list toggle. On resume it reads two static flags, set outside this class, to advance the
 * tour or mark the next objective, then refreshes the remaining count. Once nothing remains it may
 * slide up a success or failure image chosen by the pass percentage.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDBManager;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.DirectionsPolyline;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.TourService;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.util.PxConverter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the map plugin for one challenge, whose item id comes from
 * ChallengesDirectionToolbarPlugin.getMapId().
 */
public class ChallengesDirectionsPlugin extends AmpMapPlugin implements
        MapPlugin {
	private static final String TAG = "ChallengesDirectionsPlugin";
    
    private View view;
    /**
     * Marked volatile so that a polyline written through the setter by one thread is seen by
     * readers on other threads.
     */
    private volatile DirectionsPolyline directionsPolyline;
    private MapController mapController;
    private LocationDelegate locationDelegate;
    
    /**
     * Set by the radio-group listener: true while the objective list is shown, false while the map
     * is shown.
     */
    private boolean viewingTextDirections;
    /**
     * Incremented once for each PASSED or FAILED objective in populateDirectionsList and published
     * to ChallengeObjectiveManager as the completed count.
     */
    private int objectivesCompletedCount = 0;
    private TextView objectivesCount_tv;
    /**
     * Static, so they are shared by every instance; resumeMap reads both and clears them, and
     * nothing in this class sets them to true.
     */
    public static boolean showNextObjective, isobjectiveDetailViewLoaded;
    protected @Inject AmpBeaconManager ampBeaconManager;
    
    /**
     * Set to true by the close icon so that the five-second timer does not start the slide-off
     * animation again.
     */
    private boolean isCancelAnim;

    /**
     * Given in dp and converted to pixels before it is used as camera padding.
     */
    private static final float TOUR_LOCATION_PX_PADDING = 100;
    
    @Inject
    public ChallengesDirectionsPlugin() {
    }
    
    /**
     * The activity must implement HasActivityComponent, otherwise the cast throws
     * ClassCastException; injection fills ampBeaconManager before pauseMap or resumeMap use it.
     */
    public void init(Activity activity, View view, MapController mapController, LocationDelegate locationDelegate) {
    	super.init(activity);
    	
    	((HasActivityComponent)activity).getComponent().inject(this);
    	
        this.view = view;
        this.mapController = mapController;
        this.locationDelegate = locationDelegate;
        objectivesCount_tv = (TextView)view.findViewById(R.id.objectives_count_tv);
    }
    
    //Overriding loadMap in order to disable the on marker click listener for directions.
    @Override
    public void loadMap() {
        // This is the only work done here; the tour, the list and the toggle are set up later in
        // mapLoaded.
        locationDelegate.setInfoWindowEnabled(false);
    }
    
	/**
	 * Loads the objective items of the current challenge and shares them through
	 * ChallengeObjectiveManager. On the UI thread it then gives each unfinished objective a status
	 * row, updates the remaining-count label and attaches the list adapter.
	 */
	protected void populateDirectionsList(Track walkingTrack,
            String distanceString, String durationString, int mode) {
		final int parentItemId = ChallengesDirectionToolbarPlugin.getMapId();
		
		final ListView directionsList = (ListView) getView().findViewById(R.id.directions_list);
		// This list, in this order, is what resumeMap and setAnimations later index through
		// getObjectiveItemArray, using positions from the tour.
		final List<Item> array = ItemManager.getChallengeMenuItem(parentItemId);
		ChallengeObjectiveManager.setObjectivesItemArray(array);
		final Item parentItem = ItemManager.getItemForId(parentItemId);
		final int parentId = parentItem.getId();
		
		// The loop runs here too because the label and the adapter are view calls, and Android
		// only allows those on the thread that created the views.
		getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	for (int i =0; i < array.size(); i++) {
            		int objectiveItemId = array.get(i).getId();
            		String objectiveStatus =  ChallengeObjectiveDBManager.getObjectiveStatusValue(objectiveItemId);
                    // A null status means no row exists yet. PASSED and FAILED both count as
                    // completed, and any other status goes through checkGPS. For example, statuses
                    // PASSED, null and UNLOCKED give a count of 1 and the label "2 more".
                    if (objectiveStatus == null)
                    {
                    	checkGPS(array.get(i), objectiveItemId, parentId, i);
                    }
                    else if (objectiveStatus.equalsIgnoreCase("PASSED") || 
                    		objectiveStatus.equalsIgnoreCase("FAILED"))
                    {
                    	objectivesCompletedCount++;
                    } else {
                    	checkGPS(array.get(i), objectiveItemId, parentId, i);
                    }
            	}
            	
            	// Published so that resumeMap can compute the remaining count without querying the
            	// table again.
            	ChallengeObjectiveManager.setCompletedObjectives(objectivesCompletedCount);
            		
            	Log.i(TAG + "-populateDirectionsList", "totalCount=" + array.size() 
            			+ ",objectivesCompletedCount=" + objectivesCompletedCount 
            			+ ", total=" + (array.size() - objectivesCompletedCount));
            	objectivesCount_tv.setText((array.size() - objectivesCompletedCount) + " more");
            	
                // Built after the loop, so every checkGPS insert has already run before the list
                // is attached.
                ChallengeObjectiveMenuAdapter adapter = new ChallengeObjectiveMenuAdapter(getActivity(), parentItem, array, false);
                directionsList.setAdapter(adapter);
            }
        });
	}
	
	/**
	 * Gets a state from checkGPSTracker. If the state is null or PASSED and ordering is required,
	 * only position 0 is UNLOCKED and the rest are LOCKED; without ordering, every objective is
	 * UNLOCKED. Any other state is inserted as LOCKED. For example, with ordering required and
	 * three null states, the result is UNLOCKED, LOCKED, LOCKED.
	 */
	private void checkGPS (Item item, int objectiveItemId, int parentId, int objectiveOrder) {
		String objective_state = ChallengeObjectiveManager.checkGPSTracker(getActivity(), item, TAG);
    	if (objective_state == null)
    	{
    		if (NavigationManagerImpl.ObjectiveCompletionOrderingRequired == true)
    		{
	    		if (objectiveOrder == 0)
	    		{
	    			//Always make the first objective in the list as UNLOCKED
					ChallengeObjectiveDBManager.insertIntoObjectivesTable(objectiveItemId, parentId, "UNLOCKED", -1, -1, false);
	    		} else {
	    			ChallengeObjectiveDBManager.insertIntoObjectivesTable(objectiveItemId, parentId, "LOCKED", -1, -1, false);
	    		}
    		} else {
    			ChallengeObjectiveDBManager.insertIntoObjectivesTable(objectiveItemId, parentId, "UNLOCKED", -1, -1, false);
    		}
    	}
    	else if (objective_state.equalsIgnoreCase("PASSED"))
    	{
    		if (NavigationManagerImpl.ObjectiveCompletionOrderingRequired == true)
    		{
	    		if (objectiveOrder == 0)
	    		{
	    			//Always make the first objective in the list as UNLOCKED
	    			ChallengeObjectiveDBManager.insertIntoObjectivesTable(objectiveItemId, parentId, "UNLOCKED", -1, -1, false);
	    		} else {
	    			ChallengeObjectiveDBManager.insertIntoObjectivesTable(objectiveItemId, parentId, "LOCKED", -1, -1, false);
	    		}
    		} else {
    			ChallengeObjectiveDBManager.insertIntoObjectivesTable(objectiveItemId, parentId, "UNLOCKED", -1, -1, false);
    		}
    	}
    	else {
    		ChallengeObjectiveDBManager.insertIntoObjectivesTable(objectiveItemId, parentId, "LOCKED", -1, -1, false);
    	}
}
	
	/**
	 * Returns an empty string when duration is empty; a null duration throws NullPointerException
	 * at equals. For example, "10 min" with mode 1 formats directions_duration_string with "10
	 * min" and "walk", and an unknown mode fills in "none".
	 */
	protected String getDurationString(String duration, int mode) {
        String formattedDurationString = "";
        
        //Hide the duration string if we don't have it.
        if (!duration.equals(""))
        {
            String modeString = "none";
            if (mode == 2)
                modeString = "bike ride";
            else if (mode == 1)
                modeString = "walk";
            else if (mode == 3)
                modeString = "drive";
                
            formattedDurationString = String.format(LibraryApplication.context.getString(R.string.directions_duration_string), duration, modeString);
        }
        return formattedDurationString;
    }
	
	/**
	 * Does nothing here; it is called with the toggle layout just before that layout is made
	 * visible, so an override can style it.
	 */
	protected void setupDirectionsListBackground(View toggleLayout)
    {

    }
	
    /**
     * If the layout is missing from the view, the toggle stays hidden and no listener is attached.
     */
    protected void setupDirectionsListToggle() {
        LinearLayout toggleLayout = (LinearLayout)view.findViewById(R.id.directions_toggle_layout);
        if (toggleLayout != null)
        {
            setupDirectionsListBackground(toggleLayout);
            
            toggleLayout.setVisibility(View.VISIBLE);
            setupDirectionsGroup();
        }
    }
    
    /**
     * getView() and view refer to the same field, so every lookup here searches the same root
     * view.
     */
    protected void setupDirectionsGroup() {
        final ImageButton prevButton = (ImageButton) getView().findViewById(R.id.prev_tour_button);
        final ImageButton nextButton = (ImageButton) getView().findViewById(R.id.next_tour_button);
        final ListView directionsList = (ListView)view.findViewById(R.id.directions_list);
        
        final TextView textView = (TextView)view.findViewById(R.id.walking_dir_text);
        RadioGroup directionsToggle = (RadioGroup) view.findViewById(R.id.directions_group);
        
        directionsToggle.setVisibility(View.VISIBLE);
        directionsToggle
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        //Map view
                        if (checkedId == R.id.mapToggle) {
                            viewingTextDirections = false;
                            // Showing the map hides the list and brings back the prev/next
                            // buttons; walking_dir_text is not touched in this branch.
                            locationDelegate.showLandmark();
                            directionsList.setVisibility(View.GONE);
                            prevButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                        } else {
                            //Text view
                            viewingTextDirections = true;
                            directionsList.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            // INVISIBLE rather than GONE keeps the buttons' space in the layout,
                            // so the surrounding views do not shift.
                            prevButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }
    
    protected View getView() {
        return view;
    }
    
    protected MapController getMapController()
    {
        return mapController;
    }
    
    protected LocationDelegate getLocationDelegate()
    {
        return locationDelegate;
    }
    
    /**
     * Nothing in this class assigns the polyline; it is only stored and returned.
     */
    public DirectionsPolyline getDirectionsPolyline() {
        return directionsPolyline;
    }

    public void setDirectionsPolyline(DirectionsPolyline directionsPolyline) {
        this.directionsPolyline = directionsPolyline;
    }
    
    public boolean isViewingTextDirections() {
        return viewingTextDirections;
    }
    
    /**
     * Nothing in this class needs tearing down when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
    }

	@Override
	public void onDestroy() {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	/**
	 * Returns false, so the menu item is reported as not handled by this plugin.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onLowMemory() {
	}
    
	/**
	 * Returns false, so the info-window click is reported as not handled here.
	 */
	@Override
	public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
		return false;
	}

	/**
	 * Once the map is up, the challenge's objectives become the tour, their list is filled and the
	 * map/list toggle is shown.
	 */
	@Override
	public void mapLoaded() {
		// Objectives whose location lookup returns null are skipped, so the tour can hold fewer
		// entries than there are objectives.
		List<AmpLocation> tour = new ArrayList<AmpLocation>();
		for (Item objective : ItemManager.getChallengeMenuItem(ChallengesDirectionToolbarPlugin.getMapId())) {
			AmpLocation location = LocationInfoManager.getLocationForItem(LocationInfoManager.getLocationIdForId(objective.getId()));
			if (location != null) {
				tour.add(location);
			}
		}
		TourService.setTourLocations(tour);
		// Passes a null track, empty distance and duration strings and mode 1.
		populateDirectionsList(null, "", "", 1);
		setupDirectionsListToggle();
	}

	/**
	 * Beacon stop ranging is turned off while the map is paused and turned back on in resumeMap.
	 */
	@Override
	public void pauseMap() {
		ampBeaconManager.disableStopRanging();			
	}

	@Override
	public void resumeMap() {
		//when coming back from objective detail activity, animate the next location
		//get current, next location. Animate pan to both locations.
		//get next location, add marker to this location, open next location window info
		ampBeaconManager.enableStopRanging();
		
		// Advances the tour index before reading the locations. If the index goes from 0 to 1, the
		// origin is tour entry 1, and the destination is tour entry 2 with objective item 2.
		if (showNextObjective)
		{
			showNextObjective = false;
			isobjectiveDetailViewLoaded = false;
			TourService.incrementIndexInTour();
			AmpLocation currentTourLocation = TourService.getCurrentTourLocation();
			AmpLocation nextAmpLocation = TourService.getNextTourLocation();
			if (currentTourLocation != null || nextAmpLocation != null)
			{
				Log.e(TAG + "-onResume", "showNextObjective" + " index=" + TourService.getIndexInTour());
				LatLngPair origin = new LatLngPair(currentTourLocation.getLatitude(), currentTourLocation.getLongitude());
				if (nextAmpLocation != null)
				{
					//Number of objectives should be equal to the number of stored locations.
					Item nextItem = ChallengeObjectiveManager.getObjectiveItemArray().get(TourService.getIndexInTour()+1);
					LatLngPair destination = new LatLngPair(nextAmpLocation.getLatitude(), nextAmpLocation.getLongitude());
					MapMarker destinationMarker = getLocationDelegate().addMarker(nextItem.getName(), TourService.getTourLocations().get(TourService.getIndexInTour()+1).getItemId(), destination);
	                // Converts 100 dp to pixels for the device density; the camera then fits both
	                // the origin and the destination inside that margin.
	                int padding = (int) PxConverter.convertDpToPixel(TOUR_LOCATION_PX_PADDING);
	                getMapController().animateCamera(origin, destination, padding);
					destinationMarker.showInfoWindow();
				}
			} else {
				// Returning here skips the count refresh when the tour has neither a current nor a
				// next location.
				return;
			}
		} else if (isobjectiveDetailViewLoaded) {
			Log.e(TAG + "-onResume", "isobjectiveDetailViewLoaded" + " index=" + TourService.getIndexInTour());
			
			isobjectiveDetailViewLoaded = false;
			AmpLocation nextTourLocation = TourService.getNextTourLocation();
			int objectiveIndex = TourService.getIndexInTour() + 1;
			
			if (nextTourLocation != null)
			{
				LatLngPair destination = new LatLngPair(nextTourLocation.getLatitude(), nextTourLocation.getLongitude());
				Item nextItem = ChallengeObjectiveManager.getObjectiveItemArray().get(objectiveIndex);
				MapMarker destinationMarker = getLocationDelegate().addMarker(nextItem.getName(), TourService.getTourLocations().get(objectiveIndex).getItemId(), destination);
				destinationMarker.showInfoWindow();
			}
		}
		
		// For example, a total of 5 with 5 completed sets the label to "0 more", which is the
		// condition that allows the completion image below.
		int totalCount = ChallengeObjectiveManager.getTotalCount();
		int completedObjectives = ChallengeObjectiveManager.getCompletedObjectives();
		Log.i(TAG + "-onResume", "totalCount=" + totalCount 
    			+ ",completedObjectives=" + completedObjectives
    			+ ", total=" + (totalCount - completedObjectives));
		objectivesCount_tv.setText((totalCount - completedObjectives) + " more");
		
		// The adapter stays null until populateDirectionsList has attached it, so the list refresh
		// and completion check run only after that.
		BaseAdapter adapter = (BaseAdapter)((ListView)view.findViewById(R.id.directions_list)).getAdapter();
		if (adapter != null)
		{
			((BaseAdapter)((ListView)view.findViewById(R.id.directions_list)).getAdapter()).notifyDataSetChanged();
			
			// The manager flag is cleared before the item property is checked, so the image is
			// offered at most once even when the property is absent or not "true".
			if ((totalCount - completedObjectives) == 0 && ChallengeObjectiveManager.isDisplayImageOnChallengeCompletion()==true)
			{
				final Item parentItem = ItemManager.getItemForId(ChallengesDirectionToolbarPlugin.getMapId());
				ChallengeObjectiveManager.setDisplayImageOnChallengeCompletion(false);
				if (parentItem.getItemExtraProperty("DisplayImageOnChallengeCompletion") != null 
						&& parentItem.getItemExtraProperty("DisplayImageOnChallengeCompletion").equalsIgnoreCase("true"))
				{
					setAnimations(parentItem);
				}
			}
		}
	}

	/**
	 * Counts only PASSED objectives and compares the whole-number percentage with
	 * CompletionPercentageRequirement, which defaults to 0. A non-numeric requirement makes
	 * parseInt throw NumberFormatException. For example, 3 of 4 passed gives 75, so a requirement
	 * of 80 shows FailureImageUrl.
	 */
	private void setAnimations(Item parentItem) {	
		final Animation slideOnUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_on_up);
		final Animation slideOffDown = AnimationUtils.loadAnimation(getActivity(), R.anim.challenge_slide_off_down);
		
		int percentageCompleteRequired = 0;
		
		if (parentItem.getItemExtraProperty("CompletionPercentageRequirement") != null)
			percentageCompleteRequired = Integer.parseInt(parentItem.getItemExtraProperty("CompletionPercentageRequirement"));
	
		int objectivesPassedCount = 0;
		int totalObjectives = ChallengeObjectiveManager.getTotalCount();
		for (int i =0; i < totalObjectives; i++) {
    		String objectiveStatus =  ChallengeObjectiveDBManager.getObjectiveStatusValue(ChallengeObjectiveManager.getObjectiveItemArray().get(i).getId());
            if (objectiveStatus != null && objectiveStatus.equalsIgnoreCase("PASSED"))
            	objectivesPassedCount++;
		}
		
		// Integer division truncates, so 2 of 3 passed gives 66, not 67.
		int percentageComplete = (objectivesPassedCount * 100) / totalObjectives;
		
		if (percentageComplete >= percentageCompleteRequired)
		{
			if (parentItem.getItemExtraProperty("SuccessImageUrl") != null)		
				DrawableWrapper.setBackgroundDrawable(((ImageView) ((View)getView()).findViewById(R.id.challenge_objective_status_iv)), ImageFinder.getDrawable(parentItem.getItemExtraProperty("SuccessImageUrl")));
		} else {
			if (parentItem.getItemExtraProperty("FailureImageUrl") != null)
				DrawableWrapper.setBackgroundDrawable(((ImageView) ((View)getView()).findViewById(R.id.challenge_objective_status_iv)), ImageFinder.getDrawable(parentItem.getItemExtraProperty("FailureImageUrl")));
		}
		
		// The status layout is made visible and slides up; tapping the close icon starts the
		// slide-off at once.
		final RelativeLayout layout = (RelativeLayout) getView().findViewById(R.id.challenge_objective_status_layout);
		layout.setVisibility(View.VISIBLE);
       	layout.startAnimation(slideOnUp);
       	
       	ImageView imageView = (ImageView) getView().findViewById(R.id.challenge_objective_status_close_iv);
       	imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCancelAnim=true;
		       	layout.startAnimation(slideOffDown);
			}
		});

       	//Animation Listener
		slideOnUp.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation arg0) {
	        	// Slide the status view back down after a few seconds unless it was closed
	        	new CountDownTimer(5000, 1000) {
					
					@Override
					public void onTick(long millisUntilFinished) {
					}
					
					@Override
					public void onFinish() {
						if (isCancelAnim==false)
							layout.startAnimation(slideOffDown);
					}
				}.start();
				
	        }
	        @Override
	        public void onAnimationRepeat(Animation arg0) {
	        }
	        @Override
	        public void onAnimationEnd(Animation arg0) {
	        	
        	}
		});	
		
		
		
		slideOffDown.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation arg0) {
	        }
	        @Override
	        public void onAnimationRepeat(Animation arg0) {
	        }
	        // When the slide-off ends, the close icon, the status image and the layout are all
	        // hidden, and clearAnimation detaches the finished animation from the layout.
	        @Override
	        public void onAnimationEnd(Animation arg0) {
	        	((ImageView) getView().findViewById(R.id.challenge_objective_status_close_iv)).setVisibility(View.GONE);
	        	((ImageView) getView().findViewById(R.id.challenge_objective_status_iv)).setVisibility(View.GONE);
	        	layout.setVisibility(View.GONE);
	        	layout.clearAnimation();
	        }
		});	
	}
}
