/*
 * Builds the list of preset cached-map settings from the main database in two queries. The first
 * finds the ids of items whose mapdownloadenabled extra property is true; the second joins every
 * extra property of those items with the item's name. Consecutive rows with the same ItemId are
 * folded into one CachedMapSetting, filled from properties such as LatSetting or RadiusSetting.
 * The database stays locked across both queries and is unlocked in the finally block even when a
 * query throws.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.database.Cursor;
import android.util.Log;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;
import java.util.List;

public class CachedMapManager {
	private static final String TAG = "CachedMapManager";

	public static List<CachedMapSetting> getCachedMapSettings() {
		List<CachedMapSetting> settings = new ArrayList<CachedMapSetting>();

		String idQuery = "SELECT ItemID from ItemExtraProperties WHERE LOWER(PropertyName)='mapdownloadenabled' AND LOWER(Value)='true'";
		// The ids become an SQL IN list: ids 3 and 7 first give "(3,7,", then the trailing comma
		// is removed and ")" appended to make "(3,7)".
		StringBuilder idString = new StringBuilder();
		idString.append("(");
		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			Cursor c = database.rawQuery(idQuery);
			boolean hasOne = false;
			while (c.moveToNext()) {
				hasOne = true;
				int id = c.getInt(0);
				idString.append(id).append(",");
			}
			c.close();
			// With no matching ids the join query is skipped and the returned list is empty.
			if (hasOne) {
				idString.deleteCharAt(idString.length() - 1);
				idString.append(")");
				String query = "SELECT * from ItemExtraProperties JOIN Item ON ItemExtraProperties.ItemID = Item._id WHERE ItemId in "
						+ idString.toString() + " ORDER by Name";
				Log.d(TAG, "query is:" + query);

				c = database.rawQuery(query);
				CachedMapSetting curr = null;
				int lastAdded = 0;
				while (c.moveToNext()) {
					int id = c.getInt(c.getColumnIndex("ItemId"));
					String name = c.getString(c.getColumnIndex("Name"));
					// A new setting starts whenever a row's ItemId differs from the previous
					// row's, so later rows for the same item add to the setting created by its
					// first row.
					if (id != lastAdded) {
						lastAdded = id;
						curr = new CachedMapSetting(lastAdded, name);
						settings.add(curr);
					}
					if (curr != null) {
						String propName = c.getString(c.getColumnIndex("PropertyName"));
						// Property names match case-insensitively; any other property, including
						// mapdownloadenabled itself, sets nothing.
						if (propName.equalsIgnoreCase("LatSetting")) {
							double latr = c.getDouble(c.getColumnIndex("Value"));
							curr.setCenterLat(latr);
						} else if (propName.equalsIgnoreCase("LonSetting")) {
							double lonr = c.getDouble(c.getColumnIndex("Value"));
							curr.setCenterLon(lonr);
						} else if (propName.equalsIgnoreCase("MaxZoomSetting")) {
							int zoomr = c.getInt(c.getColumnIndex("Value"));
							curr.setMaxZoom(zoomr);
						} else if (propName.equalsIgnoreCase("MinZoomSetting")) {
							int zoomr2 = c.getInt(c.getColumnIndex("Value"));
							curr.setMinZoom(zoomr2);
						} else if (propName.equalsIgnoreCase("RadiusSetting")) {
							double radiusr = c.getDouble(c.getColumnIndex("Value"));
							curr.setRadius(radiusr);
						} else if (propName.equalsIgnoreCase("SpanSetting")) {
							double spanr = c.getDouble(c.getColumnIndex("Value"));
							curr.setSpan(spanr);
						}
					}
				}
				c.close();
			}
		} finally {
			database.unlock();
		}
		return settings;
	}
}
