/*
 * Hosts SelectMapFragment by passing its class name to the base activity's onCreate.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

public class SelectMapActivity extends AmpFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, SelectMapFragment.class.getName());
    }
}
