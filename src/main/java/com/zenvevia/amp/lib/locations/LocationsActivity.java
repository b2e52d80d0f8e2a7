/*
 * Screen for a location item: a list activity whose adapter and navManager fields arrive by
 * injection. It also has a static query that lists the ItemSubItem links whose child is a location
 * item.
 */
package com.zenvevia.amp.lib.locations;

import android.database.Cursor;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The screen of a location item.
 */
public class LocationsActivity extends AMPListActivity {

    @Inject
    MenuAdapter adapter;

    @Inject
    NavigationManager navManager;

    /**
     * The paths "/parentId/locationItemId" of every location item under a menu item.
     */
    public static ArrayList<String> getElementPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            Cursor cursor = database.rawQuery("SELECT ItemSubItem.ParentId, ItemSubItem.ChildId FROM ItemSubItem "
                    + "JOIN Location ON ItemSubItem.ChildId = Location.ItemId ORDER BY ItemSubItem.rank");
            while (cursor.moveToNext()) {
                // A row with parent 12 and child 40 yields "/12/40"; a location under two parents
                // gives two paths, in rank order.
                paths.add("/" + cursor.getInt(0) + "/" + cursor.getInt(1));
            }
            cursor.close();
        } finally {
            // unlock sits in finally, so the lock is released even if the query or a cursor read
            // throws.
            database.unlock();
        }
        return paths;
    }
}
