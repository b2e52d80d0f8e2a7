package com.zenvevia.amp.pbn.map.gps_map;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.pbn.lib.R;

/**
 * The GPS map on the devices with Google Maps.
 */
public class PbnGoogleMapActivity extends AmpFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PbnGoogleMapFragment is the default fragment.
        onCreate(savedInstanceState, PbnGoogleMapFragment.class.getName());
    }

    /**
     * Hosts the map fragment in the GPS map layout, unless the intent names another one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, String fragmentClassName) {
        // The GPS map layout is only a default and is put into the intent before the base onCreate
        // runs. A caller's own LayoutId is kept.
        if (!getIntent().hasExtra("LayoutId")) {
            getIntent().putExtra("LayoutId", R.layout.gps_map);
        }
        super.onCreate(savedInstanceState, fragmentClassName);
    }
}
