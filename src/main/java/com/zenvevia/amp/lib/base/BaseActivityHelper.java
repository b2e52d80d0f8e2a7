/*
 * Holds the action bar work the base activities hand off to it. onCreate sets the title,
 * onCreateOptionsMenu may add a search button, onOptionsItemSelected routes refresh, search and up
 * presses, and getMainIntent builds the intent for the home screen. It is built with one Activity
 * and keeps it. Its collaborators are injected into package-private fields, and the resume, pause
 * and weather-alert hooks have empty bodies here.
 */
package com.zenvevia.amp.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.sync.SyncNowHelper;
import com.zenvevia.amp.lib.weather.WeatherHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * Work shared by the base activities: the screen title, the up and search buttons and the way
 * back to the home screen.
 */
public class BaseActivityHelper {
	/**
	 * Offset from Menu.FIRST so the search item's id can be told apart from other item ids in
	 * onOptionsItemSelected.
	 */
	public static final int SEARCH_ID = Menu.FIRST + 101;

	@Inject
	WeatherHelper weatherHelper;

	@Inject
	ServiceManager serviceManager;

	@Inject
	MapController mapController;

	@Inject
	ImageLoader imageLoader;

	@Inject
	MessageManager messageManager;

	@Inject
	EventService eventService;

	@Inject
	NavigationManager navManager;

	@Inject
	Factory factory;

	private final Activity activity;

	/**
	 * The helper acts only on this activity; its injected fields are null until something injects
	 * it.
	 */
	public BaseActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate() {
		onCreate(null);
	}

	/**
	 * A null title leaves the activity's current title in place.
	 */
	public void onCreate(String title) {
		if (title != null) {
			activity.setTitle(title);
		}
	}

	/**
	 * Empty hook kept so that callers can invoke it at each resume.
	 */
	public void onResume() {
	}

	/**
	 * Empty hook kept so that callers can invoke it at each pause.
	 */
	public void onPause() {
	}

	public void startWeatherAlerts() {
	}

	public void stopWeatherAlerts() {
	}

	/**
	 * The application must be a LibraryApplication, or the cast throws ClassCastException.
	 */
	public Intent getMainIntent() {
		Intent intent = ((LibraryApplication) activity.getApplication()).getHomeActivity();
		// FLAG_ACTIVITY_CLEAR_TOP: if the home activity is already in the task, the activities
		// above it are closed instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Adds the search button when the app's IncludeSearchButton setting is on.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false tells the platform not to show the menu; AMPListActivity returns this
		// result unchanged, so with the setting off its menu is not displayed.
		if (!LibraryApplication.getAppDomainSettingBoolean("IncludeSearchButton", false)) {
			return false;
		}
		// Shown as an action only if there is room; otherwise the platform puts it in the overflow
		// menu.
		MenuItemCompat.setShowAsAction(menu.add(0, SEARCH_ID, 0, R.string.search).setIcon(android.R.drawable.ic_menu_search),
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh ids are handled here even though this helper never adds that item; it answers
		// for activities that add it themselves.
		if (item.getItemId() == MainActivity.REFRESH_ID) {
			SyncNowHelper.showSyncAlert(activity);
			return true;
		}
		if (item.getItemId() == SEARCH_ID) {
			// The search result is returned as is, so a refused search lets the caller fall back
			// to its own handling.
			return activity.onSearchRequested();
		}
		if (item.getItemId() == android.R.id.home) {
			// Up finishes this activity instead of starting a parent, so the user returns to
			// whatever screen is below it in the back stack.
			activity.finish();
			return true;
		}
		return false;
	}
}
