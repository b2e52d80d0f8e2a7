/*
 * Map plugin that receives a friend finder manager and a set of friend markers through field
 * injection after construction.
 */
package com.zenvevia.amp.lib.map.gps_map.friend;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.ff.FriendFinderManager;

import javax.inject.Inject;

/**
 * Shows the user's friends on the map.
 */
public class FriendFinderPlugin extends AmpMapPlugin {

    @Inject
    FriendFinderManager ffManager;

    @Inject
    FriendMarkers friendMarkers;

    @Inject
    public FriendFinderPlugin() {
    }
}
