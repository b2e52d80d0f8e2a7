/*
 * Dagger factory that asks the module for the sponsor service on every get and refuses a null
 * result with a NullPointerException.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.internal.Factory;

public final class AmpModule_ProvideSponsorServiceFactory implements Factory<SponsorService> {
  private final AmpModule module;

  public AmpModule_ProvideSponsorServiceFactory(AmpModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public SponsorService get() {
    SponsorService provided = module.provideSponsorService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SponsorService> create(AmpModule module) {
    return new AmpModule_ProvideSponsorServiceFactory(module);
  }
}
