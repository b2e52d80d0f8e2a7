package com.zenvevia.amp.lib.map.gps_map.friend;

import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * The markers of the user's friends.
 */
public class FriendMarkers {

    /**
     * Package-private so FriendMarkers_MembersInjector, in the same package, can set it.
     */
    @Inject
    ImageLoader imageLoader;

    @Inject
    public FriendMarkers() {
    }
}
