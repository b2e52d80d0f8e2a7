/*
 * Shows the objectives of one geocache challenge as a list that can be ordered by name or by
 * distance from the user. onCreate looks up the challenge from the "GameId" extra, restores the
 * saved ordering choice, passes the last known location to Objective, and builds the list. The two
 * menu actions flip the choice, save it and rebuild the list. Each rebuild copies every
 * geolocation's name onto its objective, sorts the challenge's objective list with the matching
 * comparator, and hands it to a new GameDetailAdapter. Tapping a row opens GeocacheDetailActivity,
 * and the adapter's letter index drives the fast-scroll bar, which is shown only in name order.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.util.IndexableListView;
import com.zenvevia.amp.lib.util.StringMatcher;
import com.zenvevia.amp.pbn.lib.R;

import java.util.Collections;
import java.util.List;

public class GeocacheGameDetailListActivity extends OcnActivity
{
	private final String TAG = "GeocacheGameDetailListActivity";
	/**
	 * Preference file and key for the ordering choice; the stored value is true for name order and
	 * false for distance order.
	 */
	public static final String GEOLOCATION_PREFS = "GeoLocationPrefs";
	public static final String ALPHA_FILTER_ENABLED = "AlphaFilterEnabled";
	private Challenge challenge;
	private boolean alphaFilter;
	private IndexableListView lv;
	/**
	 * Menu item ids added in onCreateOptionsMenu and matched again in onOptionsItemSelected.
	 */
	private final int ALPHA = 7;
	private final int DISTANCE = 8;
	/**
	 * Tells jiggleWidth whether its next nudge shrinks the list by one pixel (true) or grows it
	 * (false).
	 */
	private boolean FLAG_THUMB_PLUS = false; // used to jiggle the width of
												// the
												// scrollbar and give
												// it a refresh.
												// Alternate it

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		showSponsorBar = true;
		setContentView(R.layout.geocache_game_detail_list);
		super.onCreate(savedInstanceState);
		
		// Only the id travels in the intent; the challenge itself comes from GeoLocationManager's
		// lookup.
		String gameId = getIntent().getStringExtra("GameId");
		Log.d(TAG, "gameId is " + gameId);
		this.challenge = GeoLocationManager.getChallenge(gameId);
		if (this.challenge == null)
		{
			Log.d(TAG, "challenge is null");
			// Do not continue. Could not retrieve the challenge
			// Implies that something was wrong with the data connection and the cache was not previously populated
			// User needs to re-enter the Geocache activity again to populate from server
			finish();
			return;
		}
		
		setTitle(this.challenge.getName());
		
		SharedPreferences settings = this.getSharedPreferences(GEOLOCATION_PREFS, 0);
		// Mode 0 keeps the preferences private; with nothing stored yet, name order is the
		// default.
		this.alphaFilter = settings.getBoolean(ALPHA_FILTER_ENABLED, true);
		
		setupListUI();
		
		// The user location on Objective is updated only when a last fix exists, so the distances
		// shown use that fix or whatever location Objective already held.
		Location lastLoc = locationManager.getLastLocation();
		if (lastLoc != null) {
			GeoLocation myLoc = new GeoLocation(null);
			myLoc.setLatitude(lastLoc.getLatitude());
			myLoc.setLongitude(lastLoc.getLongitude());
			Objective.setUserLocation(myLoc);
		}
		
		this.lv = (IndexableListView) findViewById(R.id.listview);
		
		// Needs lv and alphaFilter set above; the first list build happens here.
		refreshIndexableListView();
	}
	
	/*
	 * Set up menu items
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, ALPHA, 1, getString(R.string.filter_by_alpha)).setIcon(getResources().getDrawable(R.drawable.alpha)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, DISTANCE, 2, getString(R.string.filter_by_distance)).setIcon(getResources().getDrawable(R.drawable.crosshair)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	/*
	 * Do stuff per menu item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Choosing the mode already in effect changes nothing but is still reported as handled.
		boolean returnBool = true;
		
		SharedPreferences settings = this.getSharedPreferences(GEOLOCATION_PREFS, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		switch (item.getItemId())
		{
			// Filter by Alpha
			case ALPHA:
				if (!this.alphaFilter)
				{
					// Toggle to true
					this.alphaFilter = true;
					
					// Store it
					editor.putBoolean(ALPHA_FILTER_ENABLED, this.alphaFilter);
					// commit writes synchronously, so the choice is on disk before the list is
					// rebuilt.
					editor.commit();
					
					jiggleWidth(); // Jiggle the width of the scrollbar so it
									// refreshes
					
					refreshIndexableListView();
				}
				
				break;
			
			// Filter by Distance
			case DISTANCE:
				if (this.alphaFilter)
				{
					// Toggle to false
					this.alphaFilter = false;
					
					// Store it
					editor.putBoolean(ALPHA_FILTER_ENABLED, this.alphaFilter);
					editor.commit();
					
					jiggleWidth(); // Jiggle the width of the scrollbar so it
									// refreshes
					
					refreshIndexableListView();
				}
				
				break;
			default:
				// Any id other than the two added above is reported as unhandled.
				returnBool = false;
				break;
		}
		
		return returnBool;
	}
	
	private void jiggleWidth()
	{
		// A width of 0 means the list has not been laid out yet, so no nudge happens and the flag
		// keeps its value.
		if (lv.getWidth() > 0)
		{
			int newWidth;
			
			// Alternating keeps the width from drifting: 480 becomes 481 on one call and 480 again
			// on the next.
			if (FLAG_THUMB_PLUS)
				newWidth = lv.getWidth() - 1;
			else
				newWidth = lv.getWidth() + 1;
			
			ViewGroup.LayoutParams layoutParam = lv.getLayoutParams();
			layoutParam.width = newWidth;
			lv.setLayoutParams(layoutParam);
			
			FLAG_THUMB_PLUS = !FLAG_THUMB_PLUS;
		}
	}
	
	private void refreshIndexableListView()
	{
		List<Objective> objectives = challenge.getObjectives();
		
		// original sort by Game order
		// when we sort by alphaSort, we alter the order of the objectives which changes the index of the Objective
		// in the geoLocationReplacementMap
		// so we set the objective.name with the geocache.name here to preserve the original ordering
		for (Objective obj: objectives)
		{
			GeoLocation geolocation = obj.getGeolocation();
			obj.setName(geolocation.getName());
		}
		
		// Collections.sort reorders the list returned by getObjectives() in place, using the name
		// or the distance comparator depending on alphaFilter.
		Collections.sort(objectives, Objective.getComparator(this.alphaFilter));
		
		BaseAdapter gdAdapter = new GameDetailAdapter(this, objectives);
		
		boolean fastScrollEnabled = false;
		if (this.alphaFilter)
		{
			fastScrollEnabled = true;
		}
		else
			fastScrollEnabled = false;
		
		// The fast-scroll letter index is offered only in name order, where the sections match the
		// order of the sorted names.
		this.lv.setFastScrollEnabled(fastScrollEnabled);
		this.lv.setAdapter(gdAdapter);
	}
	
	public void setupListUI()
	{
		this.lv = (IndexableListView) findViewById(R.id.listview);
		
		// A cache color hint of 0 (transparent) stops the list from painting a solid color behind
		// its rows while scrolling.
		this.lv.setCacheColorHint(0);
		// One-pixel row divider in the color 210,194,137.
		this.lv.setDivider(new ColorDrawable(Color.rgb(210, 194, 137)));
		this.lv.setDividerHeight(1);
		
		this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				
				// The row is looked up by position in the list that getObjectives() returns when
				// the tap happens.
				Objective selectedObjective = GeocacheGameDetailListActivity.this.challenge.getObjectives().get(position);
				
				// Each link in the chain is checked, so an objective with no geolocation or no
				// geolocation id shows a toast instead of opening the detail screen.
				if ((selectedObjective != null) && (selectedObjective.getGeolocation() != null) && (selectedObjective.getGeolocation().getId() != null))
				{
					String cacheId = selectedObjective.getGeolocation().getId();
					int points = selectedObjective.getPointValue();
					// GeocacheDetailActivity gets the cache id, the point value, the display name
					// and the challenge id as extras.
					Intent intent = new Intent(GeocacheGameDetailListActivity.this, GeocacheDetailActivity.class);
					intent.putExtra("GeocacheId", cacheId);
					intent.putExtra("PointValue", points);
					intent.putExtra("Name", selectedObjective.getName());
					intent.putExtra("ChallengeId", GeocacheGameDetailListActivity.this.challenge.getId());
					
					startActivity(intent);
				}
				else
				{
					Toast.makeText(GeocacheGameDetailListActivity.this, R.string.cannot_display_objective_message, Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	@Override
	public void foundGeoLocation(GeoLocation geocache) {
		// Passes the found geolocation to GeoLocationManager, which shows its dialog over this
		// activity.
		GeoLocationManager.showFoundDialog(geocache, this);
	}
	
	/*
	 * Listview adapater class
	 */
	public class GameDetailAdapter extends BaseAdapter implements SectionIndexer
	{
		private LayoutInflater mInflater;
		private List<Objective> objectives;
		/**
		 * Index 0 is the catch-all "#" section, and index i from 1 to 26 is the letter at that
		 * position; for example, 3 is "C".
		 */
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ"; // A - Z
																	// sections
		
		public GameDetailAdapter(Context ctx, List<Objective> objectives)
		{
			// Keeps a reference to the caller's list, so rows follow whatever order that list has
			// when they are drawn.
			this.objectives = objectives;
			this.mInflater = LayoutInflater.from(ctx);
		}
		
		public int getCount()
		{
			return this.objectives.size();
		}
		
		public Object getItem(int position)
		{
			return this.objectives.get(position);
		}
		
		public long getItemId(int position)
		{
			// Row ids are positions, so they change whenever the list is sorted again.
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			GeocacheHolder holder;
			Objective objective = objectives.get(position);
			GeoLocation geocache = objective.getGeolocation();
			
			// A row is inflated only when there is no recycled view; after that its TextViews are
			// reached through the holder stored in its tag.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.cell_geocache_game_cache, null);
				holder = new GeocacheHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.park = (TextView) convertView.findViewById(R.id.location);
				holder.difficulty = (TextView) convertView.findViewById(R.id.difficulty);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				convertView.setTag(holder);
			}
			
			else
				holder = (GeocacheHolder) convertView.getTag();
			
			holder.name.setText(geocache.getName());
			holder.park.setText(geocache.getParkName());
			holder.difficulty.setText(geocache.getDifficultyName() + " ");
			// Two decimals with grouping: for example, 1234.5 shows as "1,234.50 mi" in a locale
			// that groups with commas.
			holder.distance.setText(String.format("%1$,.2f", objective.getDistanceFromUser()) + " mi");
			
			return convertView;
		}
		
		/**
		 * For a letter section, walks from that section toward 0 and returns the first row whose
		 * name starts with that letter; with no "C" names, section 3 falls back to the first "B"
		 * row, then to "A".
		 */
		public int getPositionForSection(int section)
		{
			// If there is no item for current section, previous section will be
			// selected
			for (int i = section; i >= 0; i--)
			{
				for (int j = 0; j < getCount(); j++)
				{
					if (i == 0)
					{
						// For numeric section
						for (int k = 0; k <= 9; k++)
						{
							Objective currentObjective = (Objective) getItem(j);
							Objective objectiveToMatch = (Objective) getItem(k);
							
							if (StringMatcher.match(String.valueOf(currentObjective.getName().toUpperCase().charAt(0)), String.valueOf(objectiveToMatch.getName().toUpperCase().charAt(0))))
							{
								return j;
							}
						}
					}
					else
					{
						Objective currentObjective = (Objective) getItem(j);
						// Compares only the upper-cased first character of the name with the
						// section letter, using StringMatcher.
						if (StringMatcher.match(String.valueOf(currentObjective.getName().toUpperCase().charAt(0)), String.valueOf(mSections.charAt(i))))
						{
							return j;
						}
					}
				}
			}
			// Reached only when no section from the requested one down to 0 matched, so the list
			// scrolls to the top.
			return 0;
		}
		
		public int getSectionForPosition(int position)
		{
			return 0;
		}
		
		public Object[] getSections()
		{
			// Returns 27 one-character labels, "#" and then "A" through "Z", for the index bar to
			// display.
			String[] sections = new String[mSections.length()];
			for (int i = 0; i < mSections.length(); i++)
				sections[i] = String.valueOf(mSections.charAt(i));
			return sections;
		}
		
		/**
		 * References to a row's TextViews, stored in the recycled row's tag by getView.
		 */
		private class GeocacheHolder
		{
			TextView name;
			TextView park;
			TextView difficulty;
			TextView distance;
		}
	}
}
