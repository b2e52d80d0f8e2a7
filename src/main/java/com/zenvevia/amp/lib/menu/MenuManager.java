/*
 * Toggles a menu screen between its progress view and its list view. init must supply the root
 * view first, because until then setListShown does nothing.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.view.View;

import com.zenvevia.amp.lib.R;

import javax.inject.Inject;

/**
 * Switches a menu screen between its loading indicator and its content.
 */
public class MenuManager {

	@Inject
	StaticHeaderManager staticHeaderManager;

	private final Activity activity;
	private View rootView;

	public MenuManager(Activity activity) {
		this.activity = activity;
	}

	public void init(View rootView) {
		this.rootView = rootView;
	}

	public void setListShown(boolean shown) {
		if (rootView == null) {
			return;
		}
		View progress = rootView.findViewById(R.id.progress);
		View content = rootView.findViewById(android.R.id.list);
		// Either view may be missing from the layout, and only the ones found are changed. Each is
		// set to the opposite visibility of the other.
		if (progress != null) {
			progress.setVisibility(shown ? View.GONE : View.VISIBLE);
		}
		if (content != null) {
			content.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}
}
