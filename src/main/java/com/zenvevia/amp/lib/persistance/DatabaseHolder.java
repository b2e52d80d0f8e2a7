package com.zenvevia.amp.lib.persistance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database named prefix + the db_name string, creating its schema from the statements
 * of a raw SQL resource (see DatabaseManager.getSqlStatements). A content database is rebuilt when
 * its version grows; a user database keeps its rows and only gets the tables it lacks. The
 * database is opened again when the application context changes.
 */
public class DatabaseHolder {
    private static final String TAG = "DatabaseHolder";

    private final String prefix;
    private final int version;
    private final boolean isUserDb;
    private Context openedWith;
    private Helper helper;
    private DatabaseService service;

    public DatabaseHolder(String prefix, int version, boolean isUserDb) {
        this.prefix = prefix;
        this.version = version;
        this.isUserDb = isUserDb;
        // Every holder is registered, even one never opened, so that openDatabase and
        // deleteContentDatabases can reach it.
        DatabaseManager.register(this);
    }

    public boolean isUserDb() {
        return isUserDb;
    }

    public String getName() {
        // Read from the current context on each call, so the name follows the db_name string.
        int id = AppDomain.getResID(LibraryApplication.context, "db_name");
        return prefix + LibraryApplication.context.getString(id);
    }

    /**
     * @param readOnly true for a database that is only read
     */
    public synchronized DatabaseService getDatabaseInstance(boolean readOnly) {
        // A reference comparison. Any new application context reopens the database, closing the
        // old helper first.
        if (service == null || openedWith != LibraryApplication.context) {
            if (helper != null) {
                helper.close();
            }
            openedWith = LibraryApplication.context;
            helper = new Helper(openedWith, getName());
            // readOnly only counts when a service is created. Later calls get the cached service
            // in whatever mode it was opened.
            service = new DatabaseService(getName(), readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase());
        }
        return service;
    }

    /**
     * Deletes the database file; the next getDatabaseInstance creates it again, empty.
     */
    public synchronized void delete() {
        if (helper != null) {
            helper.close();
        }
        // A null service makes the next getDatabaseInstance open the database again.
        service = null;
        // The file is deleted only after the helper is closed.
        LibraryApplication.context.deleteDatabase(getName());
    }

    private class Helper extends SQLiteOpenHelper {

        Helper(Context context, String name) {
            // The version comes from the schema resource. A higher one runs onUpgrade, and a lower
            // one fails, since SQLiteOpenHelper rejects downgrades by default.
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String statement : DatabaseManager.getSqlStatements(prefix)) {
                db.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "upgrading " + getName() + " from " + oldVersion + " to " + newVersion);
            if (!isUserDb) {
                // Content rows are thrown away and the whole schema is built afresh.
                dropAll(db);
                onCreate(db);
                return;
            }
            for (String statement : DatabaseManager.getSqlStatements(prefix)) {
                // For example, "CREATE TABLE t (...)" becomes "CREATE TABLE IF NOT EXISTS t
                // (...)", and statements that already say IF are left as they are. Existing tables
                // keep their old columns. Any other statement runs again unchanged on every
                // upgrade.
                db.execSQL(statement.replaceFirst("(?i)^\\s*CREATE\\s+(TABLE|VIEW|INDEX)\\s+(?!IF\\s)", "CREATE $1 IF NOT EXISTS "));
            }
        }

        private void dropAll(SQLiteDatabase db) {
            // Names are collected first so the cursor over sqlite_master is closed before the
            // schema changes.
            List<String[]> objects = new ArrayList<String[]>();
            // SQLite's own tables and Android's android_metadata stay. Indexes and triggers go
            // with their tables.
            Cursor cursor = db.rawQuery("SELECT type, name FROM sqlite_master WHERE type IN ('table', 'view') AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
            try {
                while (cursor.moveToNext()) {
                    objects.add(new String[] { cursor.getString(0), cursor.getString(1) });
                }
            } finally {
                cursor.close();
            }
            for (String[] object : objects) {
                db.execSQL("DROP " + object[0].toUpperCase() + " IF EXISTS " + object[1]);
            }
        }
    }
}
