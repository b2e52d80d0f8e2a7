/*
 * Application-level provider for DownloadMessagesCallable.
 * AmpModule.provideDownloadMessagesCallable() carries no scope, so each get() yields a newly
 * constructed and injected callable.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;

import dagger.internal.Factory;

public final class AmpModule_ProvideDownloadMessagesCallableFactory implements Factory<DownloadMessagesCallable> {
  private final AmpModule module;

  public AmpModule_ProvideDownloadMessagesCallableFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadMessagesCallable get() {
    DownloadMessagesCallable provided = module.provideDownloadMessagesCallable();
    // Rejects a null callable with a NullPointerException rather than injecting it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DownloadMessagesCallable> create(AmpModule module) {
    return new AmpModule_ProvideDownloadMessagesCallableFactory(module);
  }
}
