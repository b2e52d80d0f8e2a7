/*
 * Activity-level provider for DownloadMessagesCallable that delegates each get() to the
 * ActivityModule's provideDownloadMessageCallable(). AmpModule also provides this type through its
 * own factory.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;

import dagger.internal.Factory;

public final class ActivityModule_ProvideDownloadMessageCallableFactory implements Factory<DownloadMessagesCallable> {
  private final ActivityModule module;

  public ActivityModule_ProvideDownloadMessageCallableFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadMessagesCallable get() {
    DownloadMessagesCallable provided = module.provideDownloadMessageCallable();
    // A null callable is rejected with a NullPointerException before it reaches the object being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DownloadMessagesCallable> create(ActivityModule module) {
    return new ActivityModule_ProvideDownloadMessageCallableFactory(module);
  }
}
