/*
 * Maps each content item to the screen that shows it. getIntentForItem packs the item and its
 * properties into an intent that targets AmpFragmentActivity, unless the item type, menu type or
 * map type picks an Activity of its own. getFragment later reads the ItemType and menutype extras
 * of that intent back to choose and build the fragment. Three static tables keyed by lower-case
 * type hold these choices, the type lookups walk the item tree from the root items, and the click
 * handlers start the intent built for the clicked item.
 */
package com.zenvevia.amp.lib.nav;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsFragment;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailFragment;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.gallery.GalleryFragment;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.livestream3.LivestreamActivity3;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.NearestLocationFragment;
import com.zenvevia.amp.lib.map.ar.ArMapFragment;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity;
import com.zenvevia.amp.lib.media.ImageViewActivity;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment;
import com.zenvevia.amp.lib.menu.GridMenuFragment;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.menu.MixedMenuFragment;
import com.zenvevia.amp.lib.menu.RotatingImageMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuFragment;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileFragment;
import com.zenvevia.amp.lib.messaging.MessageInboxFragment;
import com.zenvevia.amp.lib.postcard.PostcardFragment;
import com.zenvevia.amp.lib.qrcode.QrCaptureActivity;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment;
import com.zenvevia.amp.lib.schedule.DailyTabsFragment;
import com.zenvevia.amp.lib.schedule.EventFragment;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.schedule.ScheduleFragment;
import com.zenvevia.amp.lib.score.ScorecardFragment;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.zenvevia.amp.lib.sn.twitter.TwitterFragment;
import com.zenvevia.amp.lib.subscriptions.SubscribeFragment;
import com.zenvevia.amp.lib.tour.TourFragment;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.UrlFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Turns items into the intents and fragments of their screens. Item screens are fragments shown
 * in an AmpFragmentActivity; a few item types have an Activity of their own.
 */
public class NavigationManagerImpl extends NavigationManager {
	private static final String TAG = "NavigationManagerImpl";

	/** Set by the challenge map when its objectives must be met in order. */
	public static boolean ObjectiveCompletionOrderingRequired = false;

	/**
	 * The types getItemTypes reports. "ar" has a fragment below but is not listed here, because
	 * getIntentForItem sets it as the ItemType of a map item whose mapType is "ar".
	 */
	private static final String[] itemTypes = {"menu", "mixedmenu", "myfavorites", "page", "url", "rssfeed", "schedule",
			"scheduleview", "myschedule", "dailytabs", "event", "map", "advancedgpsmap", "nearestlocationfinder", "location",
			"tour", "scorecard", "postcard", "friendfinder", "twitter", "profile", "messageinbox", "subscriptionmanager",
			"subscriptiontopic", "subscriptionschedule", "subscriptionrssfeed", "tutorial", "qrcodescanner", "livestreaming",
			"challenge", "challengeobjective", "media", "customcontentpointer"};

	private static final Map<String, Class<? extends Fragment>> fragments = new HashMap<String, Class<? extends Fragment>>();
	/**
	 * Keyed by the lower-case menutype of a "menu" item and consulted before the fragments table,
	 * so a menu with menutype "grid" gets GridMenuFragment rather than MenuFragment.
	 */
	private static final Map<String, Class<? extends Fragment>> menuFragments = new HashMap<String, Class<? extends Fragment>>();
	/**
	 * Item types whose screen is an Activity of its own; getIntentForItem retargets the intent to
	 * that class, and getFragment finds no fragment for any of them.
	 */
	private static final Map<String, Class<? extends Activity>> activities = new HashMap<String, Class<? extends Activity>>();

	static {
		fragments.put("menu", MenuFragment.class);
		fragments.put("mixedmenu", MixedMenuFragment.class);
		fragments.put("myfavorites", FavoritableMenuFragment.class);
		fragments.put("page", PageFragment.class);
		fragments.put("url", UrlFragment.class);
		fragments.put("rssfeed", LocalRssMenuFragment.class);
		fragments.put("schedule", ScheduleFragment.class);
		fragments.put("scheduleview", ScheduleFragment.class);
		fragments.put("myschedule", ScheduleFragment.class);
		fragments.put("dailytabs", DailyTabsFragment.class);
		fragments.put("event", EventFragment.class);
		fragments.put("map", GoogleMapFragment.class);
		fragments.put("advancedgpsmap", GoogleMapFragment.class);
		fragments.put("ar", ArMapFragment.class);
		fragments.put("nearestlocationfinder", NearestLocationFragment.class);
		fragments.put("tour", TourFragment.class);
		fragments.put("scorecard", ScorecardFragment.class);
		fragments.put("postcard", PostcardFragment.class);
		fragments.put("friendfinder", FriendFinderFragment.class);
		fragments.put("twitter", TwitterFragment.class);
		fragments.put("profile", PbnProfileFragment.class);
		fragments.put("messageinbox", MessageInboxFragment.class);
		fragments.put("subscriptionmanager", SubscribeFragment.class);
		fragments.put("subscriptiontopic", SubscribeFragment.class);
		fragments.put("subscriptionschedule", SubscribeFragment.class);
		fragments.put("subscriptionrssfeed", SubscribeFragment.class);
		fragments.put("challenge", ChallengeInstructionsFragment.class);
		fragments.put("challengeobjective", ChallengeObjectiveDetailFragment.class);

		menuFragments.put("grid", GridMenuFragment.class);
		menuFragments.put("accordion", AccordionMenuFragment.class);
		menuFragments.put("tile", StaggeredTileFragment.class);
		menuFragments.put("gallery", GalleryFragment.class);
		menuFragments.put("rotatingimage", RotatingImageMenuFragment.class);

		activities.put("location", LocationsActivity.class);
		activities.put("tutorial", TutorialActivity.class);
		activities.put("qrcodescanner", QrCaptureActivity.class);
		activities.put("livestreaming", LivestreamActivity3.class);
		activities.put("media", ImageViewActivity.class);
	}

	@Inject
	EventService eventService;

	@Inject
	BillingManager billingManager;

	@Inject
	HostProvider hostProvider;

	/**
	 * Only the most recent loading dialog is tracked; showLoadingDialog closes the previous one
	 * before opening a new one.
	 */
	private ProgressDialog loadingDialog;

	@Inject
	public NavigationManagerImpl() {
	}

	@Override
	public String[] getItemTypes() {
		return itemTypes;
	}

	@Override
	public Intent getIntentForItemId(int itemId) {
		Item item = ItemManager.getItemForId(itemId);
		// Returns null when no item has the id.
		return item == null ? null : getIntentForItem(item);
	}

	@Override
	public Intent getIntentForItem(int categoryReference) {
		return getIntentForItemId(categoryReference);
	}

	/**
	 * The intent carries "Name", "Id", "ItemType", "Content", the "Item" itself and every extra
	 * property of the item under its lower-case name; getFragment builds the screen's fragment from
	 * these extras.
	 */
	@Override
	public Intent getIntentForItem(Item item) {
		if (item == null) {
			Log.d(TAG, "no item to navigate to");
			return null;
		}
		// Lower-casing lets "Menu" and "menu" match the lower-case keys used here and in
		// getFragment; a null type becomes "", which matches no key, so the intent stays on
		// AmpFragmentActivity.
		String itemType = item.getItemType() == null ? "" : item.getItemType().toLowerCase();
		Intent intent = new Intent(LibraryApplication.context, AmpFragmentActivity.class);
		Map<String, String> props = item.getItemExtraProps();
		if (props != null) {
			for (Map.Entry<String, String> prop : props.entrySet()) {
				// Property names are lower-cased, so a property named "menuType" is read below as
				// "menutype" and one named "customContentId" as "customcontentid".
				intent.putExtra(prop.getKey().toLowerCase(), prop.getValue());
			}
		}
		intent.putExtra("Name", item.getName());
		intent.putExtra("Id", item.getId());
		intent.putExtra("ItemType", itemType);
		intent.putExtra("Content", item.getContent());
		intent.putExtra("Item", item);

		String menuType = intent.getStringExtra("menutype");
		// A menu whose menutype is "toggle", in any case, opens ToggleMenuActivity; every other
		// menu stays on AmpFragmentActivity and is resolved in getFragment.
		if (itemType.equals("menu") && "toggle".equalsIgnoreCase(menuType)) {
			intent.setClass(LibraryApplication.context, ToggleMenuActivity.class);
		} else if (itemType.equals("map") || itemType.equals("advancedgpsmap")) {
			// mapType is tested in order, so an "advancedgpsmap" item with mapType "Cartesian"
			// still opens TileMapActivity; with no mapType, an "advancedgpsmap" item goes to the
			// GPS map class, while a "map" item falls through to the challenge check.
			String mapType = getMapType(item);
			if ("cartesian".equalsIgnoreCase(mapType)) {
				intent.setClass(LibraryApplication.context, TileMapActivity.class);
			} else if (itemType.equals("advancedgpsmap") || "Gps".equalsIgnoreCase(mapType)) {
				intent = setGpsMapClass(intent);
			} else if ("ar".equalsIgnoreCase(mapType)) {
				// Overwriting ItemType with "ar" makes getFragment build ArMapFragment instead of
				// GoogleMapFragment.
				intent.putExtra("ItemType", "ar");
			} else if (!ItemManager.getChallengeMenuItem(item.getId()).isEmpty()) {
				// a challenge map: its children are the objectives, which the directions lead through
				intent.putExtra("LayoutId", R.layout.challenge_directions);
			}
		} else if (itemType.equals("nearestlocationfinder")) {
			// By default this keeps AmpFragmentActivity, where getFragment builds
			// NearestLocationFragment; subclasses can retarget it.
			setNearestLocationFinderClass(intent);
		} else if (itemType.equals("customcontentpointer")) {
			intent = setupCustomContentPointer(intent, intent.getStringExtra("customcontentid"));
		} else if (activities.containsKey(itemType)) {
			// Only types with no branch above reach this lookup; "location", for example, becomes
			// LocationsActivity.
			intent.setClass(LibraryApplication.context, activities.get(itemType));
		}
		return intent;
	}

	/**
	 * The fragment of the screen an intent of getIntentForItem shows, with the intent's extras as
	 * its arguments; null when the item's screen is an Activity of its own or unknown.
	 */
	@Override
	public Fragment getFragment(Intent intent) {
		// An intent from getIntentForItem always carries extras; an intent with none yields no
		// fragment.
		if (intent == null || intent.getExtras() == null) {
			return null;
		}
		String itemType = intent.getStringExtra("ItemType");
		Class<? extends Fragment> fragmentClass = null;
		String menuType = intent.getStringExtra("menutype");
		// With menutype "Accordion" this finds AccordionMenuFragment; an unknown menutype leaves
		// the class null, and the "menu" entry of the fragments table supplies MenuFragment.
		if ("menu".equals(itemType) && menuType != null) {
			fragmentClass = menuFragments.get(menuType.toLowerCase());
		}
		if (fragmentClass == null && itemType != null) {
			fragmentClass = fragments.get(itemType);
		}
		// Types that open an Activity of their own, such as "tutorial", end here, as do unknown
		// types.
		if (fragmentClass == null) {
			Log.d(TAG, "no fragment for item type " + itemType);
			return null;
		}
		try {
			// newInstance needs a public no-argument constructor; a failure is rethrown as an
			// unchecked IllegalStateException.
			Fragment fragment = fragmentClass.newInstance();
			// The arguments are a new Bundle filled from the intent's extras, so later changes to
			// the intent's own extras do not reach the fragment.
			fragment.setArguments(new Bundle(intent.getExtras()));
			return fragment;
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Intent getIntentForItemType(String itemType) {
		// Searches depth first, taking each root's subtree before the next root, and the first
		// match wins; returns null when no item has the type.
		for (Item item : ItemManager.getRootItems()) {
			Item found = findItemOfType(item, itemType);
			if (found != null) {
				return getIntentForItem(found);
			}
		}
		return null;
	}

	private Item findItemOfType(Item item, String itemType) {
		// The match ignores case, and an item with a null type never matches.
		if (itemType.equalsIgnoreCase(item.getItemType())) {
			return item;
		}
		List<Item> children = ItemManager.getMenuItems(item.getId());
		if (children != null) {
			for (Item child : children) {
				// Skipping a child whose id equals its parent's keeps an item that lists itself
				// among its children from recursing into itself.
				if (child.getId() != item.getId()) {
					Item found = findItemOfType(child, itemType);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	private int getIdForItemType(String itemType) {
		Intent intent = getIntentForItemType(itemType);
		// 0 stands for "no such item", so getIdForSchedule and getIdForSN return 0 when the tree
		// has no schedule or profile item.
		return intent == null ? 0 : intent.getIntExtra("Id", 0);
	}

	@Override
	public int getIdForSchedule() {
		return getIdForItemType("schedule");
	}

	@Override
	public int getIdForSN() {
		return getIdForItemType("profile");
	}

	@Override
	public String getMapType(Item item) {
		// Read from the item's own properties under the key "mapType", not from the lower-cased
		// intent extras.
		return item.getItemExtraProperty("mapType");
	}

	@Override
	public void handleItemClickAndLoadActivity(Activity activity, int pos, Item item) {
		// All the overloads funnel into the five-argument form, defaulting isTopLevel to false and
		// the extra bundle to null.
		handleItemClickAndLoadActivity(activity, pos, item, false, null);
	}

	@Override
	public void handleItemClickAndLoadActivity(Activity activity, int pos, Item item, Bundle originalBundle) {
		handleItemClickAndLoadActivity(activity, pos, item, false, originalBundle);
	}

	@Override
	public void handleItemClickAndLoadActivity(Activity activity, int pos, Item item, boolean isTopLevel) {
		handleItemClickAndLoadActivity(activity, pos, item, isTopLevel, null);
	}

	@Override
	public void handleItemClickAndLoadActivity(Activity activity, int pos, Item item, boolean isTopLevel, Bundle bundleExtra) {
		// loadActivityHelper can be overridden; by default it returns null for a null item, and
		// then nothing is started.
		Intent intent = loadActivityHelper(activity, pos, item);
		if (intent == null) {
			return;
		}
		if (bundleExtra != null) {
			// Added after the item's extras, so a key in bundleExtra, such as "Name", replaces the
			// item's value under the same key.
			intent.putExtras(bundleExtra);
		}
		if (isTopLevel) {
			intent.putExtra("IsTopLevel", true);
		}
		activity.startActivity(intent);
	}

	@Override
	public Intent loadActivityHelper(Activity activity, int pos, Item clickedItem) {
		return getIntentForItem(clickedItem);
	}

	@Override
	public void showLoadingDialog(String loadingTitle, Activity activity) {
		// Closing the old dialog first means no dialog is left on screen without a reference to
		// it.
		hideLoadingDialog();
		loadingDialog = ProgressDialog.show(activity, loadingTitle, null, true);
	}

	@Override
	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The reference is cleared even when the dialog was already gone, so a second call does
		// nothing.
		loadingDialog = null;
	}

	@Override
	public Intent setGpsMapClass(Intent intent) {
		intent.setClass(LibraryApplication.context, getMapClass());
		return intent;
	}

	@Override
	public Intent getIntentForGpsMapButton(int categoryReference) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Intent getCachedMapsIntent() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void getSpreoIntent(Activity mContext, String spreoToken) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Intent getScheduleForCategory(Item item, int categoryReference, boolean shouldClearTop, Calendar headerDate, int titleTabPlacement) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Intent getSubScheduleIntentForItem(Item item, int backgroundColor, boolean shouldClearTop, Calendar selectedDate) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Hook for content pointers the app knows; the framework knows none, so the item shows as it
	 * is.
	 */
	public Intent setupCustomContentPointer(Intent intent, String customContentId) {
		return intent;
	}

	protected void setNearestLocationFinderClass(Intent intent) {
		intent.setClass(LibraryApplication.context, AmpFragmentActivity.class);
	}

	/**
	 * The class that GPS maps open in; by default it is AmpFragmentActivity, where getFragment
	 * builds GoogleMapFragment.
	 */
	protected Class<? extends Activity> getMapClass() {
		return AmpFragmentActivity.class;
	}
}
