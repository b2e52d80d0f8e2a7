/*
 * Supplies ContentSyncer through AmpModule.provideContentSyncer(), which casts the hook's syncer
 * to ContentSyncer and injects it. A hook that returns another subtype fails there with
 * ClassCastException.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.sync.ContentSyncer;

import dagger.internal.Factory;

public final class AmpModule_ProvideContentSyncerFactory implements Factory<ContentSyncer> {
  private final AmpModule module;

  public AmpModule_ProvideContentSyncerFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentSyncer get() {
    ContentSyncer provided = module.provideContentSyncer();
    // Null is refused with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContentSyncer> create(AmpModule module) {
    return new AmpModule_ProvideContentSyncerFactory(module);
  }
}
