package com.zenvevia.amp.lib.menu;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Hosts a MenuFragment for the intent's extras.
 */
public class MenuActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Hands a new MenuFragment to the base class's two-argument onCreate.
		onCreate(savedInstanceState, new MenuFragment());
	}
}
