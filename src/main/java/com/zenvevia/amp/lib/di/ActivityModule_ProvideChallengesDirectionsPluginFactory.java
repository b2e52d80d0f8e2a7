/*
 * Hands Dagger the ChallengesDirectionsPlugin from the ActivityModule. The factory keeps only the
 * module reference and calls provideChallengesDirectionsPlugin() on every get().
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;

import dagger.internal.Factory;

public final class ActivityModule_ProvideChallengesDirectionsPluginFactory implements Factory<ChallengesDirectionsPlugin> {
  private final ActivityModule module;

  public ActivityModule_ProvideChallengesDirectionsPluginFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChallengesDirectionsPlugin get() {
    ChallengesDirectionsPlugin provided = module.provideChallengesDirectionsPlugin();
    // The provider method carries no @Nullable, so a null return stops injection with a
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<ChallengesDirectionsPlugin> create(ActivityModule module) {
    return new ActivityModule_ProvideChallengesDirectionsPluginFactory(module);
  }
}
