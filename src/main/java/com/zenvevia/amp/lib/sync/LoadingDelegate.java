package com.zenvevia.amp.lib.sync;

/**
 * What a LoadingService reports to while it syncs (on the handler it is given).
 */
public interface LoadingDelegate {

    /**
     * current is the number of services done so far, from 0 up to max.
     */
    void updateWebservice(int current, int max);

    void handleError();

    boolean hadError();

    void finishedLoading();
}
