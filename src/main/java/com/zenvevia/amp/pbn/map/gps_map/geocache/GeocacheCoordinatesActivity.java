/*
 * Screen where the user types a latitude and longitude to open the GPS map at that point. Each
 * time it is created, it shows a reminder dialog until the user opts out, then wires the locate
 * button. The button checks the coordinates and either shows an alert or starts the map activity
 * that the injected NavigationManager chooses, passing the point as extras.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.userguide.UserGuideManager;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

public class GeocacheCoordinatesActivity extends OcnActivity {
	
	private final String TAG = "GeocacheCoordinatesActivity";
	
	
	/**
	 * Preference file holding the showCacheReminder flag.
	 */
	public static final String CACHE_PREFS_NAME = "CacheMaps";
	
	@Inject
	NavigationManager navManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Set before the base onCreate runs, so any use of the flag there already sees true.
		showSponsorBar = true;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.geocache_entercoordinates);
		
		((PbnActivityComponent)getComponent()).inject(this);

		getIntent().getIntExtra("parkId", 0);		
		getIntent().getIntExtra("mapId", 0);		
		
		showCacheReminder();
		setupLocateButton();
		
	}
	
	private void showCacheReminder()
	{
				
		//shared preferences values
		SharedPreferences settings = getSharedPreferences(CACHE_PREFS_NAME, 0);
		// Defaults to true, so the reminder shows until the second dialog choice stores false.
		boolean show = settings.getBoolean("showCacheReminder", true);
		if(!show)
		{
			//the dialog has been marked as no show so just return
			return;
		}
		
		
		// The click handler acts on the positions of this array, so the order of the items
		// matters.
		String[] items = {getString(R.string.user_guide), getString(R.string.dont_show_again_short), getString(R.string.ok)};
		LayoutInflater factory = LayoutInflater.from(this);
		View content = factory.inflate(R.layout.dialog_remember_cache, null);
		
		TextView messageText = (TextView)content.findViewById(R.id.message_text);
		messageText.setText(R.string.geocache_remember_cache_text);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("");
		builder.setView(content);

		ListView lv = (ListView)content.findViewById(R.id.list);
				
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		lv.setAdapter(mAdapter);
		// Final so the anonymous listener can dismiss it from any choice.
		final AlertDialog dialog = builder.create();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id)
			{
				// Position 0 opens the user guide at the cached_maps_instructions bookmark,
				// position 1 saves the opt-out, and any other position only closes the dialog.
				if(position == 0)
				{	
					Intent guideIntent = UserGuideManager.getUserGuideIntent(GeocacheCoordinatesActivity.this);
					guideIntent.putExtra("bookmark", "cached_maps_instructions");
					startActivity(guideIntent);
					dialog.dismiss();
				}
				else if(position == 1)
				{
					//save off setting not to show again
					SharedPreferences settings = getSharedPreferences(CACHE_PREFS_NAME, 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("showCacheReminder", false);
					editor.commit();
					dialog.dismiss();
				}
				else {
					//user hit cancel
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	
	}
	
	
	private void setupLocateButton() {
		
		Button b = (Button)findViewById(R.id.locate_button);
		b.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				EditText latText = (EditText)findViewById(R.id.latitude_field);
	        	EditText longText = (EditText)findViewById(R.id.longitude_field);
	        	
	        	String lat = latText.getText().toString().trim();
	        	String lon = longText.getText().toString().trim();
	        	
	        	 // A value that fails to parse keeps its zero default, but showAlert then blocks
	        	 // navigation anyway.
	        	 double latValue = 0.0;
	        	 double lonValue = 0.0;
	        	 boolean showAlert = false;
	        	
	        	try
	        	{
	        		latValue = Double.parseDouble(lat);
	        		lonValue = Double.parseDouble(lon);
	        	}
	        		catch(NumberFormatException nfe)
	        	{
	        		showAlert = true;
	        	}
	        	//check range values to see if we have something that's legitimate as a latitude and longitude
	        	if(latValue>90 || latValue < -90 || lonValue > 180 || lonValue< -180)
	        	{
	        		showAlert = true;
	        	}
	        	
	        	if(showAlert)
	        	{	
		        	AlertService.presentAlert(GeocacheCoordinatesActivity.this, getString(R.string.invalid_coords_title), getString(R.string.invalid_coords));
		        	
	        	}
	        	else
	        	{
	        		Intent activityIntent = new Intent();
	        		// The manager sets the target map class on the intent; the extras carry the
	        		// typed point as doubles.
	        		navManager.setGpsMapClass(activityIntent);
	        		
	        		activityIntent.putExtra("UserGeocacheLatitude", latValue);
	        		activityIntent.putExtra("UserGeocacheLongitude", lonValue);
	        		activityIntent.putExtra("Name", "Geocache");
	        		activityIntent.putExtra("hidesponsor", true);
	        		startActivity(activityIntent);
	        	}
			}
			
		});
	}
	

}
