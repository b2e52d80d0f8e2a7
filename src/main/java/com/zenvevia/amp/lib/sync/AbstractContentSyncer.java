package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;

import javax.inject.Inject;

/**
 * Fetches the changes of a service from a server and stores them.
 */
public abstract class AbstractContentSyncer {

    /**
     * Set by injection after construction, so it is null inside subclass constructors.
     */
    @Inject
    protected ServiceToTableMap serviceToTableMap;

    /**
     * Syncs one service.
     * @param name the service's id name, also the table it fills
     * @param urlFormat its address, where "%d" stands for the revision
     * @param idName the name of the rows' id
     * @param revisionName the name of the rows' revision, null for data that has none
     * @param revision the revision the database holds
     * @param multipleTables whether the answer holds rows of several tables
     * @return false when the server could not be reached or gave no usable answer
     */
    public abstract boolean syncWebService(String name, String urlFormat, String idName, String revisionName,
            int revision, boolean multipleTables);
}
