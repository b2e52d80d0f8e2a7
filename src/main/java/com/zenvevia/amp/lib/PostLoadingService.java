/*
 * Runs the post-startup syncs: for each service-to-table entry of the post-startup map it builds a
 * sync request starting at the table's stored revision, then runs them one after another on the
 * calling thread. The request list is an instance field rebuilt from scratch on each load.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.sync.ContentSyncer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Syncs, after the launch, the services of ServiceToTableMap.getPostStartupMap().
 */
public class PostLoadingService {

    @Inject
    protected ServiceToTableMap serviceToTableMap;
    @Inject
    protected SyncCallableService syncCallableService;
    @Inject
    protected MessageManager messageManager;
    @Inject
    protected DownloadMessagesCallable downloadMessagesCallable;

    private final List<SyncCallableService.SyncWebServiceCallable> callables = new ArrayList<SyncCallableService.SyncWebServiceCallable>();

    @Inject
    public PostLoadingService() {
    }

    /**
     * Adds the service, from the revision the database holds for the table.
     */
    public void addServiceToSync(String serviceName, String tableName) {
        addServiceToSync(serviceName, tableName, ContentSyncer.getRevision(tableName));
    }

    protected void addServiceToSync(String serviceUrl, String tableName, int revision) {
        callables.add(syncCallableService.getCallableForTableName(serviceUrl, tableName, revision));
    }

    /**
     * Syncs each post-startup service.
     * @return false when one of them could not be synced
     */
    public boolean loadPostStartupServices() {
        // Clearing first keeps requests from an earlier load from running again.
        callables.clear();
        for (Map.Entry<String, String> service : serviceToTableMap.getPostStartupMap().entrySet()) {
            addServiceToSync(service.getKey(), service.getValue());
        }
        boolean success = true;
        for (SyncCallableService.SyncWebServiceCallable callable : callables) {
            // The non-short-circuit &= runs every request even after one fails; with three
            // services where the second fails, all three run and the result is false. An empty map
            // returns true.
            success &= callable.call();
        }
        return success;
    }
}
