/*
 * Base expandable-list Fragment for item screens. onCreate fills the billing manager, image
 * loader, header manager and navigation manager from the host activity's component, reads the "Id"
 * argument and looks up the root item through setupRootItem. The four-argument onCreateView
 * inflates a given layout and paints its background through AmpFragment's shared static routine,
 * using this fragment's arguments. Injection must happen in onCreate before any of those fields is
 * used.
 */
package com.zenvevia.amp.lib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Base expandable list Fragment for item screens. Its arguments are the extras of the item's intent.
 */
public class AmpExpandableListFragment extends Fragment {

	@Inject
	protected BillingManager billingManager;

	@Inject
	protected ImageLoader imageLoader;

	@Inject
	public Provider<ImageLoader> providerForImageLoader;

	@Inject
	protected StaticHeaderManager staticHeaderManager;

	@Inject
	protected NavigationManager navManager;

	protected int rootId;
	protected Item rootItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		// Injection comes before super.onCreate; the host activity must implement
		// HasActivityComponent, or the cast throws ClassCastException.
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// With no arguments or no "Id" key, rootId stays 0 and no root item is looked up.
			rootId = getArguments().getInt("Id", 0);
		}
		setupRootItem();
	}

	/**
	 * Only positive ids are looked up, so for 0 or a negative id rootItem stays null. Being
	 * protected, it can be overridden to find the root another way.
	 */
	protected void setupRootItem() {
		if (rootId > 0) {
			rootItem = ItemManager.getItemForId(rootId);
		}
	}

	/**
	 * An overload, not an override, of the platform onCreateView. Subclasses pass their layout id.
	 * attachToRoot is false, so the view is returned unattached for the caller to place.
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
		setupBackground(view, AmpFragment.BACKGROUND_IMAGE_ADS, AmpFragment.BACKGROUND_COLOR_ADS);
	}

	public void setupBackground(View view, String imageAdsKey, String colorKey) {
		AmpFragment.setupBackground(view, getArguments(), imageLoader, imageAdsKey, colorKey);
	}
}
