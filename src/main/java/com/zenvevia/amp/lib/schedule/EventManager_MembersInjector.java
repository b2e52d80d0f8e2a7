/*
 * Injects an EventManager's three fields from their providers. There is no supertype injector
 * here. injectMembers only checks for null with a NullPointerException, then assigns hostProvider,
 * factory and contentSyncer in that order.
 */
package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.sync.ContentSyncer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventManager_MembersInjector implements MembersInjector<EventManager> {
  private final Provider<HostProvider> hostProviderProvider;
  private final Provider<Factory> factoryProvider;
  private final Provider<ContentSyncer> contentSyncerProvider;

  public EventManager_MembersInjector(Provider<HostProvider> hostProviderProvider,
      Provider<Factory> factoryProvider,
      Provider<ContentSyncer> contentSyncerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces at the first
    // injectMembers call.
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert contentSyncerProvider != null;
    this.contentSyncerProvider = contentSyncerProvider;
  }

  @Override
  public void injectMembers(EventManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is set from a fresh get() call; whether the same object comes back each time
    // depends on the provider.
    instance.hostProvider = hostProviderProvider.get();
    instance.factory = factoryProvider.get();
    instance.contentSyncer = contentSyncerProvider.get();
  }

  public static MembersInjector<EventManager> create(Provider<HostProvider> hostProviderProvider,
      Provider<Factory> factoryProvider,
      Provider<ContentSyncer> contentSyncerProvider) {
    return new EventManager_MembersInjector(hostProviderProvider, factoryProvider, contentSyncerProvider);
  }
}
