package com.zenvevia.amp.lib.persistance;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One open SQLite database. Callers hold lock() around each use; the lock is re-entrant, so a
 * helper may lock again inside a locked block.
 */
public class DatabaseService {
    private final String name;
    private final SQLiteDatabase database;
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Names attached to this database. attach and detach check it, so each name is attached at
     * most once and DETACH runs only for a name attached here.
     */
    private final Set<String> attached = new HashSet<String>();

    public DatabaseService(String name, SQLiteDatabase database) {
        this.name = name;
        this.database = database;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return database.getPath();
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    public Cursor query(String table, String[] columns, String selection, String... selectionArgs) {
        return database.query(table, columns, selection, selectionArgs, null, null, null);
    }

    public Cursor rawQuery(String sql, String... selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String... whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String... whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    /**
     * A null where clause deletes every row of the table.
     */
    public void deleteAll(String table) {
        database.delete(table, null, null);
    }

    public long replace(String table, ContentValues values) {
        return database.replace(table, null, values);
    }

    /**
     * Inserts the row, or replaces the row with the same key.
     */
    public long insertOrUpdate(String table, ContentValues values) {
        // CONFLICT_REPLACE deletes the conflicting row and inserts a new one, so columns missing
        // from values take their defaults, not their old values.
        return database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * Attaches the other database under its name, so that SQL can use name.Table. Attaching an
     * attached database does nothing.
     */
    public void attachDatabase(DatabaseService other) {
        attach(other.getName(), other.getPath());
    }

    public void attachDatabase(String dbName) {
        attach(dbName, DatabaseManager.getDatabasePath(dbName));
    }

    /**
     * Detaching a database that is not attached does nothing.
     */
    public void detachDatabase(DatabaseService other) {
        detachDatabase(other.getName());
    }

    public void detachDatabase(String dbName) {
        // remove() decides whether DETACH runs, so a name that was never attached, or was already
        // detached, sends no SQL.
        if (attached.remove(dbName)) {
            database.execSQL("DETACH DATABASE " + dbName);
        }
    }

    private void attach(String dbName, String path) {
        // A database never attaches to itself, and a name already attached is skipped.
        if (dbName.equals(name) || attached.contains(dbName)) {
            return;
        }
        // The other database is opened before the ATTACH. The path is a bound argument, but the
        // alias cannot be bound, so it is concatenated into the SQL.
        DatabaseManager.openDatabase(dbName);
        database.execSQL("ATTACH DATABASE ? AS " + dbName, new Object[] { path });
        // The name is recorded only after ATTACH succeeds, so a failed attach leaves it free to
        // try again.
        attached.add(dbName);
    }

    /**
     * @return the app-domain settings by lower-case name
     */
    public Map<String, String> getAppDomainSettings() {
        Map<String, String> settings = new HashMap<String, String>();
        Cursor cursor = database.rawQuery("SELECT Name, Value FROM AppDomainSettings", null);
        try {
            while (cursor.moveToNext()) {
                // Names are lower-cased, so when two rows differ only in case, the row read later
                // wins.
                settings.put(cursor.getString(0).toLowerCase(), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return settings;
    }

    /**
     * @return the value of the item's extra property (names are stored lower-case), or null
     */
    public String getItemExtraProperty(int itemId, String name) {
        Cursor cursor = database.rawQuery("SELECT Value FROM ItemExtraProperties WHERE ItemId = ? AND PropertyName = ?",
                new String[] { Integer.toString(itemId), name.toLowerCase() });
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return all extra properties of the item by lower-case name; they are also put on the intent
     *         as string extras when one is given
     */
    public Map<String, String> getItemExtraProperties(int itemId, Intent intent) {
        Map<String, String> properties = new HashMap<String, String>();
        Cursor cursor = database.rawQuery("SELECT PropertyName, Value FROM ItemExtraProperties WHERE ItemId = ?",
                new String[] { Integer.toString(itemId) });
        try {
            while (cursor.moveToNext()) {
                properties.put(cursor.getString(0).toLowerCase(), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        // Extras use the same lower-case keys as the returned map.
        if (intent != null) {
            for (Map.Entry<String, String> property : properties.entrySet()) {
                intent.putExtra(property.getKey(), property.getValue());
            }
        }
        return properties;
    }
}
