package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;

import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Makes the sync request of a table. A content service is fetched from
 * &lt;data service url&gt;sync/&lt;service&gt;/&lt;revision&gt;; a service given as a full address
 * is fetched from there.
 */
public class SyncCallableService {

    @Inject
    protected AbstractContentSyncer contentSyncer;

    @Inject
    public SyncCallableService() {
    }

    public SyncWebServiceCallable getCallableForTableName(String service, String tableName, int revisionNumber) {
        String url = service;
        if (!service.startsWith("http://") && !service.startsWith("https://")) {
            // For example, "News" becomes <data service url>sync/News/%d. The %d is not filled
            // here; the revision goes along separately.
            url = new HostProvider().getDataServiceUrl() + "sync/" + service + "/%d";
        }
        return new SyncWebServiceCallable(tableName, url, "Id", "Revision", revisionNumber, false);
    }

    /**
     * Told how many sync requests are left while a list of them runs.
     */
    public interface CallableDelegate {
        void updateProgress(int callablesRemaining);
    }

    /**
     * One sync request; call() runs it and tells whether it worked.
     */
    public class SyncWebServiceCallable implements Callable<Boolean> {
        /**
         * An inner class, so call() uses the enclosing service's contentSyncer, which must be
         * injected by then.
         */
        private final String name;
        private final String url;
        private final String idName;
        private final String revisionName;
        private final int revision;
        private final boolean multipleTables;

        public SyncWebServiceCallable(String name, String url, String idName, String revisionName, int revision,
                boolean multipleTables) {
            this.name = name;
            this.url = url;
            this.idName = idName;
            this.revisionName = revisionName;
            this.revision = revision;
            this.multipleTables = multipleTables;
        }

        @Override
        public Boolean call() {
            return contentSyncer.syncWebService(name, url, idName, revisionName, revision, multipleTables);
        }
    }
}
