package com.zenvevia.amp.testsupport;

import android.content.ContentValues;
import android.os.Looper;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.persistance.DatabaseManager;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's background work (AsyncTasks, server calls), and content settings, as the
 * screens tests need.
 */
public class Screens {

    /**
     * Sets an app-domain setting as if it had been synced.
     */
    public static void setAppDomainSetting(String name, String value) {
        ContentValues values = new ContentValues();
        // Gives an id from 90000 to 99999; a hash of -123456 gives 90000 + 3456 = 93456. Two names
        // with the same remainder overwrite each other.
        values.put("_id", 90000 + Math.abs(name.hashCode() % 10000));
        values.put("Name", name);
        values.put("Value", value);
        DatabaseManager.getMainDatabase().insertOrUpdate("appdomainsettings", values);
        // Reloads the settings, so the app sees the new value.
        LibraryApplication.populateAppDomainSettings();
    }

    /**
     * Adds an item as if it had been synced (outside the menus).
     */
    public static void addItem(int id, String name, String itemType, String content) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("Name", name);
        values.put("ItemType", itemType);
        values.put("Content", content);
        DatabaseManager.getMainDatabase().insertOrUpdate("noneventitems", values);
    }

    /**
     * Sets an extra property of an item as if it had been synced.
     */
    public static void setItemExtraProperty(int itemId, String name, String value) {
        ContentValues values = new ContentValues();
        // The id is taken from the name before it is lowercased, so "Foo" and "foo" get different
        // rows with the same PropertyName.
        values.put("_id", 90000 + Math.abs((itemId + name).hashCode() % 10000));
        values.put("ItemId", itemId);
        values.put("PropertyName", name.toLowerCase());
        values.put("Value", value);
        DatabaseManager.getMainDatabase().insertOrUpdate("noneventitemextraproperties", values);
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 s.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                // The condition is checked at least once, even when the first idle runs past the
                // deadline.
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
