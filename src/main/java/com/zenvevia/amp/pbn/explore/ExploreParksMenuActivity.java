/*
 * Opens the Explore Parks menu page by passing a new ExploreParksMenuFragment to PageActivity's
 * two-argument onCreate.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;

import com.zenvevia.amp.lib.web.PageActivity;

/**
 * Menu activity for Explore Parks module.
 */
public class ExploreParksMenuActivity extends PageActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new ExploreParksMenuFragment());
	}
}
