/*
 * Shows a menu as a grid. onCreateView inflates the grid layout, binds the injected
 * ImageMenuAdapter while it is still empty, and routes cell clicks to the navigation manager. It
 * also starts a background load of the children for rootId, which fills the adapter on the main
 * thread. A new load starts every time the view is created.
 */
package com.zenvevia.amp.lib.menu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Menu shown as a grid of item images.
 */
public class GridMenuFragment extends AmpFragment {

	@Inject
	ImageMenuAdapter imageMenuAdapter;

	@Inject
	BillingManager billingManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection follows super.onCreate here, so injected fields are not yet set while the
		// parent's onCreate runs.
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateView(inflater, container, savedInstanceState, R.layout.grid_menu);
		final GridView grid = (GridView) view.findViewById(R.id.grid);
		grid.setAdapter(imageMenuAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position indexes the list most recently passed to the adapter's init.
				navManager.handleItemClickAndLoadActivity(getActivity(), position, imageMenuAdapter.getItem(position));
			}
		});
		new AsyncTask<Void, Void, List<Item>>() {
			@Override
			protected List<Item> doInBackground(Void... params) {
				return ItemManager.getMenuItems(rootId);
			}

			@Override
			protected void onPostExecute(List<Item> items) {
				// Delivered on the main thread; the adapter replaces its list and redraws.
				imageMenuAdapter.init(rootItem, items);
			}
		}.execute();
		return view;
	}
}
