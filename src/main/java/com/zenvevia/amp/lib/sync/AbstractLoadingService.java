package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;

import javax.inject.Inject;

/**
 * What a loading service needs: the services to sync, the host and the requests.
 */
public abstract class AbstractLoadingService {

    /**
     * These fields are null until injection runs after the constructor.
     */
    @Inject
    protected ServiceToTableMap serviceToTableMap;
    @Inject
    protected HostProvider hostProvider;
    @Inject
    protected SyncCallableService syncCallableService;
}
