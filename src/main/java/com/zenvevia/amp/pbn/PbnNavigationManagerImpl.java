/*
 * Chooses which activity an intent opens for app items, map buttons and custom content ids,
 * adjusting the intents the base navigation manager builds. getIntentForItem first swaps a
 * location item for the item its location maps to. It then lets the base class build the intent
 * and retargets it from the item's explore property, its lowercased name or its parent's name. The
 * map methods open a Google Maps activity when com.google.android.maps.MapActivity can be loaded
 * and a Kindle activity when it cannot, and they read map settings from the main database while
 * holding its lock.
 */
package com.zenvevia.amp.pbn;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.debug.MyLog;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.menu.MenuActivity;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sn.ProfilePostModActivity;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.pbn.explore.ExploreByRegionMenuActivity;
import com.zenvevia.amp.pbn.explore.ExploreLocationsListActivity;
import com.zenvevia.amp.pbn.explore.ExploreParksMenuActivity;
import com.zenvevia.amp.pbn.explore.ExploreSubmenuActivity;
import com.zenvevia.amp.pbn.fw.HuntingTimesActivity;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.cached.DefaultCachedMapsActivity;
import com.zenvevia.amp.pbn.map.gps_map.PbnGoogleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMenuActivity;
import com.zenvevia.amp.pbn.menu.PbnRotatingImageMenuActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PbnNavigationManagerImpl extends NavigationManagerImpl
{
	@Inject
	public PbnNavigationManagerImpl()
	{
	}
	
	private static final String TAG = "PbnNavigationManagerImpl";
	/**
	 * Key read as an item extra property in getIntentForItem and as a string intent extra in
	 * setNearestLocationFinderClass; only a value that parses as true turns explore on.
	 */
	public static final String EXPLORE_MENU_ITEM_IEP = "explore";
	/**
	 * These names are matched as substrings of the lowercased item name, so they must stay
	 * lowercase; for example "Parks By Region" becomes "parks by region", which contains "by
	 * region".
	 */
	public static final String ITEM_NAME_PARKS_BY_ACTIVITY = "by activity";
	public static final String ITEM_NAME_BY_PARK_LIST = "by parks";
	public static final String ITEM_NAME_BY_PARK_NAME = "name";
	public static final String ITEM_NAME_PARKS_TOP_TEN_NATIONAL = "top 10 national parks";
	public static final String ITEM_NAME_PARKS_BY_REGION = "by region";
	public static final String ITEM_NAME_PARKS_BY_STATE = "by state";

	private static String[] extraItemTypes = {"map","nearestlocationfinder","tour","menu","rssfeed","scorecard","keywordgroup","postcard","myschedule","schedule","scheduleview","location","page","event","form","twitter","url","media","header","profile","friendfinder","survey","weather","accessopurchasemenu","accessopurchaselookup","pointofinterest","loginscreen","membercard","search","qrcodescanner"
														,"settings","applaunch","customcontentpointer", "tutorial","messageinbox", "userdatacollection", "subscriptionmanager", "subscriptiontopic", "subscriptionschedule", "subscriptionrssfeed", "livestreaming", "banner", "challenge", "challengeobjective", "advancedgpsmap", "rotatingimage"};

	@Override
	public String[] getItemTypes()
	{
		return super.getItemTypes();
	}

	@Override
	public Intent getIntentForItem(Item item)
	{
		Log.d(TAG, "PBN NAV MANAGER");
		// A location item is replaced by the item its location maps to; a mapping of 0 means there
		// is none, so a toast is shown and null is returned, which callers must handle.
		if(!Utils.isNullOrEmpty(item.getItemType()) && item.getItemType().equalsIgnoreCase("location"))
		{
			int itemId = LocationInfoManager.getItemIdForLocation(item.getId());
			if(itemId == 0)
			{
				new ToastAsyncTask().execute(LibraryApplication.context.getResources().getString(R.string.page_not_found));
				return null;
			}
			item = ItemManager.getItemForId(itemId);
		}

		Intent intent = super.getIntentForItem(item);

		// Boolean.valueOf is true only for "true" in any case, so a missing or other value sends
		// the item to the non-explore checks.
		String exploreIep = item.getItemExtraProperty(EXPLORE_MENU_ITEM_IEP);
		boolean explore = false;
		if(exploreIep!=null)
			explore = Boolean.valueOf(exploreIep).booleanValue();
		


		Item parentItem = ItemManager.getItemForId( item.getParentId());
		if(explore)
		{
			String itemName = item.getName().toLowerCase();
			// Explore items named by parks or name keep the intent the base class built; by
			// activity opens the explore submenu, whose rows open the parks with that activity.
			if(!itemName.contains(ITEM_NAME_PARKS_BY_ACTIVITY) && !itemName.toLowerCase().contains(ITEM_NAME_BY_PARK_LIST) && !itemName.toLowerCase().contains(ITEM_NAME_BY_PARK_NAME))
			{
				// Example: an explore item named "Parks by Region" of any type but
				// nearestlocationfinder passes the exclusions above and opens
				// ExploreByRegionMenuActivity.
				if(item.getItemType().equalsIgnoreCase("nearestlocationfinder"))
				{
					intent.setClass(LibraryApplication.context, getExploreMapClass());
					intent.putExtra("LayoutId", R.layout.explore_gps_map);
				}
				else if(itemName.toLowerCase().contains(ITEM_NAME_PARKS_BY_REGION))
				{
					intent.setClass(LibraryApplication.context, ExploreByRegionMenuActivity.class);
				}
				else if(itemName.toLowerCase().contains(ITEM_NAME_PARKS_BY_STATE))
				{
					// Children of this menu whose parent name contains "by state" are sent to the
					// locations list by the parent check below, unless they are explore items
					// themselves.
					intent.setClass(LibraryApplication.context, MenuActivity.class);
				}
				else
				{
					intent.setClass(LibraryApplication.context, ExploreLocationsListActivity.class);
				}
			}
			else if(itemName.contains(ITEM_NAME_PARKS_BY_ACTIVITY))
			{
				intent.setClass(LibraryApplication.context, ExploreSubmenuActivity.class);
			}
		}
		else if(item.getName().toLowerCase().contains(ITEM_NAME_PARKS_TOP_TEN_NATIONAL))
		{
			intent.setClass(LibraryApplication.context, ExploreLocationsListActivity.class);
		}
		// items under a 'by state' menu open the locations list
		else if(parentItem != null &&
				parentItem.getName() != null &&
				parentItem.getName().toLowerCase().contains(ITEM_NAME_PARKS_BY_STATE))
		{
			intent.setClass(LibraryApplication.context, ExploreLocationsListActivity.class);
		}
		else
		{
			// Other items keep the base intent unless the base class set a menutype extra of
			// rotatingimage, which swaps in the app's rotating image menu.
			String menuType = intent.getStringExtra("menutype");
			if(menuType!=null)
			{
				if(menuType.equalsIgnoreCase("rotatingimage"))
				{
					intent.setClass(LibraryApplication.context, PbnRotatingImageMenuActivity.class);
				}
			}
		}

		return intent;
	}


	@Override
	public Intent getIntentForGpsMapButton(int itemId)
	{
		// The button always opens the advanced map item; the id passed in is converted to a
		// location id, and a value above 0 selects whose stored settings the map is centered on.
		int mapId = LocationInfoManager.getAdvancedMapId();
		Intent intent = getIntentForItem(ItemManager.getItemForId(mapId));
		MyLog.d(TAG, "root id:"+itemId);
		itemId = LocationInfoManager.getLocationIdForId(itemId);
		MyLog.d(TAG,"location id: "+itemId);
		intent.putExtra("parkId", itemId);
		if(itemId > 0)
		{
			DatabaseService db = DatabaseManager.getMainDatabase();
			try
			{
				// The lock covers all four reads and is released in finally, so a
				// NumberFormatException from a non-numeric setting still unlocks the database
				// before it propagates.
				db.lock();
				String latSetting = db.getItemExtraProperty(itemId, "latsetting");
				String lonSetting = db.getItemExtraProperty(itemId, "lonsetting");
				MyLog.d(TAG, "setting center:" + latSetting + "," + lonSetting);
				String spanSetting = db.getItemExtraProperty(itemId, "spansetting");
				String radiusSetting = db.getItemExtraProperty(itemId, "radiussetting");
				// The center is set only when both coordinates exist; the single span value fills
				// both the latitude and longitude ranges as well as span.
				if ((latSetting != null) && (lonSetting != null))
				{
					intent.putExtra("centerLat", Double.parseDouble(latSetting));
					intent.putExtra("centerLon", Double.parseDouble(lonSetting));
				}
				if (spanSetting != null)
				{
					intent.putExtra("latitudeRange", Double.parseDouble(spanSetting));
					intent.putExtra("longitudeRange", Double.parseDouble(spanSetting));
					intent.putExtra("span", Double.parseDouble(spanSetting));
				}
				if (radiusSetting != null)
					intent.putExtra("radius", Double.parseDouble(radiusSetting));
				intent.putExtra("mapId", mapId);
			}
			finally
			{
				db.unlock();
			}
		}
		else
		{	
			// With no location, the intent is rebuilt from the map item and given CLEAR_TOP and
			// SINGLE_TOP, so an existing map activity in the task is brought forward instead of
			// stacking a new one.
			intent = getIntentForItem(ItemManager.getItemForId(mapId));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		return intent;
	}

	@Override
	public Intent setGpsMapClass(Intent intent)
	{
		// The map item's extra properties are copied into the intent as string extras; if the item
		// has none cached, they are loaded from the database and stored on the item, so later
		// calls skip the query.
		int itemId = LocationInfoManager.getAdvancedMapId();
		Item mapItem = ItemManager.getItemForId(itemId);
		Map<String,String> iepMap; 
		if(mapItem.getItemExtraProps()==null || mapItem.getItemExtraProps().size()==0)
		{//get from db
			iepMap = getItemExtraProperties(intent, mapItem.getId());
			mapItem.setItemExtraProps(iepMap);
		}
		else//got from cache
			iepMap = mapItem.getItemExtraProps();

		for(String key : iepMap.keySet())
			intent.putExtra(key, iepMap.get(key));
		
		try
		{
			Class.forName("com.google.android.maps.MapActivity");
			intent.setClass(LibraryApplication.context, PbnGoogleMapActivity.class);
		}
		catch(ClassNotFoundException exception)//Google Maps library not available on device
		{
			intent.setClass(LibraryApplication.context, PbnKindleMapActivity.class);
		}
		return intent;
	}
	
	/**
	 * Reads the item's extra properties under the database lock and unlocks in finally; the
	 * database result replaces the empty map created first.
	 */
	private Map<String,String> getItemExtraProperties(Intent intent, int itemId)
	{
		DatabaseService db = DatabaseManager.getMainDatabase();
		Map<String,String> iepMap = new HashMap<String, String>();
		try
		{
			db.lock();

			iepMap = db.getItemExtraProperties(itemId, intent);
		}
		finally
		{
			db.unlock();
		}
		return iepMap;
	}
	
	@Override
	public Intent getCachedMapsIntent()
	{		
		return new Intent(LibraryApplication.context,DefaultCachedMapsActivity.class);
	}

	@Override
	public Intent setupCustomContentPointer( Intent intent, String customContentId)
	{
		// Three ids, matched case-insensitively, open app screens with a fixed Name extra; any
		// other id, including null or empty, goes to the base class, and its returned intent
		// replaces the one passed in.
		if(!Utils.isNullOrEmpty(customContentId))
		{
			if (customContentId.equalsIgnoreCase("PrxSplashScreen"))
			{
				intent.setClass(LibraryApplication.context, GeocacheMenuActivity.class);
				intent.putExtra("Name", "Pocket Ranger Exchange");
			}
			else if (customContentId.equalsIgnoreCase("FindAParkExplore"))
			{
				intent.setClass(LibraryApplication.context, ExploreParksMenuActivity.class);
				intent.putExtra("Name", "Explore Parks");
			}
			else if (customContentId.equalsIgnoreCase("huntingcalculator"))
			{
				intent.setClass(LibraryApplication.context, HuntingTimesActivity.class);
				intent.putExtra("Name", "Hunting Times");
			}
			else
			{
				intent = super.setupCustomContentPointer(intent, customContentId);
			}		
		}
		else
		{
			intent = super.setupCustomContentPointer(intent, customContentId);
		}
		return intent;
	}
	
	@Override
	protected void setNearestLocationFinderClass(Intent intent)
	{
		// Boolean.parseBoolean returns false for a missing extra, so only an explore extra reading
		// true in any case gets the explore map and layout.
		String explore = intent.getStringExtra(EXPLORE_MENU_ITEM_IEP);
		boolean isExplore = Boolean.parseBoolean(explore);
		if(isExplore)
		{
			intent.setClass(LibraryApplication.context, getExploreMapClass());
			intent.putExtra("LayoutId", R.layout.explore_gps_map);
		}
		else
		{
			intent.setClass(LibraryApplication.context,getMapClass());
		}
	}
	
	protected Class<? extends Activity> getExploreMapClass()
	{
		Class<? extends Activity> mapClass;
		try {
            Class.forName("com.google.android.maps.MapActivity");
            mapClass = com.zenvevia.amp.pbn.explore.ExploreParksMapActivity.class;
        } catch (ClassNotFoundException exception) {//Google Maps library not available on device
            mapClass = com.zenvevia.amp.pbn.explore.KindleExploreParksMapActivity.class;
        }
		return mapClass;
	}
	
	public static Intent getProfileIntent()
	{
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(LibraryApplication.context, ProfilePostModActivity.class);
		return intent;
	}
	
	/**
	 * The message passes unchanged through doInBackground, so the toast is shown in onPostExecute,
	 * which AsyncTask runs on the main thread.
	 */
	protected class ToastAsyncTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... strings)
		{
			return strings[0];
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			Toast.makeText(LibraryApplication.context.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
		}
	}
}
