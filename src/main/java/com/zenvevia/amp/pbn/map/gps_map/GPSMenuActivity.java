/*
 * Shows a list menu of GPS map screens and a satellite/street toggle. setupArray builds the row
 * labels, adding a cache-map row only when mapController reports Google Maps, and records the row
 * index of each label. The list click listener compares the tapped position with those indexes to
 * choose which activity to open, passing along the mapId and parkId read from the launching
 * intent. The toggle reads and writes the "showSat" flag in the "GpsMapSettings" preferences.
 * Injection must run before setupArray, which reads mapController, and setupArray must run before
 * setupList, which hands the labels to the adapter.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.userguide.UserGuideManager;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.cached.CacheMapsActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnListActivity;

import javax.inject.Inject;

public class GPSMenuActivity extends OcnListActivity {
	private final String TAG = "GPSMenuActivity";
	private String[] menuItems;
	@Inject protected MapController mapController;
	private int mapID;
	private int cacheMapPosition;
	private int poiTrailPosition;
	private int waypointPosition;
	private int trackPosition;
	int parkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((PbnActivityComponent)getComponent()).inject(this);
		setContentView(R.layout.gps_menu);
		setupArray();
		// Both ids default to 0 when the launching intent lacks them, and are forwarded unchanged
		// to the screens opened from here.
		mapID = getIntent().getIntExtra("mapId", 0);
		parkId = getIntent().getIntExtra("parkId", 0);
		setupList();
		setupRadioGroup();

		Button settingsButton = (Button) findViewById(R.id.settings_button);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GPSMenuActivity.this, GPSMenuSettingsActivity.class);
				intent.putExtra("parkId", parkId);
				intent.putExtra("mapId", mapID);
				intent.putExtra("Name", "Menu Settings");
				startActivity(intent);
			}
		});

		Button guideButton = (Button) findViewById(R.id.guide_button);
		guideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = UserGuideManager.getUserGuideIntent(GPSMenuActivity.this);
				intent.putExtra("bookmark", getString(R.string.gps_menu_bookmark));
				startActivity(intent);
			}
		});
	}

	/**
	 * set up default menu array
	 */
	private void setupArray() {

		int i = 0;

		// With Google Maps the array gets four slots and "Cache Map(s)" takes row 0, shifting the
		// rest to rows 1 to 3. Otherwise three slots hold rows 0 to 2, and cacheMapPosition keeps
		// its default of 0.
		if (mapController.isGoogleMaps()) {
			menuItems = new String[4];
			menuItems[i] = "Cache Map(s)";
			cacheMapPosition = i; i++;
		}else {
			menuItems = new String[3];
		}

		menuItems[i] = "GIS POI & Trail Data";
		poiTrailPosition = i; i++;

		menuItems[i] = "My Waypoint(s)";
		waypointPosition = i; i++;

		menuItems[i] = "My Tracks";
		trackPosition = i; i++;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Set up the radio group button
	 */
	private void setupRadioGroup() {
		Log.d(TAG, "Setup radio group");
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.gps_mapmode_group);
		SharedPreferences settings = getSharedPreferences("GpsMapSettings", Context.MODE_PRIVATE);
		// A missing saved value counts as satellite, so a first visit checks the right button.
		boolean showSat = settings.getBoolean("showSat", true);
		Log.d(TAG, "show sat is " + showSat);

		if (showSat) {
			// The initial selection is made before the listener is attached, so restoring the
			// saved state writes nothing back.
			radioGroup.check(R.id.rightButton);
		}
		else {
			radioGroup.check(R.id.leftButton);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.d(TAG, "check changed: " + checkedId);
				SharedPreferences settings = getSharedPreferences("GpsMapSettings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// An id that matches neither button stores no change, though commit still runs.
				if (checkedId == R.id.leftButton) {
					editor.putBoolean("showSat", false);
					Log.d(TAG, "saving showStreet true showSat false");
				}
				else if (checkedId == R.id.rightButton) {
					editor.putBoolean("showSat", true);
					Log.d(TAG, "saving showStreet false showSat true");
				}
				// commit writes synchronously and returns a success flag, which is ignored here.
				editor.commit();
			}
		});
	}

	/**
	 * Set up the list view
	 */
	private void setupList() {
		// The adapter keeps this array, so setupArray must already have filled it.
		setListAdapter(new MenuAdapter(this, menuItems));
		ListView lv = getListView();
		ColorDrawable cd = new ColorDrawable(Color.BLACK);
		lv.setDivider(cd);
		lv.setDividerHeight(1);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// The test order matters. Without Google Maps, poiTrailPosition and the unset
				// cacheMapPosition are both 0, and because the poi/trail test comes first, row 0
				// opens the poi/trail screen. With Google Maps the rows are cache 0, poi 1,
				// waypoints 2 and tracks 3, so tapping row 0 falls through to the cache-map
				// branch.
				if (position == trackPosition) {
					Log.d(TAG, "Show saved tracks");
					Intent myIntent = new Intent(getApplicationContext(), SavedTracksActivity.class);
					myIntent.putExtra("mapId", mapID);
					myIntent.putExtra("Name", "Saved Tracks");
					startActivity(myIntent);
				}
				else if (position == poiTrailPosition) {
					Log.d(TAG, "Show pois and trails");
					Intent myIntent = new Intent(getApplicationContext(), PoiTrailsActivity.class);
					myIntent.putExtra("mapId", mapID);
					myIntent.putExtra("parkId", parkId);
					myIntent.putExtra("Name", "Poi/Trails");
					startActivity(myIntent);
				}
				else if (position == waypointPosition) {
					Intent myIntent = new Intent(getApplicationContext(), MyWaypointsActivity.class);
					myIntent.putExtra("mapId", mapID);
					myIntent.putExtra("Name", "Waypoints");
					startActivity(myIntent);
				}
				else if (position == cacheMapPosition) {
					Log.d(TAG, "Show cache map");
					Intent myIntent = new Intent(getApplicationContext(), CacheMapsActivity.class);
					myIntent.putExtra("mapId", mapID);
					myIntent.putExtra("Name", "Cached Maps");
					startActivity(myIntent);
				}
			}
		});
	}

	/**
	 * Draws each label as a white row with a right arrow, one row per array entry.
	 */
	private class MenuAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private String[] menuItems;

		public MenuAdapter(Context context, String[] menuItems) {
			mInflater = LayoutInflater.from(context);
			this.menuItems = menuItems;
		}

		@Override
		public int getCount() {
			return menuItems.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the label, so callers that read items get an
			// Integer index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			ItemViewHolder holder;
			// position stays within 0 to length minus 1, the range reported by getCount.
			String tmpRow = menuItems[position];

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			if (convertView == null) {
				// reinflate layout
				convertView = mInflater.inflate(R.layout.cell_map_menu, null);

				// displays cells in the list with a white background
				convertView.setBackgroundColor(Color.argb(255, 255, 255, 255));

				// Creates a ViewHolder and store references to the two children views
				// we want to bind data to.
				holder = new ItemViewHolder();
				// Child views are looked up once per inflated row and cached in the holder, which
				// is stored as the view's tag.
				holder.nextarrow = (ImageView) convertView.findViewById(R.id.nextarrow);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				// Gravity is set only when a row is inflated, and recycled rows keep it.
				holder.name.setGravity(Gravity.LEFT);

				convertView.setTag(holder);
			}
			else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ItemViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			holder.name.setText(tmpRow);
			// Text and arrow are rebound on every call, because a recycled row may have shown
			// another label.
			holder.nextarrow.setImageResource(R.drawable.com_nextarrow);

			return convertView;
		}

		/**
		 * Holds a row's two child views so that later binds skip findViewById.
		 */
		class ItemViewHolder {
			TextView name;
			ImageView nextarrow;
		}
	}
}
