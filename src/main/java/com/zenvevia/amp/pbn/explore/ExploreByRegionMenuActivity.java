/*
 * Shows the explore-by-region menu by creating an ExploreByRegionMenuFragment and passing it to
 * PageActivity's two-argument onCreate as the screen's main fragment.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;
import android.util.Log;

import com.zenvevia.amp.lib.web.PageActivity;
import com.zenvevia.amp.lib.web.PageFragment;

public class ExploreByRegionMenuActivity extends PageActivity{
	public static final String TAG = "ParksByRegionActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.d(TAG,"OnCreate");
		
		PageFragment mainFragment = new ExploreByRegionMenuFragment();
		super.onCreate(savedInstanceState, mainFragment);
	}
}
