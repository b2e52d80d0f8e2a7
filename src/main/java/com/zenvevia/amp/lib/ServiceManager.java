package com.zenvevia.amp.lib;

import android.app.Activity;

import javax.inject.Inject;

/**
 * Starts and stops the background services an activity needs while it is shown. The framework has
 * none of its own; apps add theirs in a subclass.
 */
public class ServiceManager {

    /**
     * Lets Dagger build it. The hooks below do nothing until a subclass overrides them.
     */
    @Inject
    public ServiceManager() {
    }

    public void bindServices(Activity activity) {
    }

    public void unbindServices(Activity activity) {
    }

    /**
     * Lets the services know the activity is no longer shown.
     */
    public void pauseServices(Activity activity) {
    }
}
