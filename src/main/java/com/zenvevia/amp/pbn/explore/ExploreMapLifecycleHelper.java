package com.zenvevia.amp.pbn.explore;

import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

public class ExploreMapLifecycleHelper extends MapLifecycleHelper {
    private final String TAG = getClass().getSimpleName();

    @Inject
    public ExploreMapLifecycleHelper() {
        // The three plugins are fixed here and getIconId and onOptionsItemSelected cast the slider
        // plugin, so it must stay an ExploreMapSliderPlugin.
        super(new TileMapPlugin(), new ExploreMapSliderPlugin(), new ExploreMapController());
    }

    /**
     * Called when the map is ready to use.
     */
    @Override
    public void mapLoaded() {
        mapSettings.mapLoaded();
        mapStateDelegate.zoomToActualInitialZoom();
        mapStateDelegate.setMapType();
        locationDelegate.mapLoaded();
        // Plugins are told the map loaded only while an activity is attached; the other delegates
        // are notified regardless.
        if (activity != null) {
            pluginManager.mapLoaded();
        }
    }

    /**
     * Gets the id of the icon to use for the list/map action.
     *
     * @return The icon id, or 0 while in search mode.
     */
    public int getIconId() {
        // Search mode hides the action entirely; otherwise the icon offers the opposite of the
        // current mode, a list icon while the map shows.
        return ((ExploreMapSliderPlugin) getSliderPlugin()).isSearchMode()
                ? 0
                : ((ExploreMapSliderPlugin) getSliderPlugin()).getScreenMode() == ExploreMapSliderPlugin.ScreenModes.MAP
                ? R.drawable.action_list_option
                : R.drawable.map_option;
    }

    /**
     * Toggles between map and list screen mode when the option item is selected on the action bar.
     */
    public void onOptionsItemSelected() {
        ((ExploreMapSliderPlugin) getSliderPlugin()).toggleScreenMode();
    }
}
