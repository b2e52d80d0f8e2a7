/*
 * Shows a menu as a grid of tiles. After injection, onCreateView gives the injected adapter to the
 * grid with no items yet. It then loads the root item's menu items on a background thread. On the
 * main thread, it passes them with the root item to the adapter's init, which refreshes the grid.
 * A tap opens the tapped item through navManager.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Menu shown as tiles.
 */
public class StaggeredTileFragment extends AmpFragment {

	@Inject
	MenuManager menuManager;

	@Inject
	StaggeredTileAdapter staggeredTileAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The injected fields are set only after the superclass onCreate returns.
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateView(inflater, container, savedInstanceState, R.layout.grid_menu);
		GridView grid = (GridView) view.findViewById(R.id.grid);
		grid.setAdapter(staggeredTileAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Both the position and the item come from the adapter, so they match the tile the
				// grid showed.
				navManager.handleItemClickAndLoadActivity(getActivity(), position, staggeredTileAdapter.getItem(position));
			}
		});
		new AsyncTask<Void, Void, List<Item>>() {
			@Override
			protected List<Item> doInBackground(Void... params) {
				return ItemManager.getMenuItems(rootId);
			}

			@Override
			protected void onPostExecute(List<Item> items) {
				staggeredTileAdapter.init(rootItem, items);
			}
		}.execute();
		return view;
	}
}
