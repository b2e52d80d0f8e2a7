package com.zenvevia.amp.lib.map.ar;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

/**
 * The augmented-reality view of the locations around the user.
 */
public class ArMapFragment extends AmpFragment {

    /**
     * Set by ArMapFragment_MembersInjector, after the fields AmpFragment's injector sets.
     */
    @Inject
    AmpLocationManager locationManager;
}
