/*
 * Fills ImageMenuAdapter's injected fields. The supertype injector covers whatever the parent
 * classes declare, then imageLoader and billingManager each receive one instance. The adapter's
 * constructor carries no @Inject, so this injector fills the fields of an instance that is created
 * elsewhere.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageMenuAdapter_MembersInjector implements MembersInjector<ImageMenuAdapter> {
  private final MembersInjector<? super ImageMenuAdapter> supertypeInjector;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<BillingManager> billingManagerProvider;

  public ImageMenuAdapter_MembersInjector(MembersInjector<? super ImageMenuAdapter> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    // Enforced only with assertions on; otherwise a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public void injectMembers(ImageMenuAdapter instance) {
    // Rejects a null target with a named error before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
    instance.billingManager = billingManagerProvider.get();
  }

  public static MembersInjector<ImageMenuAdapter> create(MembersInjector<? super ImageMenuAdapter> supertypeInjector,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new ImageMenuAdapter_MembersInjector(supertypeInjector, imageLoaderProvider, billingManagerProvider);
  }
}
