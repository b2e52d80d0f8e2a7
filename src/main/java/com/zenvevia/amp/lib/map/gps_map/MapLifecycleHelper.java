/*
 * Drives one map screen for either host, fragment or activity. The host calls init and then
 * onCreateView, which reads the map id, sets up the settings, state and location delegates,
 * registers plugins in a fixed order and starts the MapController with this helper as its
 * listener. When the controller reports it is initialized, plugins load at once and the rest of
 * loading runs on the next main-thread turn. The loaded and resumed flags join that timeline with
 * the host's resume and pause, so map and location updates start only once both are true.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.challenge.ChallengeTileMapPlugin;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.debug.DebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.ChallengesTourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs a map screen: builds the map in the screen's layout, sets up the settings, the state
 * delegate and the plugins, and hands them the map's life (loaded, resumed, paused) and what the
 * user does on it.
 */
public class MapLifecycleHelper implements MapController.MapControllerListener, AmpLocationListener {

    /**
     * The fields below are null until init injects them, and each init with a new activity
     * replaces them all.
     */
    @Inject
    SponsorService sponsorService;
    @Inject
    protected LocationDelegate locationDelegate;
    @Inject
    protected MapSettings mapSettings;
    @Inject
    TourPlugin tourPlugin;
    @Inject
    ChallengesTourPlugin challengesTourPlugin;
    @Inject
    protected MapStateDelegate mapStateDelegate;
    @Inject
    ToolbarPlugin toolbarPlugin;
    @Inject
    AdvancedParkingMapPlugin advancedParkingMapPlugin;
    @Inject
    FriendFinderPlugin friendFinderPlugin;
    @Inject
    MyLocationDelegate myLocationDelegate;
    @Inject
    KmlPlugin kmlPlugin;
    @Inject
    MarkerCardPlugin markerCardPlugin;
    @Inject
    DebugPlugin debugPlugin;
    @Inject
    protected NavigationManager navManager;

    /**
     * The screen this helper is bound to. It is null until init, and init compares against it to
     * skip repeated injection.
     */
    protected Activity activity;
    /**
     * Lives as long as the helper, so plugins added for one view stay registered if onCreateView
     * runs again.
     */
    protected PluginManager pluginManager = new PluginManager();

    /**
     * Given by the constructor rather than injected, so re-injection does not replace them.
     * challengeTileMapPlugin is null when the three-argument constructor was used.
     */
    private final TileMapPlugin tileMapPlugin;
    private final SliderPlugin sliderPlugin;
    private final ChallengeTileMapPlugin challengeTileMapPlugin;
    private final MapController mapController;
    private View view;
    /**
     * loaded turns true once the posted load step has finished. resumed follows the host between
     * onResume and onPause. Neither onResume nor onPause touches the map while loaded is false.
     */
    private boolean loaded;
    private boolean resumed;

    public MapLifecycleHelper(TileMapPlugin tileMapPlugin, SliderPlugin sliderPlugin, MapController mapController) {
        // Passes no challenge tile plugin, which also keeps the challenges tour out of
        // onCreateView.
        this(tileMapPlugin, sliderPlugin, null, mapController);
    }

    public MapLifecycleHelper(TileMapPlugin tileMapPlugin, SliderPlugin sliderPlugin,
            ChallengeTileMapPlugin challengeTileMapPlugin, MapController mapController) {
        this.tileMapPlugin = tileMapPlugin;
        this.sliderPlugin = sliderPlugin;
        this.challengeTileMapPlugin = challengeTileMapPlugin;
        this.mapController = mapController;
    }

    /**
     * Binds the helper to its screen and injects it; later calls for the same screen do nothing.
     */
    public void init(Activity activity) {
        // Compares by reference. The same activity skips injection, and a different one re-injects
        // every injected field.
        if (this.activity != activity) {
            this.activity = activity;
            injectMembers(activity);
        }
    }

    /**
     * Throws ClassCastException unless the activity implements HasActivityComponent.
     */
    protected void injectMembers(Activity activity) {
        ((HasActivityComponent) activity).getComponent().inject(this);
    }

    /**
     * The map item of the screen: the "mapId" argument, else "Id", else the app's advanced map.
     */
    protected int getMapId(Bundle arguments) {
        // For example, {mapId=3, Id=7} gives 3, {Id=7} gives 7, and an empty Bundle gives
        // LocationInfoManager.getAdvancedMapId().
        return arguments.getInt("mapId", arguments.getInt("Id", LocationInfoManager.getAdvancedMapId()));
    }

    /**
     * Sets up the map in the inflated layout (its R.id.map_container) and returns the layout.
     * The map loads once the screen is built.
     */
    public View onCreateView(View inView, LayoutInflater inflater, ViewGroup container, Bundle arguments, Activity act) {
        init(act);
        view = inView;
        int mapId = getMapId(arguments);
        // Settings are set up first because the state and location delegates and the tile plugins
        // are given them.
        mapSettings.init(arguments, mapId);
        mapStateDelegate.init(act, mapController, mapSettings);
        locationDelegate.init(act, mapController, mapSettings);
        sliderPlugin.init(mapController, act, view, mapStateDelegate, mapId);
        // The slider is always registered first, so it sees every load, resume and menu event
        // before the other plugins.
        pluginManager.add(sliderPlugin);
        // The tile plugin joins only for tiled maps; otherwise it is never initialized.
        if (mapSettings.isTiledMap()) {
            tileMapPlugin.init(mapController, mapId, mapStateDelegate, act, mapSettings);
            pluginManager.add(tileMapPlugin);
        }
        if (challengeTileMapPlugin != null) {
            challengeTileMapPlugin.init(mapController, mapId, mapStateDelegate, act, mapSettings);
            pluginManager.add(challengeTileMapPlugin);
            // A challenge map whose layout holds the directions list leads through the objectives.
            if (view.findViewById(R.id.directions_list) != null) {
                ChallengesDirectionToolbarPlugin.setMapId(mapId);
                challengesTourPlugin.init(act, view, mapController, locationDelegate);
                pluginManager.add(challengesTourPlugin);
            }
        }
        // Starts the map last, once every plugin is registered, and passes this helper as the
        // listener that later gets onMapInitialized. map_container must be a ViewGroup, or the
        // cast throws.
        mapController.init((ViewGroup) view.findViewById(R.id.map_container), act, null, this);
        return view;
    }

    @Override
    public void onMapInitialized() {
        // Plugins get loadMap right away, before the posted step below calls mapLoaded.
        pluginManager.loadMap();
        // The screen's views are all in place once the current frame is done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A screen that is finishing by then never becomes loaded, so later onResume and
                // onPause leave the map alone.
                if (activity != null && !activity.isFinishing()) {
                    mapLoaded();
                    loaded = true;
                    // Catches up on a resume that came before loading: onResume set resumed but
                    // skipped resumeMap because loaded was still false.
                    if (resumed) {
                        resumeMap();
                    }
                }
            }
        });
    }

    /**
     * Called when the map is ready to use.
     */
    public void mapLoaded() {
        // The state delegate and settings learn the map is loaded before the initial zoom and map
        // type are applied; location and plugins follow after.
        mapStateDelegate.mapLoaded();
        mapSettings.mapLoaded();
        mapStateDelegate.zoomToActualInitialZoom();
        mapStateDelegate.setMapType();
        locationDelegate.mapLoaded();
        pluginManager.mapLoaded();
    }

    public void onResume() {
        // Example: onResume before loading only sets resumed, and the posted load step then calls
        // resumeMap. onResume after loading calls it here.
        resumed = true;
        if (loaded) {
            resumeMap();
        }
    }

    public void onPause() {
        // Clearing resumed first means a load that finishes while paused does not resume the map.
        resumed = false;
        if (loaded) {
            pauseMap();
        }
    }

    protected void resumeMap() {
        mapStateDelegate.resumeMap();
        // Registers this helper as the location listener, so location fixes reach
        // onLocationChanged and the state delegate until pauseMap removes it.
        mapStateDelegate.getLocationManager().requestLocationUpdates(this, true, true);
        pluginManager.resumeMap();
        // view is the layout from onCreateView, and the sponsor bar is looked up in it again on
        // every resume.
        sponsorService.checkSponsorBarAndShow(view.findViewById(R.id.sponsor_bar), activity, mapSettings.getMapId());
    }

    protected void pauseMap() {
        mapStateDelegate.getLocationManager().removeUpdates(this);
        pluginManager.pauseMap();
        sponsorService.pauseSponsorBar();
    }

    public void onDestroy() {
        // Only the plugins are told. Location updates were already removed in pauseMap, which the
        // hosts' onPause reaches before onDestroy once the map has loaded.
        pluginManager.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        mapStateDelegate.onLocationChanged(location);
    }

    @Override
    public void onLocationSourceUnavailable() {
    }

    @Override
    public boolean onMarkerClick(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        return false;
    }

    @Override
    public void onInfoWindowClick(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        // The first plugin that returns true stops delivery to the plugins after it.
        pluginManager.infoWindowClicked(marker, markerInfo);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        pluginManager.onCreateOptionsMenu(menu, inflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return pluginManager.onOptionsItemSelected(item);
    }

    public SliderPlugin getSliderPlugin() {
        return sliderPlugin;
    }

    public MapController getMapController() {
        return mapController;
    }

    public MapSettings getMapSettings() {
        return mapSettings;
    }

    public MapStateDelegate getMapStateDelegate() {
        return mapStateDelegate;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The plugins of the screen, each told of the map's life in the order they were added.
     */
    protected static class PluginManager {
        /**
         * Registration order is delivery order, for example slider, tile, challenge tile,
         * challenges tour.
         */
        private final List<MapPlugin> plugins = new ArrayList<MapPlugin>();

        public void add(MapPlugin plugin) {
            // Uses equals, so adding a plugin again, as a second onCreateView does, keeps one
            // entry at its first position. Adding slider, tile, slider leaves [slider, tile].
            if (!plugins.contains(plugin)) {
                plugins.add(plugin);
            }
        }

        public void loadMap() {
            for (MapPlugin plugin : plugins) {
                plugin.loadMap();
            }
        }

        public void mapLoaded() {
            for (MapPlugin plugin : plugins) {
                plugin.mapLoaded();
            }
        }

        public void resumeMap() {
            for (MapPlugin plugin : plugins) {
                plugin.resumeMap();
            }
        }

        public void pauseMap() {
            for (MapPlugin plugin : plugins) {
                plugin.pauseMap();
            }
        }

        public void onDestroy() {
            for (MapPlugin plugin : plugins) {
                plugin.onDestroy();
            }
        }

        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            for (MapPlugin plugin : plugins) {
                plugin.onCreateOptionsMenu(menu, inflater);
            }
        }

        public boolean onOptionsItemSelected(MenuItem item) {
            for (MapPlugin plugin : plugins) {
                // Stops at the first plugin that handles the item; later plugins never see it.
                if (plugin.onOptionsItemSelected(item)) {
                    return true;
                }
            }
            return false;
        }

        public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
            for (MapPlugin plugin : plugins) {
                if (plugin.infoWindowClicked(marker, markerInfo)) {
                    return true;
                }
            }
            return false;
        }
    }
}
