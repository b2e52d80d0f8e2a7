/*
 * Dagger provider for HostProvider that calls AmpModule.provideHostProvider() on each get(). That
 * method builds a new HostProvider, and its @Singleton scope governs reuse.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.host.HostProvider;

import dagger.internal.Factory;

public final class AmpModule_ProvideHostProviderFactory implements Factory<HostProvider> {
  private final AmpModule module;

  public AmpModule_ProvideHostProviderFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HostProvider get() {
    HostProvider provided = module.provideHostProvider();
    // Null is turned into a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HostProvider> create(AmpModule module) {
    return new AmpModule_ProvideHostProviderFactory(module);
  }
}
