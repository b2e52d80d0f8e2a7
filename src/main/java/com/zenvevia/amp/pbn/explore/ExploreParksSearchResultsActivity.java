/*
 * Hosts ExploreParksSearchResultsFragment by passing its class name to the base menu activity's
 * onCreate.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;

import com.zenvevia.amp.lib.menu.MenuActivity;

public class ExploreParksSearchResultsActivity extends MenuActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, ExploreParksSearchResultsFragment.class.getName());
    }
}
