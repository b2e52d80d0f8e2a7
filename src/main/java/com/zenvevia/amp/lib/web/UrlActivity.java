package com.zenvevia.amp.lib.web;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Hosts a UrlFragment for the intent's extras.
 */
public class UrlActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Hands a new UrlFragment to the base class's two-argument onCreate.
		onCreate(savedInstanceState, new UrlFragment());
	}
}
