/*
 * Hosts the GPS map on devices without Google Maps. It uses the gps_map layout unless the starting
 * intent already names one under "LayoutId". getMapLifecycleHelper builds a PbnLifecycleHelper on
 * its first call: it first injects this activity from its PbnActivityComponent and reuses that
 * component's map controller. Later calls return the same helper.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.os.Bundle;

import com.zenvevia.amp.lib.map.gps_map.KindleMapActivity;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleTilePlugin;

/**
 * The GPS map on the devices without Google Maps.
 */
public class PbnKindleMapActivity extends KindleMapActivity {

    protected PbnActivityComponent component;
    private PbnLifecycleHelper lifecycleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout extra is set before super.onCreate, so it is already in the intent when the
        // superclass runs.
        if (!getIntent().hasExtra("LayoutId")) {
            getIntent().putExtra("LayoutId", R.layout.gps_map);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public MapLifecycleHelper getMapLifecycleHelper() {
        // Built only once; the component field is set here too, so it stays null until the first
        // call.
        if (lifecycleHelper == null) {
            component = (PbnActivityComponent) getComponent();
            component.inject(this);
            lifecycleHelper = new PbnLifecycleHelper(new CycleTilePlugin(), new SliderPlugin(), component.mapController());
        }
        return lifecycleHelper;
    }
}
