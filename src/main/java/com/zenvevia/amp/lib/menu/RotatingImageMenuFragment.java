/*
 * Builds a menu of image buttons under a header image, in place of a list. onCreateView inflates
 * the layout through the superclass, loads the root item's image into the header and keeps the
 * root view. setupListAdapter later fills that root view with at most ten buttons, and each button
 * opens its item through navManager.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.PxConverter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import javax.inject.Inject;

/**
 * Menu of image buttons under a header image; the first rows fill the left column and the rest
 * the right one.
 */
public class RotatingImageMenuFragment extends AbstractMenuFragment {

	/**
	 * Buttons per column; the most items shown is twice this, so 10.
	 */
	private static final int COLUMN_ITEM_COUNT = 5;

	@Inject
	ImageLoader imageLoader;

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		// Injection runs before the superclass onCreate, so imageLoader is already set while that
		// runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater, container, savedInstanceState, R.layout.rotating_image_menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResId) {
		rootView = super.onCreateView(inflater, container, savedInstanceState, layoutResId);
		ImageView header = (ImageView) rootView.findViewById(R.id.header_image);
		// The header keeps whatever the layout gives it unless the view, the root item and the
		// item's image URL all exist.
		if (header != null && getRootItem() != null && getRootItem().getImageUrl() != null) {
			imageLoader.displayImage(getRootItem().getImageUrl(), header);
		}
		return rootView;
	}

	@Override
	public void setupListAdapter() {
		setupMenuButtons(rootView);
	}

	public int getMaxMenuItemCount() {
		return 2 * COLUMN_ITEM_COUNT;
	}

	public int getMenuIconWidthDefault() {
		return 64;
	}

	public int getImageRotationSecondsDefault() {
		return 5;
	}

	public int getHeaderImageWidthDefault() {
		return 320;
	}

	protected void setupMenuButtons(View rootView) {
		LinearLayout left = (LinearLayout) rootView.findViewById(R.id.left_button_area);
		LinearLayout right = (LinearLayout) rootView.findViewById(R.id.right_button_area);
		// Both columns are emptied first, so a second call rebuilds the buttons instead of adding
		// a second set.
		left.removeAllViews();
		right.removeAllViews();
		// The width is read from this menu's "menuiconwidth" setting in dp, with a default of 64.
		// It is converted to pixels because layout params take pixels.
		int iconWidth = (int) PxConverter.convertDpToPixel(
				SettingsManager.getIntegerSetting(rootId, "menuiconwidth", getMenuIconWidthDefault()));
		List<Item> items = getMenuItems();
		// Stops at the smaller of the item count and ten. With 12 items, items 0 to 4 go to the
		// left column, 5 to 9 to the right, and the last two are not shown.
		for (int i = 0; i < items.size() && i < getMaxMenuItemCount(); i++) {
			final Item item = items.get(i);
			View button = LayoutInflater.from(getActivity()).inflate(R.layout.cell_menu_button, null);
			((TextView) button.findViewById(R.id.name)).setText(item.getName());
			ImageView icon = (ImageView) button.findViewById(R.id.image);
			icon.getLayoutParams().width = iconWidth;
			if (item.getImageUrl() != null) {
				imageLoader.displayImage(item.getImageUrl(), icon);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navManager.handleItemClickAndLoadActivity(getActivity(), 0, item);
				}
			});
			(i < COLUMN_ITEM_COUNT ? left : right).addView(button);
		}
	}
}
