package com.zenvevia.amp.lib.persistance;

import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The framework's databases: the main content database (db_name) and the user database
 * ("user_" + db_name), with their schemas in R.raw.amp_sql.
 *
 * A schema resource is a properties file: "sql.&lt;db&gt;.version" is the database version and
 * "sql.&lt;db&gt;.1", "sql.&lt;db&gt;.2"... its statements in order, where &lt;db&gt; is the
 * holder's prefix with dots for underscores ("pbn_user_" reads sql.pbn.user.*) and "amp" for the
 * framework's own databases. The resource is named after the first part of &lt;db&gt;
 * (raw/pbn_sql, raw/amp_sql).
 */
public class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static final String USER_DATABASE_PREFIX = "user_";
    private static final String SQL_VERSION_PROPERTY = "sql.amp.version";
    private static final String SQL_USER_VERSION_PROPERTY = "sql.amp.user.version";

    /**
     * Created on first use by getDatabase.
     */
    private static DatabaseHolder mainDatabase;
    private static DatabaseHolder userDatabase;
    private static final List<DatabaseHolder> holders = new ArrayList<DatabaseHolder>();
    private static final Map<Integer, Properties> sqlResources = new HashMap<Integer, Properties>();

    public static DatabaseService getMainDatabase() {
        return getDatabase(false);
    }

    /**
     * @param isUserDb true for the user database, false for the main content database
     */
    public static synchronized DatabaseService getDatabase(boolean isUserDb) {
        if (isUserDb) {
            if (userDatabase == null) {
                // The version must be in the resource as an integer. A missing key ends in
                // NullPointerException and a non-number in NumberFormatException.
                userDatabase = new DatabaseHolder(USER_DATABASE_PREFIX, getSqlProperty(R.raw.amp_sql, SQL_USER_VERSION_PROPERTY), true);
            }
            // Both databases are always opened writable.
            return userDatabase.getDatabaseInstance(false);
        }
        if (mainDatabase == null) {
            mainDatabase = new DatabaseHolder("", getSqlProperty(R.raw.amp_sql, SQL_VERSION_PROPERTY), false);
        }
        return mainDatabase.getDatabaseInstance(false);
    }

    public static String getDBName() {
        return getMainDatabase().getName();
    }

    public static int getSqlProperty(int rawResId, String propertyKey) {
        return Integer.parseInt(getSqlResource(rawResId).getProperty(propertyKey).trim());
    }

    static synchronized void register(DatabaseHolder holder) {
        // Never shrinks, and is not checked for duplicates.
        holders.add(holder);
    }

    static String getDatabasePath(String dbName) {
        return LibraryApplication.context.getDatabasePath(dbName).getPath();
    }

    /**
     * Opens the database of this name if one of the holders made so far has it, so that its
     * schema exists before another database attaches it.
     */
    static synchronized void openDatabase(String dbName) {
        // Every holder with this name is opened, not just the first.
        for (DatabaseHolder holder : holders) {
            if (holder.getName().equals(dbName)) {
                holder.getDatabaseInstance(false);
            }
        }
    }

    /**
     * Deletes the content databases (all but the user databases); they are created again, empty,
     * when next used.
     */
    public static synchronized void deleteContentDatabases() {
        for (DatabaseHolder holder : holders) {
            if (!holder.isUserDb()) {
                holder.delete();
            }
        }
    }

    /**
     * The statements of the schema for a holder prefix, in order.
     */
    static List<String> getSqlStatements(String prefix) {
        // Worked examples: "pbn_user_" gives "pbn_user", then "pbn.user", resource pbn_sql and
        // keys sql.pbn.user.N. "" gives "amp" with amp_sql, and "user_" gives "amp.user" with
        // amp_sql.
        String db = prefix.endsWith("_") ? prefix.substring(0, prefix.length() - 1) : prefix;
        if (db.length() == 0 || db.equals("user")) {
            db = db.length() == 0 ? "amp" : "amp.user";
        }
        db = db.replace('_', '.');
        String resourceName = (db.contains(".") ? db.substring(0, db.indexOf('.')) : db) + "_sql";
        // getIdentifier gives 0 for an unknown name. openRawResource then throws
        // Resources.NotFoundException, which the IOException catch does not take.
        int id = LibraryApplication.context.getResources().getIdentifier(resourceName, "raw",
                LibraryApplication.context.getPackageName());
        Properties sql = getSqlResource(id);
        List<String> statements = new ArrayList<String>();
        // Numbering starts at 1 and stops at the first missing number, so a gap drops every later
        // statement.
        for (int i = 1; sql.getProperty("sql." + db + "." + i) != null; i++) {
            statements.add(sql.getProperty("sql." + db + "." + i));
        }
        return statements;
    }

    private static Properties getSqlResource(int rawResId) {
        // The map is a HashMap, so every read and fill happens under this lock. getSqlProperty
        // reaches it without the class lock.
        synchronized (sqlResources) {
            return readSqlResource(rawResId);
        }
    }

    private static Properties readSqlResource(int rawResId) {
        Properties properties = sqlResources.get(rawResId);
        if (properties == null) {
            properties = new Properties();
            try {
                InputStream in = LibraryApplication.context.getResources().openRawResource(rawResId);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "can't read SQL resource " + rawResId, e);
            }
            // A resource that failed to read is cached empty and never read again. It then has no
            // statements, and version lookups on it fail.
            sqlResources.put(rawResId, properties);
        }
        return properties;
    }
}
