/*
 * Builds SelectMapLifecycleHelper instances for dagger. Each get call takes a fresh value from
 * each of the three providers and passes them to the constructor. It then runs the members
 * injector on the new instance, so field injection always comes after construction. create is a
 * static shortcut to the constructor.
 */
package com.zenvevia.amp.pbn.map.cached;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectMapLifecycleHelper_Factory implements Factory<SelectMapLifecycleHelper> {
  private final MembersInjector<SelectMapLifecycleHelper> membersInjector;
  private final Provider<TileMapPlugin> tileMapPluginProvider;
  private final Provider<SliderPlugin> sliderPluginProvider;
  private final Provider<MapController> mapControllerProvider;

  public SelectMapLifecycleHelper_Factory(
      MembersInjector<SelectMapLifecycleHelper> membersInjector,
      Provider<TileMapPlugin> tileMapPluginProvider,
      Provider<SliderPlugin> sliderPluginProvider,
      Provider<MapController> mapControllerProvider) {
    // These assertions reject null collaborators only when Java assertions are enabled. Otherwise
    // a null is stored and only fails once get calls it.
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
  public SelectMapLifecycleHelper get() {
    SelectMapLifecycleHelper instance =
        new SelectMapLifecycleHelper(
            tileMapPluginProvider.get(), sliderPluginProvider.get(), mapControllerProvider.get());
    // Members are injected after construction, so fields set here cannot be used inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SelectMapLifecycleHelper> create(
      MembersInjector<SelectMapLifecycleHelper> membersInjector,
      Provider<TileMapPlugin> tileMapPluginProvider,
      Provider<SliderPlugin> sliderPluginProvider,
      Provider<MapController> mapControllerProvider) {
    return new SelectMapLifecycleHelper_Factory(
        membersInjector, tileMapPluginProvider, sliderPluginProvider, mapControllerProvider);
  }
}
