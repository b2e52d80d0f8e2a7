/*
 * Fills the fields of an already constructed SponsorService from two Dagger providers;
 * SponsorService_Factory calls injectMembers right after construction. Each call asks both
 * providers again, so whether the image loader and host provider are shared between instances
 * depends on how those providers are bound.
 */
package com.zenvevia.amp.lib.sponsor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsorService_MembersInjector implements MembersInjector<SponsorService> {
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<HostProvider> hostProviderProvider;

  public SponsorService_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<HostProvider> hostProviderProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(SponsorService instance) {
    // A null target fails at once, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
    instance.hostProvider = hostProviderProvider.get();
  }

  public static MembersInjector<SponsorService> create(Provider<ImageLoader> imageLoaderProvider,
      Provider<HostProvider> hostProviderProvider) {
    return new SponsorService_MembersInjector(imageLoaderProvider, hostProviderProvider);
  }
}
