/*
 * Dagger provider for BillingManager. It forwards each get() to AmpModule.provideBillingManager(),
 * which constructs a plain BillingManager without member injection.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.billing.BillingManager;

import dagger.internal.Factory;

public final class AmpModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  private final AmpModule module;

  public AmpModule_ProvideBillingManagerFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BillingManager get() {
    BillingManager provided = module.provideBillingManager();
    // The non-@Nullable contract is enforced here with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BillingManager> create(AmpModule module) {
    return new AmpModule_ProvideBillingManagerFactory(module);
  }
}
