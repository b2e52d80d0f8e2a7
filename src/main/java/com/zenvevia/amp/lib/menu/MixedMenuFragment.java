package com.zenvevia.amp.lib.menu;

import android.os.Bundle;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;

import javax.inject.Inject;

/**
 * Menu whose rows mix items of several types; each row opens its item's own screen.
 */
public class MixedMenuFragment extends AbstractMenuFragment {

	@Inject
	protected NavigationManager navManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		// Injection runs first, so navManager is already set when the base onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
