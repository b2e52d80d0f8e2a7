/*
 * Supplies AbstractContentSyncer to Dagger through AmpModule.provideAbstractContentSyncer(). That
 * method builds the syncer from an overridable hook and injects it before it comes back here.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.sync.AbstractContentSyncer;

import dagger.internal.Factory;

public final class AmpModule_ProvideAbstractContentSyncerFactory implements Factory<AbstractContentSyncer> {
  private final AmpModule module;

  public AmpModule_ProvideAbstractContentSyncerFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AbstractContentSyncer get() {
    AbstractContentSyncer provided = module.provideAbstractContentSyncer();
    // Null from the module is refused with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AbstractContentSyncer> create(AmpModule module) {
    return new AmpModule_ProvideAbstractContentSyncerFactory(module);
  }
}
