/*
 * Fills GridMenuFragment's fields for Dagger. After the supertype injector has handled the fields
 * declared in the parent classes, imageMenuAdapter and billingManager each receive one instance
 * from their providers. Those fields are package-private, and this injector is in the same
 * package, so it can assign them directly.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridMenuFragment_MembersInjector implements MembersInjector<GridMenuFragment> {
  private final MembersInjector<? super GridMenuFragment> supertypeInjector;
  private final Provider<ImageMenuAdapter> imageMenuAdapterProvider;
  private final Provider<BillingManager> billingManagerProvider;

  public GridMenuFragment_MembersInjector(MembersInjector<? super GridMenuFragment> supertypeInjector,
      Provider<ImageMenuAdapter> imageMenuAdapterProvider,
      Provider<BillingManager> billingManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageMenuAdapterProvider != null;
    this.imageMenuAdapterProvider = imageMenuAdapterProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public void injectMembers(GridMenuFragment instance) {
    // Rejects a null target with a named error before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.imageMenuAdapter = imageMenuAdapterProvider.get();
    instance.billingManager = billingManagerProvider.get();
  }

  public static MembersInjector<GridMenuFragment> create(MembersInjector<? super GridMenuFragment> supertypeInjector,
      Provider<ImageMenuAdapter> imageMenuAdapterProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new GridMenuFragment_MembersInjector(supertypeInjector, imageMenuAdapterProvider, billingManagerProvider);
  }
}
