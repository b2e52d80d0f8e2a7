/*
 * Supplies DirectionsPlugin to Dagger. Each get() asks the ActivityModule anew, so any reuse of
 * one plugin instance comes from the module or an enclosing scope, not from this class.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.map.gps_map.directions.DirectionsPlugin;

import dagger.internal.Factory;

public final class ActivityModule_ProvideDirectionsPluginFactory implements Factory<DirectionsPlugin> {
  private final ActivityModule module;

  public ActivityModule_ProvideDirectionsPluginFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DirectionsPlugin get() {
    DirectionsPlugin provided = module.provideDirectionsPlugin();
    // Null triggers a NullPointerException because the binding is non-nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DirectionsPlugin> create(ActivityModule module) {
    return new ActivityModule_ProvideDirectionsPluginFactory(module);
  }
}
