/*
 * Map activity for exploring parks. Its lifecycle helper is an ExploreMapLifecycleHelper, it adds
 * a single "View List" action to the options menu, and it passes option selections to that helper.
 */
package com.zenvevia.amp.pbn.explore;

import android.view.Menu;
import android.view.MenuItem;

import com.zenvevia.amp.lib.map.gps_map.KindleMapActivity;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;

public class KindleExploreParksMapActivity extends KindleMapActivity
{

	private static final int ACTION_OPTION_TOGGLE_LIST_VIEW = Menu.FIRST;

    @Override
    public MapLifecycleHelper getMapLifecycleHelper() {
		return mapLifecycleHelper;
	}
	/**
	 * Created with the activity; both menu methods cast getMapLifecycleHelper() back to
	 * ExploreMapLifecycleHelper, so an override returning another type would throw
	 * ClassCastException.
	 */
	ExploreMapLifecycleHelper mapLifecycleHelper = new ExploreMapLifecycleHelper();



	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// drop the base activity's menu item with id 106
		menu.removeItem(106);
		final int icon_id = ((ExploreMapLifecycleHelper) getMapLifecycleHelper()).getIconId();

		// With an icon id of 0 no action is added, and returning false tells Android not to show
		// the menu.
		if(icon_id == 0)
		{
			return false;
		}
		menu.add(Menu.NONE, ACTION_OPTION_TOGGLE_LIST_VIEW, Menu.FIRST, "View List").setIcon(getResources().getDrawable(icon_id)).setShowAsAction(2);

		return true;


	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// the helper handles the list view toggle
		((ExploreMapLifecycleHelper) getMapLifecycleHelper()).onOptionsItemSelected();

	   // Every selection goes to the helper whatever its item; returning false lets normal menu
	   // processing continue.
	   return false;
	}
}
