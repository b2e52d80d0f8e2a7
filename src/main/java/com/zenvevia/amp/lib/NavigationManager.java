package com.zenvevia.amp.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvevia.amp.lib.item.Item;

import java.util.Calendar;

/**
 * Application-specific navigation. Subclasses map items, ids and item types to intents and
 * fragments. LibraryApplication uses getIntentForItem and getIdForSN when it chooses the home
 * screen.
 */
public abstract class NavigationManager {

	public NavigationManager() {
	}

	/**
	 * Handles a click on an item and loads the matching activity.
	 * @param activity
	 * @param pos
	 * @param item
	 * @param originalBundle
	 */
	public abstract void handleItemClickAndLoadActivity(Activity activity, int pos, Item item, Bundle originalBundle);

	/**
	 * Variant without the Bundle parameter.
	 * @param activity
	 * @param pos
	 * @param item
	 */
	public abstract void handleItemClickAndLoadActivity(Activity activity, int pos, Item item);

	/**
	 * @param activity
	 * @param pos
	 * @param item
	 * @param isTopLevel
	 */
	public abstract void handleItemClickAndLoadActivity(Activity activity, int pos, Item item, boolean isTopLevel);

	/**
	 * @param activity
	 * @param pos
	 * @param item
	 * @param isTopLevel
	 * @param bundleExtra
	 */
	public abstract void handleItemClickAndLoadActivity(Activity activity, int pos, Item item, boolean isTopLevel, Bundle bundleExtra);

	/**
	 * @param mContext
	 * @param spreoToken
	 */
	public abstract void getSpreoIntent(Activity mContext, String spreoToken);

	/**
	 * Gets the schedule Intent for the given category item.
	 *
	 * @param item
	 *            - The given item.
	 * @param categoryReference
	 *            - The category id.
	 * @param shouldClearTop
	 *            - Should define if other activity instances need to be
	 *            cleared, or kept when ready.
	 * @param headerDate
	 * @param titleTabPlacement
	 * @return Intent for the given item
	 */
	public abstract Intent getScheduleForCategory(Item item,
                                                  int categoryReference, boolean shouldClearTop,
                                                  Calendar headerDate, int titleTabPlacement);

	/**
	 * Gets the Intent for a map button holder on the top of a google map.
	 *
	 * @param categoryReference
	 *            - The item id (reference) of the category element.
	 * @return Intent for the google map of the specified location/floor/venue.
	 */
	public abstract Intent getIntentForGpsMapButton(int categoryReference);

	/**
	 * Sets up the generic mapActivity with the appropriately named class.
	 * @param intent
	 */
	public abstract Intent setGpsMapClass(Intent intent);

	/**
	 * Gets the intent for the item with the given category reference.
	 *
	 * @param categoryReference
	 *            - The id reference of the category.
	 * @return Intent for the given item
	 */
	public abstract Intent getIntentForItem(int categoryReference);

	/**
	 * Gets the intent for a menu item.
	 *
	 * @param item
	 *            The menu item.
	 * @return Returns intent for the menu item.
	 */
	public abstract Intent getIntentForItem(Item item);

	/**
	 * @param itemId - id of the item to get intent for
	 */
	public abstract Intent getIntentForItemId(int itemId);

	/**
	 * Get an array of all the itemTypes supported by this Application Domain.
	 * @return array of unique itemTypes.
	 */
	public abstract String[] getItemTypes();
	
	/**
	 * Gets the sub schedule Intent for the given item.
	 */
	public abstract Intent getSubScheduleIntentForItem(Item item,
			int backgroundColor, boolean shouldClearTop, Calendar selectedDate);

	/**
	 * Sets up the generic Intent for the clicked item.
	 * Returns the intent in case we need to get additional data to it before sending 
	 * it off.
	 * 
	 * @param activity
	 * @param pos
	 * @param clickedItem
	 */
	public abstract Intent loadActivityHelper(Activity activity, int pos, Item clickedItem);


	/**
	 * @param loadingTitle
	 * @param activity
	 */
	public abstract void showLoadingDialog(final String loadingTitle, final Activity activity);

	public abstract void hideLoadingDialog();

	/**
	 * @param item
	 */
	public abstract String getMapType(Item item);

	public abstract Intent getCachedMapsIntent();

	/**
	 * returns the constant for the schedule itemId.
	 */
	public abstract int getIdForSchedule();
	/**
	 * LibraryApplication calls this while choosing the home screen and ignores the return value.
	 */
	public abstract int getIdForSN();

	/**
	 * @param itemType
	 */
	public abstract Intent getIntentForItemType(String itemType);


	/**
	 * Builds the fragment to show for an intent that an implementation produced earlier.
	 */
	public abstract Fragment getFragment(Intent intent);

}
