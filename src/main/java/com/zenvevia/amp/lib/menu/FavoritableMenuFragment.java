/*
 * Menu screen that lists only those children of the root item that ItemManager marks as
 * favourites. onCreate injects the fragment, runs the parent chain and then swaps in the injected
 * FavoritableMenuAdapter. The parent classes' shared load-and-show flow then fills that adapter
 * through setupListAdapter.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.os.Bundle;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * "My favorites": the items of the app the user marked as favourites.
 */
public class FavoritableMenuFragment extends MenuFragment {

	@Inject
	FavoritableMenuAdapter favoritableMenuAdapter;

	@Inject
	protected NavigationManager navManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
		// This line follows super.onCreate, so the injection done by the parent onCreate methods
		// runs before the adapter is swapped.
		setAdapter(favoritableMenuAdapter);
	}

	@Override
	public List<Item> populateMenuItems(int id) {
		List<Item> favorites = new ArrayList<Item>();
		// Runs on the loader's background thread. Unlike the parent, an id of zero or below is not
		// mapped to the root items.
		for (Item item : ItemManager.getMenuItems(id)) {
			if (ItemManager.itemIsFavorite(item.getId())) {
				favorites.add(item);
			}
		}
		return favorites;
	}

	@Override
	public void setupListAdapter() {
		getAdapter().init(getActivity(), getRootItem(), getMenuItems(), MenuAdapter.MenuType.ITEM);
		setListAdapter();
	}

	/**
	 * Menu rows with the favourite toggle.
	 */
	public static class FavoritableMenuAdapter extends MenuAdapter {

		@Inject
		ImageLoader imageLoader;

		@Inject
		public FavoritableMenuAdapter(Activity activity) {
			super(activity);
		}
	}
}
