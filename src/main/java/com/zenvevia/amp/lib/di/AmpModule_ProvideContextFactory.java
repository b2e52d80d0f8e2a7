/*
 * Dagger provider for Context. AmpModule.provideContext() returns the application, so every
 * consumer of this binding receives the application.
 */
package com.zenvevia.amp.lib.di;

import android.content.Context;

import dagger.internal.Factory;

public final class AmpModule_ProvideContextFactory implements Factory<Context> {
  private final AmpModule module;

  public AmpModule_ProvideContextFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // A null application passed to AmpModule would surface here as a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AmpModule module) {
    return new AmpModule_ProvideContextFactory(module);
  }
}
