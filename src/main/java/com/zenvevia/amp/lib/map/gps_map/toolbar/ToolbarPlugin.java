/*
 * A map plugin that holds an injected AmpLocationManager, FriendFinderManager and
 * NavigationManager. All three are filled by field injection after the empty constructor runs,
 * along with any fields inherited from AmpMapPlugin.
 */
package com.zenvevia.amp.lib.map.gps_map.toolbar;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * The toolbar of a map screen.
 */
public class ToolbarPlugin extends AmpMapPlugin {

    @Inject
    AmpLocationManager ampLocationManager;

    @Inject
    FriendFinderManager ffManager;

    @Inject
    NavigationManager navManager;

    @Inject
    public ToolbarPlugin() {
    }
}
