/*
 * Shows a leaderboard of each player's progress in one challenge. onCreate looks up the challenge
 * from the "GameId" extra and counts its objectives. If the network is available it starts
 * GameProgressTask, which shows a loading dialog, fetches and sorts the progress records off the
 * UI thread, then installs a ProgressAdapter and closes the dialog. With no network the task never
 * starts and no adapter is set.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GameProgressTO;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GeocacheGameStatusListActivity extends OcnListActivity
{
	private Challenge game;
	/**
	 * Written by the background task and read in onPostExecute; it stays unset until the task has
	 * run.
	 */
	List<GameProgressTO> progresses;
	String gameId;
	ProgressDialog dialog;
	
	/**
	 * Objective count taken once in onCreate; a player who has completed at least this many is
	 * shown as completed.
	 */
	private int numGeocaches;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		showSponsorBar = true;
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.geocache_game_status);
        
        gameId = getIntent().getStringExtra("GameId");
        game = GeoLocationManager.getChallenge(gameId);
        numGeocaches = game.getObjectives().size();
        
        if (ConnectivityService.networkAvailable())
        {
        	GameProgressTask task = new GameProgressTask();
        	task.execute();
        }
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Closes the loading dialog if it is still open when the activity is destroyed, for
		// example before the task has finished.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	
	class ProgressAdapter extends BaseAdapter {
		private final String TAG = "ScheduleAdapter";
		
		private LayoutInflater mInflater;
		private List<GameProgressTO> mProgresses;
		
		public ProgressAdapter(Context context, List<GameProgressTO> progresses) {
			mInflater = LayoutInflater.from(context);
			mProgresses = progresses;
		}

		@Override
		public int getCount() {
			return mProgresses.size();
		}

		@Override
		public Object getItem(int position) {
			return mProgresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProgressViewHolder holder = null;
			
			// The instanceof check inflates a new row when a recycled view's tag is not this
			// holder type, instead of failing on the cast below.
			if (convertView == null || !(convertView.getTag() instanceof ProgressViewHolder))
			{
				convertView = mInflater.inflate(R.layout.cell_game_status, null);
				holder = new ProgressViewHolder();
				holder.user = (TextView) convertView.findViewById(R.id.user_name);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.points = (TextView) convertView.findViewById(R.id.points);
				convertView.setTag(holder);
			}
			
			else
				holder = (ProgressViewHolder)convertView.getTag();

			String status = "";
			GameProgressTO progress = mProgresses.get(position);
			holder.user.setText(progress.getUserName());
			// With 5 objectives, a player with 5 completed reads "Status: Completed!" and one with
			// 3 reads "Status: 3 of 5".
			if (progress.getNumberOfCompletedObjectives() >= numGeocaches)
				status = "Status: Completed!";
			else
				status = "Status: " + progress.getNumberOfCompletedObjectives() + " of " + game.getObjectives().size();
			
			holder.status.setText(status);
			holder.points.setText(Integer.toString(progress.getTotalUserPoints()));
			
			Date achieveDate = progress.getLastAchievementDate();
			
			// A player with no achievement date has the date and time fields hidden; they are made
			// visible again when a recycled row shows a player who has a date.
			if (achieveDate == null)
			{
				holder.date.setVisibility(View.GONE);
				holder.time.setVisibility(View.GONE);
			}
			else
			{
				holder.date.setVisibility(View.VISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				
				// Date as month without a leading zero, two-digit day and four-digit year; time on
				// a 12-hour clock with seconds and an AM/PM marker.
				SimpleDateFormat sdf = new SimpleDateFormat("M/dd/yyyy");
				holder.date.setText(sdf.format(achieveDate));
				
				SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm:ss aa");
				holder.time.setText(sdf2.format(achieveDate));
			}
			
			// Even positions are white and odd positions use the light background color, so the
			// rows alternate.
			if (position % 2 == 0)
				convertView.setBackgroundColor(Color.WHITE);
			else
				convertView.setBackgroundColor(getResources().getColor(R.color.ocn_bkg_light));				
			
			return convertView;
		}
		
		class ProgressViewHolder {
			TextView user;
			TextView status;
			TextView date;
			TextView time;
			TextView points;
		}
	}
	
	private class GameProgressTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Indeterminate dialog shown on the UI thread before the fetch; it is kept in the
			// field so onPostExecute and onDestroy can close it.
			dialog = ProgressDialog.show(GeocacheGameStatusListActivity.this, "", getString(R.string.loading_leaderboard), true);
		}
		
		@Override
		protected Void doInBackground(Void... params)
		{
			// Runs off the UI thread, so the service call and the sort do not block the screen.
			GeoLocationUserService userService = GeoLocationUserService.getInstance();
			progresses = userService.getUserProgressForChallenge(gameId);
			Collections.sort(progresses, GameProgressTO.getComparator());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Back on the UI thread, the sorted list is shown and the dialog is closed.
			setListAdapter(new ProgressAdapter(GeocacheGameStatusListActivity.this, progresses));
			dialog.dismiss();
		}
	}
}
