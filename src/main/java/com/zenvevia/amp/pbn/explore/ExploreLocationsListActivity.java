/*
 * Opens the explore locations list by passing a new ExploreLocationsListFragment to MenuActivity's
 * onCreate as the screen's main fragment.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;

import com.zenvevia.amp.lib.menu.MenuActivity;

public class ExploreLocationsListActivity extends MenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ExploreLocationsListFragment mainFragment = new ExploreLocationsListFragment();
        super.onCreate(savedInstanceState, mainFragment);
    }
}
