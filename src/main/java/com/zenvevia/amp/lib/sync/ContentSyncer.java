/*
 * Syncs one content table from the server. syncWebService puts the revision into the URL format,
 * reads the JSON answer, turns it into a ContentResponseTO, and stores its rows, deletions and new
 * revision in the main database in one transaction. The id and revision names passed in are kept
 * in fields that getResponse reads while it builds rows, so concurrent syncs on one instance would
 * clash; this is why syncWebService is synchronized. getRevision reads back the stored revision by
 * lower-cased table name.
 */
package com.zenvevia.amp.lib.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.transfer.AbstractResponseTO;
import com.zenvevia.amp.lib.transfer.BeaconTO;
import com.zenvevia.amp.lib.transfer.ContentResponseTO;
import com.zenvevia.amp.lib.transfer.ObjectTO;
import com.zenvevia.amp.lib.transfer.RowTO;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.apache.http.conn.ConnectTimeoutException;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Syncs the content tables from the content server. A service answers
 * GET &lt;url with the revision&gt; with the changes since that revision (see ContentResponseTO);
 * the rows go into the table of the same name in the main content database, and the table's new
 * revision into SyncRevisions.
 */
public class ContentSyncer extends AbstractContentSyncer {
    private static final String TAG = "ContentSyncer";
    /**
     * Tables that have a dedicated transfer class, looked up by lower-cased table name; rows of
     * any other table become generic RowTO objects.
     */
    private static final Map<String, Class<? extends ObjectTO>> TRANSFER_CLASSES = new HashMap<String, Class<? extends ObjectTO>>();
    static {
        TRANSFER_CLASSES.put("beaconnotifications", BeaconTO.class);
    }

    /**
     * Set at the start of each sync and read by getResponse; calling getResponse directly uses
     * whatever the last sync left here.
     */
    private String idName;
    private String revisionName;

    @Inject
    public ContentSyncer() {
    }

    @Override
    public synchronized boolean syncWebService(String name, String urlFormat, String idName, String revisionName, int revision,
            boolean multipleTables) {
        // Every "%d" is replaced, e.g. ".../news/%d" with revision 17 becomes ".../news/17"; a
        // format without "%d" is used unchanged.
        String url = urlFormat.replace("%d", Integer.toString(revision));
        this.idName = idName;
        this.revisionName = revisionName;
        if (revisionName == null) {
            // data without revisions belongs to the user: hand the local changes to the server first
            syncUserData(url);
        }
        HttpAmpService service = getHttpService(url, name);
        JsonReader reader;
        try {
            reader = service.getReader();
        } catch (ConnectTimeoutException e) {
            Log.w(TAG, e.getMessage());
            return false;
        }
        // A null reader is treated as a failed request, and its response status is logged.
        if (reader == null) {
            Log.w(TAG, url + " answered " + service.getResponseStatus());
            return false;
        }
        try {
            // The service name is passed both as the service id and as the table, so each service
            // writes into the table of its own name.
            AbstractResponseTO response = getResponse(name, reader, name, url);
            if (response != null) {
                storeResponse(name, response);
            }
            // A null response still counts as success, with nothing stored. Runtime errors while
            // parsing or storing, such as a missing "Revision", return false instead.
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "could not sync " + name + " from " + url, e);
            return false;
        }
    }

    /**
     * Hands the user's unsynced data to the server before data without revisions is fetched.
     */
    public void syncUserData(String serviceUrl) {
    }

    public HttpAmpService getHttpService(String servicePrefix, String serviceIdName) {
        return new HttpAmpService(servicePrefix);
    }

    /**
     * Reads the server's answer for a table.
     */
    public AbstractResponseTO getResponse(String serviceIdName, JsonReader jsonReader, String table, String serviceUrl) {
        JsonObject root = JsonParser.parseReader(jsonReader).getAsJsonObject();
        // "Revision" is required, and its absence throws; "AddedOrUpdated" and "Deleted" may each
        // be missing.
        ContentResponseTO response = new ContentResponseTO(root.get("Revision").getAsInt());
        Class<? extends ObjectTO> transferClass = TRANSFER_CLASSES.get(table.toLowerCase());
        if (root.has("AddedOrUpdated")) {
            for (JsonElement row : root.getAsJsonArray("AddedOrUpdated")) {
                if (transferClass != null) {
                    response.getAddedOrUpdated().add(getGsonParser().fromJson(row, transferClass));
                } else {
                    response.getAddedOrUpdated().add(new RowTO(row.getAsJsonObject(), idName, revisionName));
                }
            }
        }
        if (root.has("Deleted")) {
            for (JsonElement id : root.getAsJsonArray("Deleted")) {
                response.getDeleted().add(id.getAsLong());
            }
        }
        return response;
    }

    public Gson getGsonParser() {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
    }

    /**
     * @return the revision of the table's content that the database holds, 0 if none
     */
    public static int getRevision(String table) {
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            Cursor cursor = database.rawQuery("SELECT Revision FROM SyncRevisions WHERE TableName = ?", table.toLowerCase());
            try {
                // A table never synced has no SyncRevisions row and reads as 0, so its first sync
                // starts from revision 0.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } finally {
            database.unlock();
        }
    }

    private void storeResponse(String table, AbstractResponseTO response) {
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            // The inserts, deletes and revision update share one transaction. If any step throws,
            // setTransactionSuccessful is skipped before endTransaction, so the new revision is
            // not marked to be kept without its rows.
            database.beginTransaction();
            for (ObjectTO row : response.getAddedOrUpdated()) {
                // canonicalize runs before the row becomes content values, and doExtraDbWork runs
                // after the row is written, both inside the transaction.
                row.canonicalize();
                database.insertOrUpdate(table, row.asContentValues());
                row.doExtraDbWork();
            }
            for (Long id : response.getDeleted()) {
                database.delete(table, "_id=?", Long.toString(id));
            }
            ContentValues revision = new ContentValues();
            revision.put("TableName", table.toLowerCase());
            revision.put("Revision", response.getRevision());
            // Stores the answer's revision under the lower-cased table name, the same key that
            // getRevision reads.
            database.replace("SyncRevisions", revision);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.unlock();
        }
    }
}
