package com.zenvevia.amp.lib.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.schedule.EventService;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Opens the databases and syncs the startup services (ServiceToTableMap.getStartupMap()) from the
 * content server, each from the revision the database holds.
 */
public class LoadingService extends AbstractLoadingService {
    private static final String TAG = "LoadingService";
    /**
     * LaunchPrefs flag: the content is to be deleted at the next reset().
     */
    public static final String RESET_DATABASE_PREF = "ResetDatabase";

    /**
     * Kinds of report. Anything other than PROGRESS or ERROR is delivered as finishedLoading().
     */
    private static final int PROGRESS = 0;
    private static final int ERROR = 1;
    private static final int FINISHED = 2;

    @Inject
    protected EventService eventService;
    /**
     * A separate field from the inherited hostProvider; checkForUpdates uses this one.
     */
    @Inject
    protected HostProvider host;

    private DatabaseService database;
    /**
     * Read by report(); reset by reset() and at the start of every sync.
     */
    private int current;
    private int max;

    @Inject
    public LoadingService() {
    }

    /**
     * Asks for the content to be deleted, and loaded again, at the next sync.
     */
    public static void requestDatabaseReset(Context context) {
        // commit() writes synchronously, so the flag is stored before this returns.
        context.getSharedPreferences(LoadingActivity.LAUNCH_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(RESET_DATABASE_PREF, true).commit();
    }

    /**
     * Makes the service ready for a new run; deletes the content if a reset was asked for.
     */
    public void reset() {
        current = 0;
        max = 0;
        SharedPreferences prefs = LibraryApplication.context.getSharedPreferences(LoadingActivity.LAUNCH_PREFS,
                Context.MODE_PRIVATE);
        // The flag is cleared only after the deletion returns, so a deletion that throws leaves it
        // set for the next reset().
        if (prefs.getBoolean(RESET_DATABASE_PREF, false)) {
            Log.d(TAG, "deleting the content");
            DatabaseManager.deleteContentDatabases();
            prefs.edit().remove(RESET_DATABASE_PREF).commit();
        }
    }

    /**
     * Opens the databases, creating them if they don't exist, and in online mode syncs the startup
     * services into them.
     */
    public void loadDatabase() {
        // If the databases can't be opened, the sync is skipped. Nothing is reported because there
        // is no delegate.
        try {
            getDatabasesToLoad();
        } catch (IOException e) {
            Log.e(TAG, "could not open the databases", e);
            return;
        }
        // Offline, the databases are opened but not synced.
        if (ConnectionModeService.isConnectedMode()) {
            syncStartupServices(null, null);
        }
    }

    protected void getDatabasesToLoad() throws IOException {
        // Both databases are opened; only the one from getDatabase(false) is kept.
        DatabaseManager.getDatabase(true);
        setDatabase(DatabaseManager.getDatabase(false));
    }

    protected void setDatabase(DatabaseService database) {
        this.database = database;
    }

    /**
     * Syncs every startup service, telling the delegate (through the handler) the progress, then
     * finishedLoading(), or handleError() when a service fails.
     * @return false when a service could not be synced
     */
    public boolean launchWebServices(LoadingDelegate delegate, Handler handler) {
        try {
            getDatabasesToLoad();
        } catch (IOException e) {
            Log.e(TAG, "could not open the databases", e);
            report(delegate, handler, ERROR);
            return false;
        }
        return syncStartupServices(delegate, handler);
    }

    private boolean syncStartupServices(LoadingDelegate delegate, Handler handler) {
        // Copied into a TreeMap so services sync in key order, the same on every run.
        Map<String, String> services = new TreeMap<String, String>(serviceToTableMap.getStartupMap());
        current = 0;
        max = services.size();
        report(delegate, handler, PROGRESS);
        // Stops at the first failing service. Earlier services stay stored; later ones keep their
        // old revision.
        for (Map.Entry<String, String> service : services.entrySet()) {
            SyncCallableService.SyncWebServiceCallable callable = syncCallableService.getCallableForTableName(
                    service.getKey(), service.getValue(), ContentSyncer.getRevision(service.getValue()));
            // A failure reports only ERROR, with no FINISHED after it. With three services that
            // all succeed, the reports are 0/3, 1/3, 2/3, 3/3, then FINISHED.
            if (!callable.call()) {
                Log.w(TAG, "could not sync " + service.getKey());
                report(delegate, handler, ERROR);
                return false;
            }
            current++;
            report(delegate, handler, PROGRESS);
        }
        report(delegate, handler, FINISHED);
        return true;
    }

    /**
     * Asks the content server for the revision of each startup service.
     * @return true when the server holds newer content than the database
     */
    public boolean checkForUpdates() {
        // No answer counts as no update.
        JSONObject revisions = new HttpAmpService(host.getDataServiceUrl() + "sync/revisions").getJsonForGet();
        if (revisions == null) {
            return false;
        }
        for (Map.Entry<String, String> service : serviceToTableMap.getStartupMap().entrySet()) {
            // A service missing from the answer counts as revision 0, so it never signals an
            // update.
            if (revisions.optInt(service.getKey(), 0) > ContentSyncer.getRevision(service.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the delegate, if there is one, on the handler's thread.
     */
    private void report(final LoadingDelegate delegate, Handler handler, final int what) {
        // Without a delegate the handler is never used, so loadDatabase can pass null for both.
        if (delegate == null) {
            return;
        }
        // Copied now so a posted report shows the counts at this moment, not those when the
        // handler runs it.
        final int done = current;
        final int total = max;
        handler.post(new Runnable() {
            public void run() {
                if (what == PROGRESS) {
                    delegate.updateWebservice(done, total);
                } else if (what == ERROR) {
                    delegate.handleError();
                } else {
                    delegate.finishedLoading();
                }
            }
        });
    }
}
