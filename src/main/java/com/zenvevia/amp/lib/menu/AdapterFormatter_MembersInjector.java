/*
 * Sets AdapterFormatter's imageLoader and billingManager fields from their providers, with one
 * get() each per call. There is no supertype injector because AdapterFormatter extends Object
 * directly.
 */
package com.zenvevia.amp.lib.menu;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdapterFormatter_MembersInjector implements MembersInjector<AdapterFormatter> {
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<BillingManager> billingManagerProvider;

  public AdapterFormatter_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    // Checked only when assertions are enabled.
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public void injectMembers(AdapterFormatter instance) {
    // Gives a named error for a null target instead of a bare NullPointerException at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
    instance.billingManager = billingManagerProvider.get();
  }

  public static MembersInjector<AdapterFormatter> create(Provider<ImageLoader> imageLoaderProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new AdapterFormatter_MembersInjector(imageLoaderProvider, billingManagerProvider);
  }
}
