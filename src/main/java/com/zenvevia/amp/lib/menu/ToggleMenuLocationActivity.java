/*
 * Hosts a new ToggleMenuLocationFragment on each onCreate, passing it to the base class along with
 * the saved state.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

public class ToggleMenuLocationActivity extends AmpFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new ToggleMenuLocationFragment());
    }
}
