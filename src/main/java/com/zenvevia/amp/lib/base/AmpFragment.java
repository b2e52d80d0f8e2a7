/*
 * Base Fragment for item screens. onCreate fills the image loader, header factory, header manager,
 * web client and navigation manager from the host activity's component, then reads the "Id"
 * argument and looks up the root item. The static setupBackground is shared with the list and
 * expandable-list fragments: it picks a colour from the fragment's arguments or the app settings
 * and, if the settings name a background image, loads it and draws it over the colour. The
 * four-argument onCreateView inflates a layout and applies that background.
 */
package com.zenvevia.amp.lib.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Base Fragment for item screens. Its arguments are the extras of the item's intent ("Id",
 * "Name" and the item's extra properties).
 */
public class AmpFragment extends Fragment {

	/**
	 * The default argument and setting keys passed to setupBackground; the list fragments pass the
	 * same two.
	 */
	public static final String BACKGROUND_IMAGE_ADS = "bgimagepath";
	public static final String BACKGROUND_COLOR_ADS = "backgroundcolor";

	@Inject
	protected ImageLoader imageLoader;

	@Inject
	protected Provider<ImageLoader> providerForImageLoader;

	@Inject
	protected HeaderFactory headerFactory;

	@Inject
	protected StaticHeaderManager staticHeaderManager;

	@Inject
	protected AmpWebViewClient webClient;

	@Inject
	protected NavigationManager navManager;

	protected int rootId;
	protected Item rootItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			rootId = getArguments().getInt("Id", 0);
		}
		// Only a positive id is looked up; with no "Id" argument, rootId is 0 and rootItem stays
		// null.
		if (rootId > 0) {
			rootItem = ItemManager.getItemForId(rootId);
		}
	}

	/**
	 * An overload of the platform onCreateView that subclasses call with their layout id. The view
	 * is inflated without attaching it to the container, then has its background set.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResId) {
		View view = inflater.inflate(layoutResId, container, false);
		setupBackground(view);
		return view;
	}

	public Item getRootItem() {
		return rootItem;
	}

	public int getRootId() {
		return rootId;
	}

	public void setupBackground(View view) {
		setupBackground(view, BACKGROUND_IMAGE_ADS, BACKGROUND_COLOR_ADS);
	}

	public void setupBackground(View view, String imageAdsKey, String colorKey) {
		setupBackground(view, getArguments(), imageLoader, imageAdsKey, colorKey);
	}

	/**
	 * The screen's own colour argument wins over the app-wide colour setting; a background image
	 * from the settings is drawn over either once it is loaded.
	 */
	static void setupBackground(final View view, Bundle arguments, ImageLoader imageLoader, String imageAdsKey, String colorKey) {
		// A null view is ignored, so callers may pass an unchecked result.
		if (view == null) {
			return;
		}
		// Null arguments count as no colour, which sends the lookup to the app setting.
		String color = arguments != null ? arguments.getString(colorKey) : null;
		if (Utils.isNullOrEmpty(color)) {
			// For example, an empty "backgroundcolor" argument falls back to the app's
			// "backgroundcolor" setting. If both are empty, the view keeps its current background.
			color = LibraryApplication.getAppDomainSetting(colorKey);
		}
		if (!Utils.isNullOrEmpty(color)) {
			// The colour string is turned into an int by ColorService.
			view.setBackgroundColor(ColorService.getColorInt(color));
		}
		// The image path is read only from the app settings, never from the arguments.
		String imagePath = LibraryApplication.getAppDomainSetting(imageAdsKey);
		if (!Utils.isNullOrEmpty(imagePath)) {
			// Loading is asynchronous, so the colour set above shows first. The image replaces it
			// only when loading completes.
			imageLoader.loadImage(imagePath, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
					// Runs when loading completes. It replaces the background, including any
					// colour set above, with the loaded bitmap.
					view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), loadedImage));
				}
			});
		}
	}

	/**
	 * Empty hook that subclasses can override to fill an info bar.
	 */
	public void setupInfoBar(View view) {
	}

	public void setupStaticHeader(ViewGroup layout, Item header) {
		// Index 0 puts the header view at the top of the layout, above the children already there.
		layout.addView(headerFactory.getHeaderView(getActivity(), layout, header), 0);
	}
}
