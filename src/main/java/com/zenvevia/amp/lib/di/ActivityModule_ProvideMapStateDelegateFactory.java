/*
 * Dagger provider for MapStateDelegate. It obtains a value from provideMapStateDelegate() on the
 * held module each time get() runs.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;

import dagger.internal.Factory;

public final class ActivityModule_ProvideMapStateDelegateFactory implements Factory<MapStateDelegate> {
  private final ActivityModule module;

  public ActivityModule_ProvideMapStateDelegateFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MapStateDelegate get() {
    MapStateDelegate provided = module.provideMapStateDelegate();
    // Non-null is enforced here: a null delegate throws rather than reaching the object being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MapStateDelegate> create(ActivityModule module) {
    return new ActivityModule_ProvideMapStateDelegateFactory(module);
  }
}
