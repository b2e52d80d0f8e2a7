/*
 * Fragment for the list of nearest locations, whose adapter, location manager and navigation
 * manager are set by injection after creation.
 */
package com.zenvevia.amp.lib.locations;

import android.app.Activity;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.MenuAdapter;

import javax.inject.Inject;

/**
 * The list of the locations nearest the user.
 */
public class NearestLocationFragment extends AbstractMenuFragment {

    @Inject
    NearestLocationAdapter adapter;

    @Inject
    AmpLocationManager locationManager;

    @Inject
    NavigationManager navigationManager;

    public static class NearestLocationAdapter extends MenuAdapter {

        /**
         * An injectable constructor lets the factory build the adapter from the Activity in the
         * graph.
         */
        @Inject
        public NearestLocationAdapter(Activity activity) {
            super(activity);
        }
    }
}
