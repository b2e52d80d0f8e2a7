package com.zenvevia.amp.lib.sync;

import javax.inject.Inject;

/**
 * Sends the values collected while offline to the server at an online launch.
 */
public class SubmitStartupValues {

    /**
     * Takes no arguments, so the injector can build it with nothing else bound.
     */
    @Inject
    public SubmitStartupValues() {
    }

    /**
     * Nothing in the app collects values for the launch yet, so there is nothing to send.
     */
    public void submitAll() {
    }
}
