package com.zenvevia.amp.pbn.map.gps_map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.ui.Rose;
import com.zenvevia.amp.lib.map.gps_map.ui.ScaleView;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.cached.DefaultCachedMapsActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosActivity;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;

import java.text.DecimalFormat;

import javax.inject.Inject;

/***
 * The plugin that controls the side panel that contains buttons for 
 * shrinking and expanding and buttons that perform actions on the map.
 *
 */
public class SidebarPlugin extends AmpMapPlugin implements View.OnClickListener, SensorEventListener{
	
	private static final String TAG = "SidebarPlugin";
	private View view;
	private boolean showSocialNetworking;
	private PbnMapSettings mapSettings;
	private MapController mapController;
	private MapStateDelegate mapStateDelegate;
	private Bundle arguments;
	private TrackRecordingPlugin trackRecordingPlugin;
	private WaypointPlugin waypointPlugin;
	private GeoLocationPlugin geoLocationPlugin;
	private boolean fullScreen;
	
	@Inject
	FriendFinderManager ffManager;
	
	@Inject
	protected NavigationManager navManager;
	
	@Inject
	public SidebarPlugin(){
		
	}
	/**
	 * Sets up the class for use and other plugin communication.
	 * @param view The view to use to access views on the screen.
	 * @param mapSettings The settings used for the map.
	 * @param mapController The controller for the map.
	 * @param mapStateDelegate The delegate used to communicate changes to the state of the map.
	 * @param activity The activity this plugin is attached too.
	 * @param trackRecordingPlugin The plugin used for track recording options.
	 * @param waypointPlugin The plugin used for adding waypoints.
	 * @param geoLocationPlugin The plugin used to access location data provided by the map.
	 */
	public void init(View view, PbnMapSettings mapSettings,  MapController mapController, MapStateDelegate mapStateDelegate, 
			Activity activity, TrackRecordingPlugin trackRecordingPlugin, WaypointPlugin waypointPlugin, GeoLocationPlugin geoLocationPlugin){
		super.init(activity);
		((PbnActivityComponent) ((HasActivityComponent) getActivity()).getComponent()).inject(this);
		this.view = view;
		this.mapSettings = mapSettings;
		this.mapController = mapController;
		this.mapStateDelegate = mapStateDelegate;
		// The rose is looked up here because sensor events may reach onSensorChanged before
		// mapLoaded runs.
		rose = (Rose) view.findViewById(R.id.rose);
		this.arguments = mapStateDelegate.getArguments();
		
		this.trackRecordingPlugin = trackRecordingPlugin;
		this.waypointPlugin = waypointPlugin;
		this.geoLocationPlugin = geoLocationPlugin;
		
		setupSideTabUI();
		
		// The sensor manager is obtained after the side tab setup and before any startCompass
		// call; resumeMap or mapLoaded before init would hit a null manager.
		mSensorManager = (SensorManager) activity.getSystemService(activity.SENSOR_SERVICE);
		String hideSNButtonsSetting = arguments.getString(HIDE_SOCIAL_NETWORK_MENU_IEP);
		// Social networking is shown only when the argument does not hide it, the resource flag
		// allows it and the map supports geocaches; a missing argument parses as false, so it does
		// not hide anything.
		showSocialNetworking = !Boolean.parseBoolean(hideSNButtonsSetting) && LibraryApplication.context.getResources().getBoolean(R.bool.show_sn_button) && mapSettings.supportGeocache();
	}
	
	/**
	 * Handles the location changes that are sent through by the map plugin.
	 * It causes the GPS signal to be updated and the location to be updated, 
	 * depending on whether or not those options are shown in the interface.
	 */
	public void onLocationChanged(Location location) {
		boolean showLocationInfo = LibraryApplication.context.getResources().getBoolean(R.bool.show_location_info);
		if(showLocationInfo){
			updateLocationLabels(location);
		}
		updateGpsSignal();
	}
	
	/**
	 * Handles pausing the plugin.
	 */
	public void pauseMap(){
		mSensorManager.unregisterListener(this);
	}
	/**
	 * Handles resuming the plugin.
	 */
	public void resumeMap(){
		startCompass();
	}
	/**
	 * Sets up the side tab which contains the control buttons for the app.
	 */
	private void setupSideTabUI(){
		// does a number of checks to make sure nothing is left hanging around from some previous state or hiding
		boolean shrunk = getActivity().getIntent().getBooleanExtra("shrunk", false);
		boolean expanded = getActivity().getIntent().getBooleanExtra("expanded", false);
		
		if (shrunk) {
			shrinkSideTab();
		} else if (expanded) {
			expandSideTab();
		} 
		
		// Full screen is toggled rather than set, so it only works because fullScreen starts false
		// when this runs.
		boolean expandedScreen = arguments.getBoolean("fullScreen", false);
		
		if (expandedScreen){
			Log.d(TAG, "full screen: "+fullScreen);
			handleExpandButton();
		}
	}
	
	/**
	 * Called once the map is ready; the visibility of the views must be set before the buttons are
	 * wired, and the compass starts here as well as in resumeMap.
	 */
	public void mapLoaded(){
		setupHideableViews();
		setupButtons();
		trackRecordingPlugin.mapLoaded();
		startCompass();
		updateGpsSignal();
	}
	/**
	 * Sets up all the views that can be turned on or off depending on the user's settings.
	 * It checks the user's settings and then sets the visibility of the views.
	 */
	public void setupHideableViews(){
		boolean showCompassView = LibraryApplication.context.getResources().getBoolean(R.bool.show_compass);
		boolean showSideBar = LibraryApplication.context.getResources().getBoolean(R.bool.show_side_panel);
		boolean showScale = LibraryApplication.context.getResources().getBoolean(R.bool.show_scale);
		boolean showLocationInfo = LibraryApplication.context.getResources().getBoolean(R.bool.show_location_info);
		boolean showElevationInfo = LibraryApplication.context.getResources().getBoolean(R.bool.show_elevation_info);
		boolean showMapButton = LibraryApplication.context.getResources().getBoolean(R.bool.show_maps_button);
		
		Rose compass = (Rose) view.findViewById(R.id.rose);
		if (!showCompassView) {
			if(compass != null) {
				compass.setVisibility(View.GONE);
			}
		} else{
			// When the compass is configured as shown, the rose view is assumed to exist in the
			// layout.
			compass.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout sideBar = (RelativeLayout) view.findViewById(R.id.side_tab);
		// The side bar is hidden in near-me mode even when the resource enables it.
		if(showSideBar && !mapSettings.showNearMe()){
			sideBar.setVisibility(View.VISIBLE);
		} else{
			Button snButton = (Button) view.findViewById(R.id.fb_twitter_btn);
			if(sideBar != null){
				sideBar.setVisibility(View.GONE);
			}
			if(snButton != null){
				snButton.setVisibility(View.GONE);
			}
		}
		
		// This runs after the side bar block, so the social button visibility ends up depending
		// only on showSocialNetworking.
		Button snButton = (Button) view.findViewById(R.id.fb_twitter_btn);
		if(!showSocialNetworking){
			if(snButton != null){
				snButton.setVisibility(View.GONE);
			}
		} else{
			snButton.setVisibility(View.VISIBLE);
		}
		
		ScaleView scaleView = (ScaleView) view.findViewById(R.id.dist_indicator);
		if (!showScale) {
			if( scaleView != null) {
				scaleView.setVisibility(View.GONE);
			}
		} else{
			scaleView.setVisibility(View.VISIBLE);
			// The scale is updated from camera changes only, so it stays unchanged until the
			// camera moves once.
			mapController.addMapCameraChangeListener(new MapController.MapCameraChangeListener() {
				
				@Override
				public void onCameraChange(double lat, double lon, float zoom) {	
					// The listener stays registered on the controller, so it must tolerate being
					// called when the view is no longer set.
					if ( view != null ) {
						SidebarPlugin.this.updateScaleView();
						if (LibraryApplication.getAppDomainSettingBoolean("ShowZoomLevelText", false)) {
							TextView zoomLabel = (TextView) SidebarPlugin.this.view.findViewById(R.id.zoom_label);
							zoomLabel.setText("Zoom:" + Float.toString(zoom));
							float[] results = new float[1];
							// Measures the east-west width of the visible bounds along latitude 44
							// rather than the camera latitude, so the logged distance is for debug
							// output only.
							Location.distanceBetween(44, SidebarPlugin.this.mapController.getMapBounds().getWestBound(), 44, SidebarPlugin.this.mapController.getMapBounds().getEastBound(), results);
							Log.d(TAG, "map bounds:" + SidebarPlugin.this.mapController.getMapBounds().getWestBound() + " - " 
									+ SidebarPlugin.this.mapController.getMapBounds().getEastBound() + " distance:" + results[0]	);
							
							zoomLabel.setVisibility(View.VISIBLE);
						}
						SidebarPlugin.this.geoLocationPlugin.drawRadius();
					}
					// The camera position is stored on the activity intent on every camera change,
					// even when the plugin view is null, so it can be read back later from the
					// same intent.
					getActivity().getIntent().putExtra("CameraLat", lat);
					getActivity().getIntent().putExtra("CameraLon", lon);
					getActivity().getIntent().putExtra("CameraZoom", zoom);

				}
			});
		}
		
        TextView locationInfo = (TextView) view.findViewById(R.id.location_label);
        if(!showLocationInfo){
        	Log.d(TAG, "dont show location info");
        	if(locationInfo != null){
        		locationInfo.setVisibility(View.GONE);
        	}
        } else{
        	// in case the location is already known, we want to 
    		// show it
    		locationInfo.setVisibility(View.VISIBLE);
    		// If a location is already known the labels are filled now instead of waiting for the
    		// next location update.
    		Location location = mapStateDelegate.getLastLocation();
    		Log.d(TAG, "map says my location is "+location);
    		if(location != null){
    			updateLocationLabels(location);
    		}
    	}
       
        TextView elevationInfo = (TextView) view.findViewById(R.id.elevation_label);
        if(!showElevationInfo){
        	Log.d(TAG, "dont show elevation");
        	if(elevationInfo != null){
        		elevationInfo.setVisibility(View.GONE);
        	}
        } else{
        	elevationInfo.setVisibility(View.VISIBLE);
        }
        
        //if neither are being shown hide the layout hosting them otherwise make sure it shows
        LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.labels_layout);
        // The container is hidden only when both the location and the elevation labels are hidden.
        if(!showLocationInfo && !showElevationInfo){
        	Log.d(TAG, "dont show elevation or location info");
        	if(textLayout != null){
        		Log.d(TAG, "setting label to gone");
        		textLayout.setVisibility(View.GONE);
        	}
        } else{
        	textLayout.setVisibility(View.VISIBLE);
        }
        
        Button button = (Button) view.findViewById(R.id.maps_button);
		if (showMapButton && !mapSettings.showNearMe()) {
			button.setVisibility(View.VISIBLE);
		} else {
			if(button != null) {
				button.setVisibility(View.GONE);
			}
		}
        
        //Shrinks the side tab based on settings of what is being displayed currently
        boolean showSideTab = arguments.getBoolean("expandSideTab", true);
        boolean sideBarHidden = arguments.getBoolean("shrunk", false);
        // Shrinking here happens when the arguments ask for it, or when expanding is turned off
        // outside near-me mode.
        if (sideBarHidden || (!showSideTab && !mapSettings.showNearMe() )) {
        	shrinkSideTab();
        }
	}
	/**
	 * Sets up all the buttons with their respective listeners.
	 */
	public void setupButtons(){
		
		Button shrinkButton = (Button) view.findViewById(R.id.shrink_button);
		if ( shrinkButton != null) {
			shrinkButton.setOnClickListener(this);
		}
		
		Button expandButton = (Button) view.findViewById(R.id.expand_button);
        if (expandButton != null) {
        	expandButton.setOnClickListener(this);        
        }
       
        
        if (showSocialNetworking) {
        	setupSNButton();
        }
        
        
		ImageButton button1 = (ImageButton) view.findViewById(R.id.button1);

		// The whole bottom button group, including the alert and maps buttons, is wired only when
		// button1 is in the layout; the remaining buttons are then assumed present.
		if ( button1	!= null) {
			button1.setOnClickListener(this);
	
			view.findViewById(R.id.button2).setOnClickListener(this);
			view.findViewById(R.id.button3).setOnClickListener(this);
			view.findViewById(R.id.button4).setOnClickListener(this);
			view.findViewById(R.id.button5).setOnClickListener(this);
			view.findViewById(R.id.button6).setOnClickListener(this);
			view.findViewById(R.id.button7).setOnClickListener(this);
			view.findViewById(R.id.button8).setOnClickListener(this);
				//only show button 9 if pocket ranger exchange has content
				Item mapItem = ItemManager.getItemForId(mapSettings.getMapId());
				// Button 9 is kept only for maps whose item has the customcontentid extra property
				// set to "prxsplashscreen"; otherwise it is hidden.
				if (mapItem !=null && mapItem.getItemExtraProperty("customcontentid") != null && mapItem.getItemExtraProperty("customcontentid").equals("prxsplashscreen")) {
					view.findViewById(R.id.button9).setOnClickListener(this);
					if (LibraryApplication.context.getString(R.string.gps_button9_action1).equalsIgnoreCase("gps_tours")) {
						//if button 9 action is gps_tours, use the geocache icon
						((ImageButton) view.findViewById(R.id.button9)).setImageDrawable(LibraryApplication.context.getResources().getDrawable(R.drawable.gps_btn_geocache));
					}
				} else {
					view.findViewById(R.id.button9).setVisibility(View.GONE);
				}
				
			//if show_alert_button is true or show_alert_button is not defined, then show this button
			int showAlertButtonId = activity.getResources().getIdentifier("show_alert_button", "bool", activity.getPackageName());
			if(showAlertButtonId == 0 || activity.getResources().getBoolean(showAlertButtonId)) {
				ImageButton button10 = (ImageButton) view.findViewById(R.id.button10);
				button10.setOnClickListener(this);	
			} else {
				view.findViewById(R.id.button10).setEnabled(false);
				// INVISIBLE instead of GONE keeps the space of button 10 in the layout.
				view.findViewById(R.id.button10).setVisibility(View.INVISIBLE);
			}
	
			Button button = (Button) view.findViewById(R.id.maps_button);
			button.setOnClickListener(this);
		}
			
	}
	/**
	 * Sets up the social network button with functionality to open a profile when it is pressed.
	 */
	private void setupSNButton(){
		Button snButton = (Button) view.findViewById(R.id.fb_twitter_btn);
		snButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					int snId = navManager.getIdForSN();
					Intent intent;
					// An id of 0 means no social network item, so the profile intent is opened
					// instead.
					if(snId == 0) {
						intent = PbnNavigationManagerImpl.getProfileIntent();
					} else {
						intent = navManager.getIntentForItem(snId);
					}
					intent.putExtra("Name", "Social Network");
					getActivity().startActivity(intent);
				}
			}
		});
	}


	/**
	 * Handles what to do when a button is pressed.
	 * Basically it determines whether it is a button on the side tab
	 * or an IEP for one of the buttons in the bottom of the screen.
	 */
	public void onClick(View view) {	
		// The maps button check is not part of the chain below, so a maps button click also falls
		// through to executeActionForID, which finds no action for it.
		int viewId = view.getId();
		if(viewId == R.id.maps_button){
			loadDefaultCachedMaps();
		}
		
		if (viewId == R.id.shrink_button) {
			shrinkSideTab();
		} else if (viewId == R.id.expand_button) {
			expandSideTab();
		} else {
			executeActionForID(viewId);
		}
	}
	
	/**
	 * Handles loading the DefaultCachedMapsActivity.
	 */
	private void loadDefaultCachedMaps(){
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), DefaultCachedMapsActivity.class);
			intent.putExtra("Name", "Default Cached Maps");
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * Determines if the recording of the track is recording or paused.
	 * If it was in the paused state before then the recording state
	 * is changed to record and if it was set to record before then
	 * the recording state is changed to paused.
	 * 
	 * Basically the function toggles the recording state of the map.
	 * @param buttonId The button used to call this function.
	 */
	private void handleRecordButton(int buttonId){
		// The button id is passed on before the state changes so the recording plugin can update
		// that same button.
		trackRecordingPlugin.setRecordingButtonId(buttonId);
		
		if(!TrackManager.isRecording()){
			// if we are currently not recording, start
			showBatteryAlert();
			trackRecordingPlugin.startRecordingTrack();
			((ImageButton)view.findViewById(buttonId)).setSelected(true);
		} else{
			trackRecordingPlugin.pauseRecordingTrack(buttonId);
		}
	}
	
	/***
	 * Shows a dialog warning that the track will continue to record in the background
	 * and may drain the battery, unless the user chose not to see it again.
	 */
	private void showBatteryAlert(){
		// The same preferences key is set to false by the dont show again button below, so once
		// chosen the warning never appears again.
		boolean show = LibraryApplication.context.getSharedPreferences("GpsMapSettings", Activity.MODE_PRIVATE).getBoolean("showRecordButton", true);
		if( show && getActivity() != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Track Recording");
			builder.setMessage("If you do not stop or pause this feature, it will continue to run in the background after exiting the app.  This may cause the battery to drain more quickly.");
			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // do nothing
                }
            });
			
			 builder.setPositiveButton(R.string.dont_show_again_short, new DialogInterface.OnClickListener()
	         {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences settings =  LibraryApplication.context.getSharedPreferences("GpsMapSettings", Activity.MODE_PRIVATE);		  
			        SharedPreferences.Editor editor = settings.edit();
		        	editor.putBoolean("showRecordButton", false);
		        	editor.commit();
				}
	         });
			
	         builder.show(); 
		}
	}
	
	/**
	 * Creates and starts an Intent for the SosActivity.
	 */
	private void handleSosButton() {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), SosActivity.class);
			intent.putExtra("mapId", mapStateDelegate.getMapSettings().getMapId());
			intent.putExtra("Name", "SOS");
			getActivity().startActivity(intent);
			
		}
	}
	
	/**
	 * Creates and starts an Intent for the GeocacheMenuActivity.
	 */
	private void handleGeocacheButton() {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), GeocacheMenuActivity.class);
			intent.putExtra("parkId", mapSettings.getParkId());
			intent.putExtra("mapId", mapStateDelegate.getMapSettings().getMapId());
			intent.putExtra("Name", "Pocket Ranger Exchange");
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * Shrinks the side tab and shows the shrunk side tab.
	 */
	private void shrinkSideTab() {
		if (getActivity()!= null && view != null) {
			RelativeLayout shrunk = (RelativeLayout) view.findViewById(R.id.side_tab_shrunk);
			RelativeLayout expanded = (RelativeLayout) view.findViewById(R.id.side_tab);
			Button snButton = (Button) view.findViewById(R.id.fb_twitter_btn);
			getActivity().getIntent().putExtra("shrunk", true);
			getActivity().getIntent().putExtra("expanded", false);
			
			if (shrunk != null) {
				shrunk.setVisibility(View.VISIBLE);
			}
			if (expanded != null) {
				expanded.setVisibility(View.GONE);
			}
			if (snButton != null) {
				snButton.setVisibility(View.GONE);	
			}
		}
	}
	/**
	 * Expands the side tab and hides the shrunk side tab.
	 */
	private void expandSideTab(){
		if (getActivity() != null && view != null) {
			RelativeLayout shrunk = (RelativeLayout) view.findViewById(R.id.side_tab_shrunk);
			RelativeLayout expanded = (RelativeLayout) view.findViewById(R.id.side_tab);
			Button snButton = (Button) view.findViewById(R.id.fb_twitter_btn);
			getActivity().getIntent().putExtra("expanded", true);
			getActivity().getIntent().putExtra("shrunk", false);
			
			if (shrunk != null) {
				shrunk.setVisibility(View.GONE);
				}
			if (expanded != null) {
				expanded.setVisibility(View.VISIBLE);
			}
			if (showSocialNetworking && snButton != null) {
				snButton.setVisibility(View.VISIBLE);	
			}
		}
		
	}
	
	/**
	 * Reads the xml setting for a given button and performs the action defined by that IEP.
	 * @param buttonId The id of the button to perform the action on.
	 */
	private void executeActionForID(int buttonId){
		String action = "";
		if (buttonId == R.id.button1) {
			action = LibraryApplication.context.getString(R.string.gps_button1_action);
		}else if (buttonId == R.id.button2) {
			action = LibraryApplication.context.getString(R.string.gps_button2_action);
		}else if (buttonId == R.id.button3) {
			action = LibraryApplication.context.getString(R.string.gps_button3_action);
		}else if (buttonId == R.id.button4) {
			action = LibraryApplication.context.getString(R.string.gps_button4_action);
		}else if (buttonId == R.id.button5) {
			action = LibraryApplication.context.getString(R.string.gps_button5_action);
		}else if (buttonId == R.id.button6) {
			action = LibraryApplication.context.getString(R.string.gps_button6_action);
		}else if (buttonId == R.id.button7) {
			action = LibraryApplication.context.getString(R.string.gps_button7_action);
		}else if (buttonId == R.id.button8) {
			action = LibraryApplication.context.getString(R.string.gps_button8_action);
		}else if (buttonId == R.id.button9) {
			
			action = LibraryApplication.context.getString(R.string.gps_button9_action1);			
			
		}else if (buttonId == R.id.button10) {
			action = LibraryApplication.context.getString(R.string.gps_button10_action);
		}
		
		// Button ids without a configured action, and empty action strings, do nothing.
		if(!action.equals("")){
			doAction(action, buttonId);
		}
	}
	
	/**
	 * Performs a given action for a button.
	 * @param action String value of one of the possible IEPs.
	 * @param buttonId The id of the button this action is being performed on.
	 */
	private void doAction(String action, int buttonId){
		// Action names from the string resources are matched case-insensitively; unknown names are
		// ignored.
		if(action.equalsIgnoreCase("show_menu")){
			handleShowMenuButton();
		} else if (action.equalsIgnoreCase("record")) {
			handleRecordButton(buttonId);
		} else if (action.equalsIgnoreCase("add_wypt")) {
			waypointPlugin.dropWaypoint();
		} else if (action.equalsIgnoreCase("photo_wypt")) {
			PackageManager pm = LibraryApplication.context.getPackageManager();
			// Either the front or the back camera is enough to allow a photo waypoint.
			if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ||
					pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				waypointPlugin.dropPhotoWaypoint();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.no_camera_message);
				builder.setTitle(R.string.no_camera_title);
				builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
					        dialog.cancel();
					   }
				});
				builder.show();
			}
		} else if (action.equalsIgnoreCase("remove_wypts")) {
			handleRemoveWaypoints();
		} else if (action.equalsIgnoreCase("expand")){
			handleExpandButton();
		} else if(action.equalsIgnoreCase("center")){
			handleCenterOnMeButton();
		} else if(action.equalsIgnoreCase("friend_finder")){
			Item item = ffManager.getItemForFriendFinder();
			handleFriendFinderButton(item);
		} else if(action.equalsIgnoreCase("gps_tours")){
			openGPSTours();
		} else if(action.equalsIgnoreCase("sos")){
			handleSosButton();
		} else if(action.equalsIgnoreCase("geocache")){
			handleGeocacheButton();
		}
	}
	
	/**
	 * Opens the GPSMenuActivity.
	 */
	private void handleShowMenuButton() {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), GPSMenuActivity.class);
			intent.putExtra("parkId", mapSettings.getParkId());
			intent.putExtra("mapId", mapStateDelegate.getMapSettings().getMapId());
			intent.putExtra("Name", "GPS Menu");
			getActivity().startActivity(intent);
		}
	}
	
	/*
	 * Handle the remove waypoints button 
	 */
	private void handleRemoveWaypoints() {
		// Removing only hides waypoints and tracks, then refreshes the overlay so the markers
		// disappear at once.
		WaypointsService.setWaypointVisibility(false);
		TrackManager.setTracksVisibility(false);
		trackRecordingPlugin.hideAllTracks();
		waypointPlugin.getWaypointMarkers().refreshOverlay();
	}
	
	private void handleExpandButton() {
		
		if (getActivity() != null) {
			
			if (fullScreen) {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {		
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			}
			
			// The new state is saved on the intent so setupSideTabUI can restore it; this depends
			// on fullScreen mirroring the window flag.
			fullScreen = !fullScreen;
			getActivity().getIntent().putExtra("fullScreen", fullScreen);
			
		}
	}
	
	private void handleCenterOnMeButton() {	
		// Does nothing until a last location exists.
		Location location = mapStateDelegate.getLastLocation();
		if (location == null) {
			return;
		}
		LatLngPair latLng = new LatLngPair(location.getLatitude(),location.getLongitude());
		mapController.animateCamera(latLng);
	
	}
	
	
	private void openGPSTours(){
		if (getActivity() != null) {
			// The app domain setting must hold an integer item id, or parseInt throws.
			int customContentId =Integer.parseInt(LibraryApplication.getAppDomainSetting(ADS_GPS_TOURS_ID)) ;
			Intent intent = navManager.getIntentForItem(customContentId);
			getActivity().startActivity(intent);
		}
	}
	
	private void handleFriendFinderButton(Item item) {
		if (getActivity() != null) {
			// An item id of 0 means friend finder has no item, and nothing is opened.
			if (item.getId() != 0) {
				
				Intent intent = navManager.getIntentForItem(item);
				intent.putExtra("mapId", mapSettings.getMapId());
				getActivity().startActivity(intent);
				
			}
		}
	}
	/**
	 * Sets the location labels to the specified location's value.
	 * @param location The location whose coordinates and elevation are shown.
	 */
	public void updateLocationLabels(Location location){
		String latInitial, lonInitial;
		// Zero latitude or longitude counts as north or east.
		if(location.getLatitude() >= 0) {
			latInitial = "N";
		}
		else {
			latInitial = "S";
		}
		if(location.getLongitude() >= 0) {
			lonInitial = "E";
		}
		else {
			lonInitial = "W";
		}
		// Up to six decimal places for the coordinates, and up to two for the elevation after
		// converting metres to feet.
		DecimalFormat df = new DecimalFormat("#.######");
        String lat = df.format(Math.abs(location.getLatitude())) + "\u00B0 " + latInitial;
        String lng = df.format(Math.abs(location.getLongitude())) + "\u00B0 " + lonInitial;
        DecimalFormat df1 = new DecimalFormat("#.##");
        String elevation = df1.format(DistanceConverter.toFeet(location.getAltitude())) + " ft";
        
        TextView latLongView = (TextView) view.findViewById(R.id.location_label);
        TextView elevView = (TextView) view.findViewById(R.id.elevation_label);
        
        if(latLongView != null){
        	 latLongView.setText(lat + "   " + lng);
        }
        if(elevView != null){
        	elevView.setText(elevation);
        }
	}
	
	private SensorManager mSensorManager;
	private int mCount;
	private Rose rose;

	public static final String ADS_GPS_TOURS_ID = "gpstoursid" ;

	public static final String HIDE_SOCIAL_NETWORK_MENU_IEP = "hidesocialnetworkmenu";
	
	public void startCompass() {
          Sensor gsensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
          Sensor msensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
          // Both sensors are needed for the rotation matrix; pauseMap unregisters this listener
          // from both at once.
          mSensorManager.registerListener(this, gsensor, SensorManager.SENSOR_DELAY_GAME);
          mSensorManager.registerListener(this, msensor, SensorManager.SENSOR_DELAY_GAME);

	}
	private void updateScaleView() {
		ScaleView scaleView = (ScaleView) view.findViewById(R.id.dist_indicator);
		MapBounds vr = mapController.getMapBounds();
		// The latitude span of the visible bounds, scaled by a million before truncating to int;
		// for example a span of 0.0125 degrees becomes 12500.
		double span = 1e6 * Math.abs(vr.northeast.latitude - vr.southwest.latitude);
		scaleView.setLatScale((int)span);
	}
	
	private float[] mR = new float[16];
    private float[] mI = new float[16];
    private float[] mOrientation = new float[3];

    // Need to do this since we register two sensors to check the data against
    private float[] mGData = new float[3];
    private float[] mMData = new float[3];
    
    public void onSensorChanged(SensorEvent event) {
    	
            float[] v;
            
            switch(event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD: 
                     v = mMData; 
                     break; 
            case Sensor.TYPE_ACCELEROMETER:  
                     v = mGData; 
                     break; 
            // Events from any other sensor type are ignored and leave the cached vectors
            // untouched.
            default: return; 
            } 
            
            // Only the first three values are copied, since both accelerometer and magnetic field
            // events report x, y and z.
            for (int i = 0; i < 3; i++ ) { 
                    v[i] = event.values[i]; 
            } 
    
            // Both cached vectors feed every rotation-matrix call, so a reading from one sensor is
            // paired with the latest reading of the other; until each sensor has reported once,
            // the missing vector is still all zeros.
            SensorManager.getRotationMatrix(mR, mI, mGData, mMData);
            // Remaps the device axes so the computed azimuth matches how the map is held; the same
            // array is passed as input and output.
            SensorManager.remapCoordinateSystem(mR, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, mR);
    
            SensorManager.getOrientation(mR, mOrientation);
    
            // Only about one event in 52 reaches the rose, because the counter must exceed 50 and
            // then resets to 0; at SENSOR_DELAY_GAME this keeps the compass from redrawing on
            // every sensor event.
            if (mCount++ > 50) {
                    mCount = 0;
                    float azimuthinDegrees;
                    
                    // if in portrait
                    if(LibraryApplication.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	                   // In portrait a quarter turn is taken off the azimuth; for example an
	                   // orientation of pi/2 radians gives 0 degrees, and 0 radians gives -90
	                   // degrees.
	                   azimuthinDegrees = (float) Math.toDegrees(mOrientation[0]-(Math.PI/2));
                    }
                    // otherwise
                    else {
                    	azimuthinDegrees = (float) Math.toDegrees(mOrientation[0]);
                    }
                    // The azimuth is truncated toward zero to whole degrees and may be negative.
                    if (rose != null) {
                        rose.setDirection((int)azimuthinDegrees);
                    }
            }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void updateGpsSignal(){
    	// The accuracy only updates once a location is known.
    	if(view != null && mapStateDelegate != null && mapStateDelegate.getLastLocation() != null){
	        TextView locationAccuracy = (TextView) view.findViewById(R.id.location_accuracy);
	        ImageView gpsSignal = (ImageView) view.findViewById(R.id.gps_signal);
	        
	        if(locationAccuracy != null){
		        DecimalFormat df = new DecimalFormat(); 
		        df.setMaximumFractionDigits(2);
		        String accuracy = df.format(mapStateDelegate.getLastLocation().getAccuracy());
		        locationAccuracy.setText(accuracy+" m");
		        
		        // Accuracy is in metres: 10 or less shows a good signal, up to 50 shows okay, and
		        // above that shows poor.
		        if(mapStateDelegate.getLastLocation().getAccuracy() <= 10){
		        	gpsSignal.setImageDrawable(LibraryApplication.context.getResources().getDrawable(R.drawable.gps_signal_good));
		        } else if(mapStateDelegate.getLastLocation().getAccuracy() <= 50){
		        	gpsSignal.setImageDrawable(LibraryApplication.context.getResources().getDrawable(R.drawable.gps_signal_okay));
		        } else{
		        	gpsSignal.setImageDrawable(LibraryApplication.context.getResources().getDrawable(R.drawable.gps_signal_poor));
		        }
	        }
    	}
    }
    
    @SuppressWarnings("unused")
    private void hideMapElements() {
    	
		RelativeLayout sideBar = (RelativeLayout) view.findViewById(R.id.side_tab);
		Button snButton = (Button) view.findViewById(R.id.fb_twitter_btn);
		ScaleView scaleView = (ScaleView) view.findViewById(R.id.dist_indicator);
		LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.labels_layout);
		Button button = (Button) view.findViewById(R.id.maps_button);
		Rose compass = (Rose) view.findViewById(R.id.rose);
		RelativeLayout accuracyLayout = (RelativeLayout) view.findViewById(R.id.accuracy_layout);
		
		sideBar.setVisibility(View.INVISIBLE);
		snButton.setVisibility(View.INVISIBLE);
		scaleView.setVisibility(View.INVISIBLE);
		textLayout.setVisibility(View.INVISIBLE);
		button.setVisibility(View.INVISIBLE);
		compass.setVisibility(View.INVISIBLE);
		accuracyLayout.setVisibility(View.INVISIBLE);
	}
}
