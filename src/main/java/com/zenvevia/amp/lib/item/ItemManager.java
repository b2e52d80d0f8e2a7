package com.zenvevia.amp.lib.item;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.iep.TargetPath;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads items from the content database. The item tree is held by ItemSubItem rows (a tree row id,
 * ParentId, ChildId, rank); the root items are the children of parent 0.
 */
public class ItemManager {
    private static final String ITEM_COLUMNS = "Item._id, Item.Name, Item.ItemType, Item.Content, Item.ImageUrl";
    /**
     * Columns 0-4 are ITEM_COLUMNS and column 5 is the parent id, the layout getItems reads. The
     * parent id is bound as an argument.
     */
    private static final String CHILDREN_QUERY = "SELECT " + ITEM_COLUMNS + ", ItemSubItem.ParentId FROM ItemSubItem"
            + " JOIN Item ON Item._id = ItemSubItem.ChildId WHERE ItemSubItem.ParentId = ?";
    /**
     * An item placed in several spots in the tree gets the parent from its first tree row (lowest
     * _id).
     */
    private static final String ITEM_QUERY = "SELECT " + ITEM_COLUMNS
            + ", (SELECT ParentId FROM ItemSubItem WHERE ChildId = Item._id ORDER BY _id LIMIT 1) FROM Item";
    private static final String HEADER_TYPE = "header";

    public static List<Item> getRootItems() {
        // Root items hang under parent 0.
        return getMenuItems(0);
    }

    /**
     * @return the children of the item in their rank order, headers included
     */
    public static List<Item> getMenuItems(int parentId) {
        return getItems(CHILDREN_QUERY + " ORDER BY ItemSubItem.rank", Integer.toString(parentId));
    }

    public static List<Item> getMenuItemsNoHeaders(int parentId) {
        // The header type is a constant in the SQL. The item type is lower-cased first, so
        // "Header" is left out too.
        return getItems(CHILDREN_QUERY + " AND LOWER(Item.ItemType) <> '" + HEADER_TYPE + "' ORDER BY ItemSubItem.rank",
                Integer.toString(parentId));
    }

    /**
     * @return the objectives under a challenge item
     */
    public static List<Item> getChallengeMenuItem(int parentItemId) {
        return getMenuItemsNoHeaders(parentItemId);
    }

    /**
     * @return the item with its extra properties, or null if there is none with this id
     */
    public static Item getItemForId(int itemId) {
        List<Item> items = getItems(ITEM_QUERY + " WHERE Item._id = ?", Integer.toString(itemId));
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * @return the first item (in id order) of the type, ignoring case; null if there is none
     */
    public static Item getItemForType(String itemType) {
        // Both sides are lower-cased, so the match ignores case.
        List<Item> items = getItems(ITEM_QUERY + " WHERE LOWER(Item.ItemType) = LOWER(?) ORDER BY Item._id LIMIT 1", itemType);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * @return the items in the order of the ids; ids without an item are left out
     */
    public static List<Item> getItemsForIds(List<Integer> itemIds) {
        List<Item> items = new ArrayList<Item>();
        // One query per id. The order and any repeated ids of the list are kept.
        for (Integer itemId : itemIds) {
            Item item = getItemForId(itemId);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * @return the item that the tree row (ItemSubItem._id) shows, 0 if there is no such row
     */
    public static int getItemIdForItemSubItem(int itemSubItemId) {
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            // Every query here runs between lock and unlock, with unlock in finally so it runs
            // even when the query throws.
            database.lock();
            Cursor cursor = database.rawQuery("SELECT ChildId FROM ItemSubItem WHERE _id = ?", Integer.toString(itemSubItemId));
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } finally {
            database.unlock();
        }
    }

    /**
     * @param targetPath an "internal://treeRowId[/selectedlocation/id]" path
     * @return the item the path leads to, 0 if it leads to none
     */
    public static int getTargetItemIdFromPath(String targetPath) {
        TargetPath path = new TargetPath(targetPath);
        // A path without a tree row id, or with a non-numeric one, leads to no item.
        if (!path.hasTreeItemId()) {
            return 0;
        }
        try {
            return getItemIdForItemSubItem(Integer.parseInt(path.treeItemId));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the value of the named extra property for each item that has it, by item id
     */
    public static Map<Integer, String> getItemExtraProperties(String propertyName) {
        Map<Integer, String> values = new HashMap<Integer, String>();
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            Cursor cursor = database.rawQuery("SELECT ItemId, Value FROM ItemExtraProperties WHERE PropertyName = ?",
                    propertyName.toLowerCase());
            try {
                while (cursor.moveToNext()) {
                    // When an item has several rows for the property, the last row read wins.
                    values.put(cursor.getInt(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        } finally {
            database.unlock();
        }
        return values;
    }

    /**
     * @return the ad unit of the item, or of its nearest parent that has one; null if none has
     */
    public static String getAdUnit(Item item) {
        Item current = item;
        // Walks up the first-parent chain and stops at a root (parent 0) or a parent not found.
        // Blank values count as absent.
        while (current != null) {
            String adUnit = current.getItemExtraProperty("adunit");
            if (adUnit != null && adUnit.trim().length() > 0) {
                return adUnit;
            }
            current = current.getParentId() > 0 ? getItemForId(current.getParentId()) : null;
        }
        return null;
    }

    public static boolean itemIsFavorite(int itemId) {
        // Favorites live in the database from getDatabase(true), not the main content database.
        DatabaseService database = DatabaseManager.getDatabase(true);
        try {
            database.lock();
            Cursor cursor = database.rawQuery("SELECT 1 FROM Favorites WHERE ItemId = ?", Integer.toString(itemId));
            try {
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } finally {
            database.unlock();
        }
    }

    public static void setFavorite(int itemId, boolean favorite) {
        DatabaseService database = DatabaseManager.getDatabase(true);
        try {
            database.lock();
            // Marking writes a row with replace. Unmarking deletes every row of the item.
            if (favorite) {
                ContentValues values = new ContentValues();
                values.put("ItemId", itemId);
                database.replace("Favorites", values);
            } else {
                database.delete("Favorites", "ItemId = ?", Integer.toString(itemId));
            }
        } finally {
            database.unlock();
        }
    }

    /**
     * Runs a query whose columns are ITEM_COLUMNS followed by the parent id, and loads the extra
     * properties of each item.
     */
    private static List<Item> getItems(String sql, String... args) {
        List<Item> items = new ArrayList<Item>();
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            Cursor cursor = database.rawQuery(sql, args);
            try {
                while (cursor.moveToNext()) {
                    // Column indexes follow ITEM_COLUMNS, with the parent id last at index 5.
                    items.add(new Item(cursor.getInt(0), cursor.getInt(5), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4)));
                }
            } finally {
                cursor.close();
            }
            // Extra properties are read after the cursor is closed, but still under the same lock.
            for (Item item : items) {
                item.setItemExtraProps(database.getItemExtraProperties(item.getId(), null));
            }
        } finally {
            database.unlock();
        }
        return items;
    }
}
