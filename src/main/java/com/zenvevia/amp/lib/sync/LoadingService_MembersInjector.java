/*
 * Fills the injectable fields of a LoadingService for Dagger. The AbstractLoadingService injector
 * runs first, so the inherited fields are set before the two declared on LoadingService. Then one
 * EventService and one HostProvider are drawn from their providers and assigned. The static create
 * method takes the same three collaborators as the constructor.
 */
package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingService_MembersInjector implements MembersInjector<LoadingService> {
  private final MembersInjector<AbstractLoadingService> supertypeInjector;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<HostProvider> hostProvider;

  public LoadingService_MembersInjector(MembersInjector<AbstractLoadingService> supertypeInjector,
      Provider<EventService> eventServiceProvider, Provider<HostProvider> hostProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; without them a
    // null provider is stored and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert hostProvider != null;
    this.hostProvider = hostProvider;
  }

  @Override
  public void injectMembers(LoadingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, so whether two services share an instance
    // depends on how those providers are scoped.
    supertypeInjector.injectMembers(instance);
    instance.eventService = eventServiceProvider.get();
    instance.host = hostProvider.get();
  }

  public static MembersInjector<LoadingService> create(MembersInjector<AbstractLoadingService> supertypeInjector,
      Provider<EventService> eventServiceProvider, Provider<HostProvider> hostProvider) {
    return new LoadingService_MembersInjector(supertypeInjector, eventServiceProvider, hostProvider);
  }
}
