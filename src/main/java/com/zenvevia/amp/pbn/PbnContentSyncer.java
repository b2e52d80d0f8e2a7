/*
 * Sync handler that takes three geo feeds (Geocache, Game, Objective) off the generic
 * ContentSyncer path and writes them in pages straight into the main Pbn database. getResponse
 * routes those ids to handlePrxService, which parses one page with Gson and stores it through
 * handleGeoResponse. When a page holds exactly 128 items, handlePrxService rewrites the skip
 * parameter and fetches the next page recursively. getHttpService picks OAuthService for the
 * ObjectivesMet and ChallengeStatus ids and a plain HttpAmpService for all others, and
 * syncUserData pushes the user's progress to the server.
 */
package com.zenvevia.amp.pbn;

import android.content.ContentValues;
import android.database.SQLException;
import android.util.Log;

import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.transfer.AbstractResponseTO;
import com.zenvevia.amp.pbn.http.OAuthService;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationUserService;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GameTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GeoResponseObjectTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GeocacheTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.ObjectiveTO;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.conn.ConnectTimeoutException;

public class PbnContentSyncer extends ContentSyncer {
    private final String TAG = "PbnContentSyncer";
    /**
     * Change-type values, compared case-insensitively in handleGeoResponse.
     */
    private final String ADD_UPDATE = "AddedOrUpdated";
    private final String DELETE = "Deleted";

    @Inject
    public PbnContentSyncer() throws SQLException{
        super();
    }

    @Override
    public void syncUserData(String serviceUrl) {
        GeoLocationUserService service = GeoLocationUserService.getInstance();
        Log.d(TAG, "syncing user data prx");
        // Challenge statuses are sent before the all-found data; serviceUrl is not used here.
        service.notifyServerChallengeStatuses();
        service.notifyServerAllFound();

    }



    @Override
    public HttpAmpService getHttpService(String servicePrefix, String serviceIdName) {
        // Objectives and challenge statuses are synced with OAuth authentication

        HttpAmpService httpAmpService;
        Log.d(TAG, "creating oAuthService");

        // Ids match case-insensitively, so "objectivesmet" also gets OAuth.
        if(serviceIdName.equalsIgnoreCase("ObjectivesMet") ||
            serviceIdName.equalsIgnoreCase("ChallengeStatus")){

            httpAmpService = new OAuthService(servicePrefix);
        }else{
            httpAmpService = new HttpAmpService(servicePrefix);
        }
        return httpAmpService;
    }


    @SuppressWarnings("unchecked")
    public void handlePrxService(JsonReader jsonReader, String serviceUrl,
            String serviceIdName) {

        Type collectionType = null;
        List<GeoResponseObjectTO> geoItems = null;

        // Each branch picks the concrete element type so Gson builds the right subclass, and the
        // list is then cast to the shared GeoResponseObjectTO type.
        if (serviceIdName.equalsIgnoreCase("Geocache")) {

            collectionType = new TypeToken<List<GeocacheTO>>() {
            }.getType();

            geoItems = (List<GeoResponseObjectTO>) getGsonParser()
                    .fromJson(jsonReader, collectionType);
            Log.d(TAG, "have " + geoItems.size() + " geocaches");

        }  else if (serviceIdName.equalsIgnoreCase("Game")) {

            collectionType = new TypeToken<List<GameTO>>() {
            }.getType();
            geoItems = (List<GeoResponseObjectTO>) getGsonParser()
                    .fromJson(jsonReader, collectionType);
            Log.d(TAG, "have " + geoItems.size() + " games");
        } else if (serviceIdName.equalsIgnoreCase("Objective")) {

            collectionType = new TypeToken<List<ObjectiveTO>>() {
            }.getType();

            geoItems = (List<GeoResponseObjectTO>) getGsonParser()
                    .fromJson(jsonReader, collectionType);
            Log.d(TAG, "have " + geoItems.size() + " objectives");
        }


        // 128 acts as the page size: exactly 128 items means more may follow, and fewer means this
        // was the last page.
        if(geoItems.size() == 128){
            Log.d(TAG, "geoItems size is 128. adding these objs and calling method again");

            // The current page is stored before the next one is requested, so each page is written
            // in its own transaction.
            handleGeoResponse(geoItems, serviceIdName);


            // A full page came back: request the next one by advancing the skip value by 128

            String skipSubstr = serviceUrl.substring((serviceUrl.indexOf("skip=") + 5));
            int currentSkip = Integer.parseInt(skipSubstr);
            int newSkip = currentSkip + 128;
            String updatedServiceUrl = serviceUrl.substring(0, serviceUrl.indexOf("skip=") + 5) + newSkip;
            // Any %d placeholder still in the URL is replaced by 0.
            updatedServiceUrl = updatedServiceUrl.replace("%d", "0");
            Log.d(TAG, "call sync again on " + updatedServiceUrl);

            // The rewritten URL becomes the service prefix, and because the id is unchanged the
            // same HTTP service type is chosen.
            HttpAmpService service = this.getHttpService(updatedServiceUrl, serviceIdName);
            Log.d(TAG, "have httpService: " + service.getClass().getCanonicalName());
            JsonReader reader = null;
            // A connect timeout is only printed, and reader stays null, so paging stops after the
            // pages already stored.
            try {
                reader = service.getReader();
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            }

            if (reader != null) {
                // Each full page adds one level of recursion.
                handlePrxService(reader, updatedServiceUrl, serviceIdName);
            }

        }else{
            Log.d(TAG, "geoitems size is less than 128");
            handleGeoResponse(geoItems, serviceIdName);
        }
    }

    @Override
    public AbstractResponseTO getResponse(String serviceIdName,
            JsonReader jsonReader, String table, String serviceUrl) {

        // Stays null for the three geo feeds, because handlePrxService has already stored their
        // data; every other id is handled by the superclass.
        AbstractResponseTO resultTO = null;
        if (serviceIdName.equalsIgnoreCase("Objective")
                || serviceIdName.equalsIgnoreCase("Game")
                || serviceIdName.equalsIgnoreCase("Geocache")) {

            handlePrxService(jsonReader, serviceUrl, serviceIdName);
        } else {

            resultTO = super.getResponse(serviceIdName, jsonReader, table, serviceUrl);
        }

        return resultTO;
    }

    private void handleGeoResponse(List<GeoResponseObjectTO> geoObjects,
            String serviceIdName) {

        DatabaseService geoDatabase = PbnDatabaseManager.getPbnMainDatabase();

        // The lock is taken before the transaction and released in finally after the transaction
        // ends, so an exception on any row still ends the transaction and unlocks.
        try {
            geoDatabase.lock();
            geoDatabase.beginTransaction();

            for (GeoResponseObjectTO geoObject : geoObjects) {
                String changeType = geoObject.getChangeType();
                // A missing change type counts as add-or-update; change types other than the two
                // known ones are skipped.
                if (changeType == null || changeType.equalsIgnoreCase(ADD_UPDATE)) {

                    ContentValues values = geoObject.asContentValues();
                    geoDatabase.insertOrUpdate(serviceIdName, values);

                } else if (changeType.equalsIgnoreCase(DELETE)) {
                    String where = "_id=?";

                    // The row whose _id equals the object's id is deleted from the table named by
                    // serviceIdName.
                    geoDatabase.delete(serviceIdName, where, geoObject.getId());
                }

            }

            // This is reached only if every row in the page was handled without an exception.
            geoDatabase.setTransactionSuccessful();
        } finally {
            geoDatabase.endTransaction();
            geoDatabase.unlock();
        }
    }

}
