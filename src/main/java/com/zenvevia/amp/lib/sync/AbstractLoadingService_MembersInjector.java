/*
 * Fills the three fields of an already constructed AbstractLoadingService from Dagger providers:
 * the service-to-table map, the host provider and the sync callable service. A null instance
 * throws NullPointerException before any field is set.
 */
package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLoadingService_MembersInjector implements MembersInjector<AbstractLoadingService> {
  private final Provider<ServiceToTableMap> serviceToTableMapProvider;
  private final Provider<HostProvider> hostProvider;
  private final Provider<SyncCallableService> syncCallableServiceProvider;

  public AbstractLoadingService_MembersInjector(Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<HostProvider> hostProvider, Provider<SyncCallableService> syncCallableServiceProvider) {
    assert serviceToTableMapProvider != null;
    this.serviceToTableMapProvider = serviceToTableMapProvider;
    assert hostProvider != null;
    this.hostProvider = hostProvider;
    assert syncCallableServiceProvider != null;
    this.syncCallableServiceProvider = syncCallableServiceProvider;
  }

  @Override
  public void injectMembers(AbstractLoadingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() may return a new or a shared object, depending on how the provider is bound.
    instance.serviceToTableMap = serviceToTableMapProvider.get();
    instance.hostProvider = hostProvider.get();
    instance.syncCallableService = syncCallableServiceProvider.get();
  }

  public static MembersInjector<AbstractLoadingService> create(Provider<ServiceToTableMap> serviceToTableMapProvider,
      Provider<HostProvider> hostProvider, Provider<SyncCallableService> syncCallableServiceProvider) {
    return new AbstractLoadingService_MembersInjector(serviceToTableMapProvider, hostProvider, syncCallableServiceProvider);
  }
}
