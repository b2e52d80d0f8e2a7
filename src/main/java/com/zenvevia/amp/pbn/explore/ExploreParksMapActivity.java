/*
 * Opens the Explore Parks map screen by handing ExploreParksMapFragment's class name to
 * MenuActivity's two-argument onCreate.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;

import com.zenvevia.amp.lib.menu.MenuActivity;

/**
 * Map activity for Explore Parks module.
 */
public class ExploreParksMapActivity extends MenuActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, ExploreParksMapFragment.class.getName());
    }
}
