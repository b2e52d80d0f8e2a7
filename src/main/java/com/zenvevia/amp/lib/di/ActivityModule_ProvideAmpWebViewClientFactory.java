/*
 * Dagger provider for AmpWebViewClient. It forwards each request to the module's
 * provideAmpWebViewClient() and checks the result.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.internal.Factory;

public final class ActivityModule_ProvideAmpWebViewClientFactory implements Factory<AmpWebViewClient> {
  private final ActivityModule module;

  public ActivityModule_ProvideAmpWebViewClientFactory(ActivityModule module) {
    // This is a Java assert, so it does nothing unless assertions are enabled at runtime.
    assert module != null;
    this.module = module;
  }

  @Override
  public AmpWebViewClient get() {
    AmpWebViewClient provided = module.provideAmpWebViewClient();
    // Null is not allowed for this binding, so it aborts injection with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AmpWebViewClient> create(ActivityModule module) {
    return new ActivityModule_ProvideAmpWebViewClientFactory(module);
  }
}
