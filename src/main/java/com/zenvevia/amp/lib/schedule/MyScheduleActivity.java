package com.zenvevia.amp.lib.schedule;

import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Lists the events the user added to My schedule, from the app's schedule item.
 */
public class MyScheduleActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A caller's "Id" is kept; only when none is given does the schedule item's id stand in.
		if (!getIntent().hasExtra("Id")) {
			getIntent().putExtra("Id", LibraryApplication.getNavigationManager().getIdForSchedule());
		}
		// Set every time, so the My schedule flag and title apply even when the caller passed an
		// Id.
		getIntent().putExtra("MySchedule", true);
		getIntent().putExtra("Name", getString(R.string.my_schedule));
		super.onCreate(savedInstanceState, new ScheduleFragment());
	}
}
