/*
 * Menu activity that creates a new ExploreSubmenuFragment and passes it, with the saved state, to
 * MenuActivity's two-argument onCreate.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;

import com.zenvevia.amp.lib.menu.MenuActivity;

public class ExploreSubmenuActivity extends MenuActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        ExploreSubmenuFragment fragment = new ExploreSubmenuFragment();

		super.onCreate(savedInstanceState, fragment);
	}

}
