/*
 * Fills the injected field of an AbstractTileAdapter. injectMembers runs the supertype injector
 * first, so any injected fields AmpAdapter declares are set, then sets billingManager from its
 * provider. create builds the injector from those two parts.
 */
package com.zenvevia.amp.lib.menu.tile;

import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractTileAdapter_MembersInjector implements MembersInjector<AbstractTileAdapter> {
  private final MembersInjector<? super AbstractTileAdapter> supertypeInjector;
  private final Provider<BillingManager> billingManagerProvider;

  public AbstractTileAdapter_MembersInjector(MembersInjector<? super AbstractTileAdapter> supertypeInjector,
      Provider<BillingManager> billingManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public void injectMembers(AbstractTileAdapter instance) {
    // A null instance fails with a NullPointerException before either injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, so whether adapters share one BillingManager
    // depends on its scope.
    instance.billingManager = billingManagerProvider.get();
  }

  public static MembersInjector<AbstractTileAdapter> create(MembersInjector<? super AbstractTileAdapter> supertypeInjector,
      Provider<BillingManager> billingManagerProvider) {
    return new AbstractTileAdapter_MembersInjector(supertypeInjector, billingManagerProvider);
  }
}
