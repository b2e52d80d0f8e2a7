/*
 * Dagger provider for FacebookHelper. It delegates to AmpModule.provideFacebookHelper(), which
 * returns whatever the getFacebookHelper() hook yields, without injecting it.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.internal.Factory;

public final class AmpModule_ProvideFacebookHelperFactory implements Factory<FacebookHelper> {
  private final AmpModule module;

  public AmpModule_ProvideFacebookHelperFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FacebookHelper get() {
    FacebookHelper provided = module.provideFacebookHelper();
    // A hook override that returns null fails injection here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FacebookHelper> create(AmpModule module) {
    return new AmpModule_ProvideFacebookHelperFactory(module);
  }
}
