/*
 * Supplies one activity's objects to the activity component. Provider methods marked @PerActivity
 * give one instance per component, and unmarked ones make a new object on each request. Objects
 * with injected fields are built here with the activity and then passed to the component's inject
 * method, so the activity must implement HasActivityComponent. Subclasses change the map
 * collaborators by overriding the protected get methods, which the map providers call.
 */
package com.zenvevia.amp.lib.di;

import android.app.Activity;

import com.zenvevia.amp.lib.CheckRevisionTask;
import com.zenvevia.amp.lib.PostLaunchTask;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.challenge.ChallengeTileMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.controller.GoogleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionsPlugin;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.lib.menu.ImageMenuAdapter;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of one activity. Apps swap their own map collaborators in through the protected hooks;
 * objects made here get their injected fields from the activity's component on first use.
 */
@Module
public class ActivityModule {
    /**
     * Kept for the module's life and handed to every object built with the activity.
     */
    protected Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Casts on each call, so an activity that doesn't implement HasActivityComponent throws
     * ClassCastException here.
     */
    private ActivityComponent component() {
        return ((HasActivityComponent) activity).getComponent();
    }

    protected MapController getMapController() {
        // Chooses by whether the Google maps class is on the class path: present gives
        // GoogleMapController, and absent gives KindleMapController.
        try {
            Class.forName("com.google.android.maps.MapActivity");
            return new GoogleMapController();
        } catch (ClassNotFoundException exception) {
            return new KindleMapController();
        }
    }

    protected MapSettings getMapSettings() {
        return new MapSettings();
    }

    protected MapStateDelegate getMapStateDelegate() {
        return new MapStateDelegate();
    }

    protected MapLifecycleHelper getMapLifecycleHelper() {
        // Calls getMapController again, so this helper gets its own controller, separate from the
        // @PerActivity one returned by provideMapController.
        return new MapLifecycleHelper(new TileMapPlugin(), new SliderPlugin(), new ChallengeTileMapPlugin(), getMapController());
    }

    /**
     * The same activity for the component's whole life.
     */
    @Provides @PerActivity
    Activity activity() {
        return activity;
    }

    /**
     * Unscoped, so every request builds and injects a new MenuManager.
     */
    @Provides
    MenuManager menuManager() {
        MenuManager menuManager = new MenuManager(activity);
        // Fields are filled after the constructor, so they are still null while the constructor
        // runs.
        component().inject(menuManager);
        return menuManager;
    }

    @Provides @PerActivity
    BaseActivityHelper provideActivityHelper() {
        // One helper per activity; the component fills its injected fields before it is returned.
        BaseActivityHelper helper = new BaseActivityHelper(activity);
        component().inject(helper);
        return helper;
    }

    @Provides
    AmpWebViewClient provideAmpWebViewClient() {
        AmpWebViewClient client = new AmpWebViewClient();
        component().inject(client);
        return client;
    }

    /**
     * Built without injection, so it gets no injected fields from this module.
     */
    @Provides @PerActivity
    ChallengesDirectionsPlugin provideChallengesDirectionsPlugin() {
        return new ChallengesDirectionsPlugin();
    }

    @Provides @PerActivity
    CheckRevisionTask provideCheckRevisionTask() {
        CheckRevisionTask task = new CheckRevisionTask();
        component().inject(task);
        return task;
    }

    @Provides @PerActivity
    DirectionsPlugin provideDirectionsPlugin() {
        return new DirectionsPlugin();
    }

    @Provides @PerActivity
    DownloadMessagesCallable provideDownloadMessageCallable() {
        DownloadMessagesCallable callable = new DownloadMessagesCallable();
        component().inject(callable);
        return callable;
    }

    @Provides
    ImageMenuAdapter provideImageMenuAdapter() {
        ImageMenuAdapter adapter = new ImageMenuAdapter(activity);
        component().inject(adapter);
        return adapter;
    }

    /**
     * Goes through the overridable hook, so a subclass's choice reaches every place that injects a
     * MapController.
     */
    @Provides @PerActivity
    MapController provideMapController() {
        return getMapController();
    }

    @Provides @PerActivity
    MapLifecycleHelper provideMapLifecycleHelper() {
        return getMapLifecycleHelper();
    }

    @Provides @PerActivity
    MapSettings provideMapSettings() {
        return getMapSettings();
    }

    @Provides @PerActivity
    MapStateDelegate provideMapStateDelegate() {
        return getMapStateDelegate();
    }

    /**
     * Unscoped like the other adapters, so each request gets a new, injected MenuAdapter.
     */
    @Provides
    MenuAdapter provideMenuAdapter() {
        MenuAdapter adapter = new MenuAdapter(activity);
        component().inject(adapter);
        return adapter;
    }

    @Provides @PerActivity
    PostLaunchTask providePostLaunchTask() {
        PostLaunchTask task = new PostLaunchTask();
        component().inject(task);
        return task;
    }

    @Provides @PerActivity
    SyncCallableService provideSyncCallableSvc() {
        // One per activity, injected once, so every user in the activity shares the same service.
        SyncCallableService callableService = new SyncCallableService();
        component().inject(callableService);
        return callableService;
    }
}
