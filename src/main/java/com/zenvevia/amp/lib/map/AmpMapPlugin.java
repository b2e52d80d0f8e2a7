package com.zenvevia.amp.lib.map;

import android.app.Activity;

/**
 * Base of the plugins that add a feature to a map screen.
 */
public class AmpMapPlugin {

    protected Activity activity;

    /**
     * activity stays null until init is called, so getActivity returns null before that.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
