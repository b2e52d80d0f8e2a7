/*
 * Supplies the library's own Factory type to Dagger. The type is written fully qualified because
 * dagger.internal.Factory is imported under the same simple name.
 */
package com.zenvevia.amp.lib.di;

import dagger.internal.Factory;

public final class AmpModule_ProvideFactoryFactory implements Factory<com.zenvevia.amp.lib.Factory> {
  private final AmpModule module;

  public AmpModule_ProvideFactoryFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public com.zenvevia.amp.lib.Factory get() {
    com.zenvevia.amp.lib.Factory provided = module.provideFactory();
    // A null from provideFactory() becomes a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<com.zenvevia.amp.lib.Factory> create(AmpModule module) {
    return new AmpModule_ProvideFactoryFactory(module);
  }
}
