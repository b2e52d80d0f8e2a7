/*
 * Lists every challenge from GeoLocationManager, sorted by name without regard to case, and opens
 * a detail page when a row is tapped. setupGames builds a fresh sorted list and adapter in
 * onCreate and again in each onResume, so the status shown for each row is recomputed on return.
 * The games field is shared: the adapter renders it, and the click listener indexes into it by row
 * position, so both must refer to the same list.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameListActivity extends OcnListActivity {
    private final String TAG = "GameListActivity";

	List<Challenge> games;

	@Override
	protected void onResume() {
		super.onResume();
		setupGames();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showSponsorBar = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.geocache_game_list);
		setTitle(getString(R.string.games_list_title));
		
		// onResume also calls setupGames, so on first start the list is built twice.
		setupGames();
		setupListUI();

	}
	
	public void setupGames() {
		// The map's values are copied into a new list, so sorting never reorders the manager's own
		// collection.
		games = new ArrayList<Challenge>(GeoLocationManager.getAllChallenges().values());
		
		Collections.sort(games, new Comparator<Challenge>() {
		    @Override
		    public int compare( Challenge c1, Challenge c2 ) {
		        // Names are compared in lower case, so "apple" sorts before "Banana" even though
		        // 'B' precedes 'a' in raw ordering.
		        return c1.getName().toLowerCase().compareTo( c2.getName().toLowerCase() );
		    }
		});
		
	    Log.d(TAG, "GameListActivity resume. Size: "+games.size());
		// The adapter receives the same list object that the click listener reads, so a tapped
		// position maps to the displayed challenge.
		final GameAdapter gamesList = new GameAdapter(this, games); 
	    this.setListAdapter(gamesList);
	    gamesList.notifyDataSetChanged();	
	}
	
	public void setupListUI() {
		ListView lv = getListView();

		// A cache colour hint of 0 (transparent) keeps the list background from being drawn over
		// while scrolling.
		lv.setCacheColorHint(0);

		lv.setDivider(new ColorDrawable(Color.rgb(210, 194, 137)));
		lv.setDividerHeight(1);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				Challenge game = games.get(position);
				Log.d(TAG, "is game null?"+(game==null));
				Intent intent = new Intent(GameListActivity.this, GeocacheGameDetailActivity.class);
				intent.putExtra("GameId", game.getId());
				intent.putExtra("Name", game.getName());
				startActivity(intent);
			}
		});		
	}	
	
	public class GameAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context ctx;
		List<Challenge> games;
	

		public GameAdapter(Context context, List<Challenge> games) {
			ctx = context;
			this.games = games;
			mInflater = LayoutInflater.from(ctx);
				
		}

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is simply its position; no challenge id is used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Challenge game = games.get(position);
			GameHolder gameHolder;
			
			// Inflates and looks up the child views only for new rows. Recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.cell_geo_game, null);
				gameHolder = new GameHolder();
				
				gameHolder.titleView = (TextView) convertView.findViewById(R.id.title);
				gameHolder.statusView = (TextView) convertView.findViewById(R.id.game_status);
				gameHolder.numCachesView = (TextView) convertView.findViewById(R.id.num_sites);
				gameHolder.difficultyView = (TextView) convertView.findViewById(R.id.difficulty);
				
				
				convertView.setTag(gameHolder);
				
			} else {
				gameHolder = (GameHolder) convertView.getTag();
			}
	

			Log.d(TAG, "setting up game:"+game.getName());
		    gameHolder.titleView.setText(game.getName());
		    
		    int numSites = game.getObjectives().size();
		    // Only exactly one site uses the singular, so 0 shows "0 sites" and 3 shows "3 sites".
		    if (numSites == 1) {
		    	gameHolder.numCachesView.setText(numSites+" site");
		    
		    } else {
		    	gameHolder.numCachesView.setText(numSites+" sites");
		    }
		    gameHolder.difficultyView.setText(game.getDifficulty()+" ");
		    setGameStatus(gameHolder, game);
			return convertView;
		}
		
		// Status codes as returned by GeoLocationManager.getChallengeStatus
		private void setGameStatus(GameHolder gameHolder, Challenge game) {
			// Each status code 1 to 5 selects a string and a colour resource. Any other value
			// leaves the status view's text and colour unchanged.
			int status = GeoLocationManager.getChallengeStatus(game);
			if(status == 3){
				gameHolder.statusView.setText(getString(R.string.geocache_available));
				gameHolder.statusView.setTextColor(getResources().getColor(R.color.available_color));
			} else if(status == 5){
				gameHolder.statusView.setText(getString(R.string.geocache_completed));
				gameHolder.statusView.setTextColor(getResources().getColor(R.color.completed_color));
			} else if(status == 4){
				gameHolder.statusView.setText(getString(R.string.geocache_expired));
				gameHolder.statusView.setTextColor(getResources().getColor(R.color.expired_color));
			} else if(status == 1){
				gameHolder.statusView.setText(getString(R.string.geocache_inprogress));
				gameHolder.statusView.setTextColor(getResources().getColor(R.color.in_progress_color));
			} else if(status == 2){
				gameHolder.statusView.setText(getString(R.string.geocache_upcoming));
				gameHolder.statusView.setTextColor(getResources().getColor(R.color.upcoming_color));
			}
		}
		
		/**
		 * Caches the four child views of a row so getView avoids repeated lookups.
		 */
		private class GameHolder {
			TextView titleView;
			TextView statusView;
			TextView numCachesView;
			TextView difficultyView;
		}		
	}	
}
