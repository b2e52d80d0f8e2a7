/*
 * Base adapter for tile grids. init gives it the root item and the list of items and refreshes the
 * grid. getView shows each item in a grid cell with its name, and its image when it has one.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.item.Item;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Tiles of a tile menu: the item's image with its name over it.
 */
public abstract class AbstractTileAdapter extends AmpAdapter {

	@Inject
	BillingManager billingManager;

	/**
	 * Starts empty, so getCount returns 0 before init. init then keeps the caller's list object
	 * itself, not a copy.
	 */
	private List<Item> items = new ArrayList<Item>();

	public AbstractTileAdapter(Activity activity) {
		super(activity);
	}

	public void init(Item rootItem, List<Item> items) {
		super.init(rootItem);
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the position, not the item, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.cell_grid, parent, false);
		}
		Item item = items.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		if (item.getImageUrl() != null) {
			ImageLoader.getInstance().displayImage(item.getImageUrl(), image);
		} else {
			// A recycled cell may still be loading or showing another item's image. The pending
			// load is cancelled and the image cleared so that image does not appear on this item.
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageDrawable(null);
		}
		return convertView;
	}
}
