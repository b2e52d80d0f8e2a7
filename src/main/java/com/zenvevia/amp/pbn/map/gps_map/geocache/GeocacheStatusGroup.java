package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.zenvevia.amp.pbn.lib.R;

/**
 * Class which uses local activity manager to start GeocacheMyStatus activity, and GeocacheGameStatus activity within the same
 * view
 * radio buttons are used to allow the user to switch between activities
 */
public class GeocacheStatusGroup extends ActivityGroup 
{
	private final String TAG = "GeocacheStatusGroup";
	public FrameLayout frame;
	private String gameId;
	private Intent myStatusIntent;
	private Intent gameStatusIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.geocache_status_group);
		frame = ((FrameLayout) findViewById(R.id.group_content));
		
		// The game id arrives as the "GameId" extra and is copied unchanged into both child
		// intents, so it must be read before setupIntents runs.
		gameId = getIntent().getStringExtra("GameId");
		
		// Intents must exist before the radio listener or the first startActivity can use them.
		setupIntents();
		setupRadioGroup();
		
		//start the "my status" activity up on the page
        Window window = getLocalActivityManager().startActivity("MyStatusActivity", myStatusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        View view = window.getDecorView();
        replaceView(view);
	}
	
	/**
	 * creates an intent for starting both activities that pass info they need (such as game id) into them
	 */
	private void setupIntents()
	{
		setupMyStatusIntent();
		setupGameStatusIntent();
	}
	
	private void setupMyStatusIntent()
	{
		myStatusIntent = new Intent(this, GeocacheMyStatusListActivity.class);
		myStatusIntent.putExtra("GameId", gameId);
		myStatusIntent.putExtra("Name", "My Status");
	}
	
	private void setupGameStatusIntent()
	{
		gameStatusIntent = new Intent(this, GeocacheGameStatusListActivity.class);
		gameStatusIntent.putExtra("GameId", gameId);
		gameStatusIntent.putExtra("Name", "Game Status");
	}
	
	/**
	 * Only one embedded activity window is visible at a time; the frame is emptied before the new
	 * decor view is added.
	 */
	public void replaceView(View v) 
	{
        // Empty the Container. and Add the new view
        frame.removeAllViews();
        frame.addView(v);
	}
	
	/**
	 * adds an on checked listener to each radio button which, when checked, starts the corresponding activity and replaces the current
	 * view with the desired activity
	 */
	public void setupRadioGroup()
	{
		RadioGroup group = (RadioGroup) findViewById(R.id.status_group);
		group.setOnCheckedChangeListener(
								new RadioGroup.OnCheckedChangeListener() 
								{
									// Kept across calls, so an unmatched id reuses the last tag
									// while the intent stays null.
									String idTag;
									public void onCheckedChanged(RadioGroup group, int checkedId)
									{
										
										Intent intent = null;
										if (checkedId == R.id.my_status_btn)
										{
											Log.d(TAG, "my status selected");
											intent = myStatusIntent;
											idTag = "MyStatusActivity";
										}
										else if (checkedId == R.id.game_status_btn)
										{
											Log.d(TAG,"game status selected");
											intent = gameStatusIntent;
											idTag = "GameStatusActivity";
										}
										else
										{
											intent = null;
											Log.d(TAG,"that id doesn't match anything");
										}
										// Reached with a null intent when checkedId matches
										// neither button; addFlags then throws.
										Window window = getLocalActivityManager().startActivity(idTag, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								        View view = window.getDecorView();
								        replaceView(view);
										
										
									}
								}
		);
	}
}
