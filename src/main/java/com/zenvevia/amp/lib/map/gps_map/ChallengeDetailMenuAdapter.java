package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;

import com.zenvevia.amp.lib.menu.MenuAdapter;

import javax.inject.Inject;

/**
 * The menu rows of a challenge objective's detail.
 */
public class ChallengeDetailMenuAdapter extends MenuAdapter {

    /**
     * ChallengeDetailMenuAdapter_Factory builds it with the activity taken from its provider.
     */
    @Inject
    public ChallengeDetailMenuAdapter(Activity activity) {
        super(activity);
    }
}
