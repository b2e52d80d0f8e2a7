/*
 * Base list screen for menu items. onCreate injects the fragment through the activity's component
 * before the parent's onCreate runs, and onCreateView inflates the menu layout and hands it to
 * MenuManager. onActivityCreated starts LoadMenuTask, which fetches the items on a background
 * thread, then on the main thread stores them, builds the adapter, runs the click hook and shows
 * the list. Subclasses change what is listed through populateMenuItems and how it is shown through
 * setupListAdapter. A row click sends the item at that position to the navigation manager.
 */
package com.zenvevia.amp.lib.menu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of the menu screens: loads the child items of the root item in the background and shows
 * them in the list, a click opening the item's screen.
 */
public abstract class AbstractMenuFragment extends AmpListFragment {

	@Inject
	protected MenuAdapter adapter;

	@Inject
	protected MenuManager menuManager;

	@Inject
	protected HeaderFactory headerFactory;

	@Inject
	protected StaticHeaderManager staticHeaderManager;

	protected LinearLayout dailyTabsLL;
	/**
	 * Empty until the load finishes, then replaced as a whole; getMenuItems returns this live
	 * reference.
	 */
	private List<Item> menuItems = new ArrayList<Item>();
	/**
	 * Set once when the load is delivered and never cleared; it stays false if the fragment was
	 * detached before delivery.
	 */
	private boolean finishedLoading;

	/**
	 * The activity must implement HasActivityComponent, or the cast throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater, container, savedInstanceState, R.layout.menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResId) {
		View view = super.onCreateView(inflater, container, savedInstanceState, layoutResId);
		dailyTabsLL = (LinearLayout) view.findViewById(R.id.menu_holder);
		menuManager.init(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new LoadMenuTask().execute();
	}

	public List<Item> populateMenuItems(int id) {
		// An id above zero lists that item's children; zero or a negative id lists the root items.
		return id > 0 ? ItemManager.getMenuItems(id) : ItemManager.getRootItems();
	}

	public void setupListAdapter() {
		adapter.init(getActivity(), getRootItem(), menuItems, MenuAdapter.MenuType.ITEM);
		setListAdapter(adapter);
	}

	public void setupOnItemClickListener() {
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		handleItemClick(id, position);
	}

	public void handleItemClick(long id, int position) {
		// position indexes menuItems directly, so the adapter must show those items in the same
		// order.
		navManager.handleItemClickAndLoadActivity(getActivity(), position, menuItems.get(position));
	}

	public List<Item> getMenuItems() {
		return menuItems;
	}

	public boolean isFinishedLoading() {
		return finishedLoading;
	}

	public MenuManager getMenuManager() {
		return menuManager;
	}

	public MenuAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MenuAdapter adapter) {
		this.adapter = adapter;
	}

	public int getMapId() {
		return LocationInfoManager.getMapId();
	}

	/**
	 * Reads the menu rows off the main thread, then hands them to the list.
	 */
	private class LoadMenuTask extends AsyncTask<Void, Void, List<Item>> {
		@Override
		protected List<Item> doInBackground(Void... params) {
			// Runs off the main thread, so overrides of populateMenuItems must not touch views.
			return populateMenuItems(rootId);
		}

		@Override
		protected void onPostExecute(List<Item> items) {
			if (getActivity() == null) {
				return;
			}
			menuItems = items != null ? items : new ArrayList<Item>();
			finishedLoading = true;
			setupListAdapter();
			setupOnItemClickListener();
			menuManager.setListShown(true);
		}
	}
}
