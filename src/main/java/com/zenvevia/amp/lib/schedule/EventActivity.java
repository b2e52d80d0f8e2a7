package com.zenvevia.amp.lib.schedule;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Shows one event's page; the intent carries "EventId" and the event as "Item".
 */
public class EventActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A new fragment is passed on every call; the intent extras are read from there.
		super.onCreate(savedInstanceState, new EventFragment());
	}
}
