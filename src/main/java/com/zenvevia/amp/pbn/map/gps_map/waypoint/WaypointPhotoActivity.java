package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.os.Bundle;

import com.zenvevia.amp.lib.photoshare.AbstractPhotoActivity;

//Wraps a WaypointPhotoFragment in an activity.
//Never use this activity to wrap anything other than a WaypointPhotoFragment object, because onBackPressed
//requires it
public class WaypointPhotoActivity extends AbstractPhotoActivity {
	/**
	 * Kept so onBackPressed can set the result before the activity closes.
	 */
	WaypointPhotoFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fragment = new WaypointPhotoFragment();
		super.onCreate(savedInstanceState, fragment);
	}

	// If the back button was pressed, setResult with an intent extra that is the
	// primary photo associated with the user-defined waypoint, if any.
	@Override
	public void onBackPressed() {
		if (fragment != null) {
			// The result has to be set before super.onBackPressed() finishes the activity, or the
			// caller would not receive it.
			fragment.setPhotoResult(false);
		}
		super.onBackPressed();
	}
}
