package com.zenvevia.amp.lib.schedule;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Shows a DailyTabsFragment built from the intent's extras.
 */
public class DailyTabsActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A new fragment is passed on every call, even when savedInstanceState is not null.
		super.onCreate(savedInstanceState, new DailyTabsFragment());
	}
}
