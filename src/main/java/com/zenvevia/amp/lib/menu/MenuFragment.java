/*
 * List of a menu item's children. It injects its own navManager through the activity's component
 * before the parent's onCreate, and binds the list to getAdapter(), so an adapter swapped in with
 * setAdapter is the one that is shown.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Bundle;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;

import javax.inject.Inject;

/**
 * List of the child items of a menu item.
 */
public class MenuFragment extends AbstractMenuFragment {

	@Inject
	protected NavigationManager navManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupListAdapter() {
		getAdapter().init(getActivity(), getRootItem(), getMenuItems(), MenuAdapter.MenuType.ITEM);
		setListAdapter();
	}

	public void setListAdapter() {
		setListAdapter(getAdapter());
	}
}
