/*
 * Dagger members injector for SponsorLoadingService that fills its four fields, the table map, the
 * sync callable service, the host provider and the sponsor service, from providers given at
 * construction. There is no supertype step, so only these four fields are set, each from a fresh
 * provider call on every injection.
 */
package com.zenvevia.amp.lib.sponsor;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsorLoadingService_MembersInjector implements MembersInjector<SponsorLoadingService> {
  private final Provider<ServiceToTableMap> serviceToTableMapProvider;
  private final Provider<SyncCallableService> callableSvcProvider;
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<SponsorService> sponsorServiceProvider;

  public SponsorLoadingService_MembersInjector(Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProviderProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    // Each assert checks only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException when injectMembers calls it.
    assert serviceToTableMapProvider != null;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
    assert callableSvcProvider != null;
    this.callableSvcProvider = callableSvcProvider;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  @Override
  public void injectMembers(SponsorLoadingService instance) {
    // Rejects null at once with a descriptive message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceToTableMap = serviceToTableMapProvider.get();
    instance.callableSvc = callableSvcProvider.get();
    instance.hostProvider = hostProviderProvider.get();
    instance.sponsorService = sponsorServiceProvider.get();
  }

  public static MembersInjector<SponsorLoadingService> create(Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<SyncCallableService> callableSvcProvider,
      Provider<HostProvider> hostProviderProvider,
      Provider<SponsorService> sponsorServiceProvider) {
    return new SponsorLoadingService_MembersInjector(serviceToTableMapProvider, callableSvcProvider, hostProviderProvider, sponsorServiceProvider);
  }
}
