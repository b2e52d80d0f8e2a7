package com.zenvevia.amp.pbn.menu;

import android.os.Bundle;

import com.zenvevia.amp.lib.menu.MenuActivity;

/**
 * This class extends from the base {@link MenuActivity} class and 
 * loads a {@link PbnRotatingImageMenuFragment}.
 */
public class PbnRotatingImageMenuActivity extends MenuActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Passes the fragment to the base onCreate, so the base activity hosts a
		// PbnRotatingImageMenuFragment instead of its default.
		super.onCreate(savedInstanceState, new PbnRotatingImageMenuFragment());
	}
}
