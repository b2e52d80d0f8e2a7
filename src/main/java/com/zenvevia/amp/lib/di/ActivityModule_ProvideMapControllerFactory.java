/*
 * Provides MapController to Dagger by calling the ActivityModule on every get(). The factory holds
 * no state beyond the module.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;

import dagger.internal.Factory;

public final class ActivityModule_ProvideMapControllerFactory implements Factory<MapController> {
  private final ActivityModule module;

  public ActivityModule_ProvideMapControllerFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MapController get() {
    MapController provided = module.provideMapController();
    // Null is rejected at injection time, so consumers can rely on receiving a non-null
    // controller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MapController> create(ActivityModule module) {
    return new ActivityModule_ProvideMapControllerFactory(module);
  }
}
