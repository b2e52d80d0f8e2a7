package com.zenvevia.amp.lib.home;

import android.os.Bundle;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.menu.MenuFragment;

import javax.inject.Inject;

/**
 * Home screen of the "sublevel" navigation style: the root items as a menu, each opening its own
 * screen.
 */
public class HomeActivity extends AMPActivity {

	@Inject
	NavigationManager navManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, and navManager can be used from here on.
		getComponent().inject(this);
		setContentView(R.layout.home);
		setTitle(R.string.app_name);
		// Only on a fresh start. After recreation the fragment manager restores the menu, and
		// adding it again would stack a second one.
		if (savedInstanceState == null) {
			MenuFragment menu = new MenuFragment();
			menu.setArguments(new Bundle());
			getSupportFragmentManager().beginTransaction().add(R.id.layout, menu).commit();
		}
	}
}
