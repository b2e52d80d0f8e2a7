/*
 * Provides AmpLocationManager by calling AmpModule.provideAmpLocationManager(), which builds the
 * manager through a hook and injects its fields. This factory adds only a null check.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.internal.Factory;

public final class AmpModule_ProvideAmpLocationManagerFactory implements Factory<AmpLocationManager> {
  private final AmpModule module;

  public AmpModule_ProvideAmpLocationManagerFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AmpLocationManager get() {
    AmpLocationManager provided = module.provideAmpLocationManager();
    // Throws rather than letting a null manager be injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AmpLocationManager> create(AmpModule module) {
    return new AmpModule_ProvideAmpLocationManagerFactory(module);
  }
}
