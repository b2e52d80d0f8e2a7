/*
 * Builds KindleSelectMapLifecycleHelper instances for Dagger. The constructor stores a provider
 * for each constructor argument plus a members injector. Each get() call asks every provider for a
 * value, constructs a new helper with those values and then runs member injection on it; create is
 * a static shortcut to the constructor.
 */
package com.zenvevia.amp.pbn.map.cached.kindle;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KindleSelectMapLifecycleHelper_Factory implements Factory<KindleSelectMapLifecycleHelper> {
  private final MembersInjector<KindleSelectMapLifecycleHelper> membersInjector;
  private final Provider<TileMapPlugin> tileMapPluginProvider;
  private final Provider<SliderPlugin> sliderPluginProvider;
  private final Provider<MapController> mapControllerProvider;

  public KindleSelectMapLifecycleHelper_Factory(
      MembersInjector<KindleSelectMapLifecycleHelper> membersInjector,
      Provider<TileMapPlugin> tileMapPluginProvider,
      Provider<SliderPlugin> sliderPluginProvider,
      Provider<MapController> mapControllerProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert tileMapPluginProvider != null;
    this.tileMapPluginProvider = tileMapPluginProvider;
    assert sliderPluginProvider != null;
    this.sliderPluginProvider = sliderPluginProvider;
    assert mapControllerProvider != null;
    this.mapControllerProvider = mapControllerProvider;
  }

  @Override
  public KindleSelectMapLifecycleHelper get() {
    // A new helper is made on every call; the factory keeps no instance.
    KindleSelectMapLifecycleHelper instance = new KindleSelectMapLifecycleHelper(
        tileMapPluginProvider.get(), sliderPluginProvider.get(), mapControllerProvider.get());
    // Members are injected after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<KindleSelectMapLifecycleHelper> create(
      MembersInjector<KindleSelectMapLifecycleHelper> membersInjector,
      Provider<TileMapPlugin> tileMapPluginProvider,
      Provider<SliderPlugin> sliderPluginProvider,
      Provider<MapController> mapControllerProvider) {    
    return new KindleSelectMapLifecycleHelper_Factory(
        membersInjector, tileMapPluginProvider, sliderPluginProvider, mapControllerProvider);
  }
}
