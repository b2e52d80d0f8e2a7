/*
 * Builds PbnLifecycleHelper objects on request. get() takes a tile plugin, a slider plugin and a
 * map controller from their providers and passes them to the constructor. It then hands the new
 * object to the members injector, so its fields are filled before it is returned. The providers
 * and the injector are fixed at construction and shared by every get() call.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleTilePlugin;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PbnLifecycleHelper_Factory implements Factory<PbnLifecycleHelper> {
  private final MembersInjector<PbnLifecycleHelper> membersInjector;

  private final Provider<CycleTilePlugin> tileMapPluginProvider;

  private final Provider<SliderPlugin> sliderPluginProvider;

  private final Provider<MapController> mapControllerProvider;

  public PbnLifecycleHelper_Factory(
      MembersInjector<PbnLifecycleHelper> membersInjector,
      Provider<CycleTilePlugin> tileMapPluginProvider,
      Provider<SliderPlugin> sliderPluginProvider,
      Provider<MapController> mapControllerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get().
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
  public PbnLifecycleHelper get() {
    PbnLifecycleHelper instance =
        new PbnLifecycleHelper(
            tileMapPluginProvider.get(), sliderPluginProvider.get(), mapControllerProvider.get());
    // Field injection runs after the constructor, so any field it sets replaces whatever the
    // constructor left there.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PbnLifecycleHelper> create(
      MembersInjector<PbnLifecycleHelper> membersInjector,
      Provider<CycleTilePlugin> tileMapPluginProvider,
      Provider<SliderPlugin> sliderPluginProvider,
      Provider<MapController> mapControllerProvider) {
    return new PbnLifecycleHelper_Factory(
        membersInjector, tileMapPluginProvider, sliderPluginProvider, mapControllerProvider);
  }
}
