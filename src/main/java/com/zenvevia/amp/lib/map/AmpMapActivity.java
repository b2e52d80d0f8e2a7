/*
 * Base map screen whose location manager, friend finder manager and host provider are filled by
 * field injection and are visible to the map package.
 */
package com.zenvevia.amp.lib.map;

import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

/**
 * Base of the map screens drawn on an AmpMapView.
 */
public class AmpMapActivity extends AMPActivity {

    @Inject
    AmpLocationManager locationManager;

    @Inject
    FriendFinderManager ffManager;

    @Inject
    HostProvider hostProvider;
}
