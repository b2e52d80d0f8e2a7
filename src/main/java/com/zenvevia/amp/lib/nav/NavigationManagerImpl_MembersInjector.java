/*
 * Fills a NavigationManagerImpl's event service, billing manager and host provider fields once the
 * supertype injector has handled the NavigationManager side; each field takes one get call from
 * its own provider per injectMembers call.
 */
package com.zenvevia.amp.lib.nav;

import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.schedule.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationManagerImpl_MembersInjector implements MembersInjector<NavigationManagerImpl> {
  private final MembersInjector<? super NavigationManagerImpl> supertypeInjector;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<HostProvider> hostProviderProvider;

  public NavigationManagerImpl_MembersInjector(MembersInjector<? super NavigationManagerImpl> supertypeInjector,
      Provider<EventService> eventServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProviderProvider) {
    // The asserts run only when assertions are enabled; with them off, a null provider is stored
    // and fails at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert hostProviderProvider != null;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public void injectMembers(NavigationManagerImpl instance) {
    // The null check comes before the supertype injector, so a null instance reaches no injector
    // and no provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The NavigationManager part of the instance is injected before this subclass's own three
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.eventService = eventServiceProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.hostProvider = hostProviderProvider.get();
  }

  public static MembersInjector<NavigationManagerImpl> create(MembersInjector<? super NavigationManagerImpl> supertypeInjector,
      Provider<EventService> eventServiceProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<HostProvider> hostProviderProvider) {
    return new NavigationManagerImpl_MembersInjector(supertypeInjector, eventServiceProvider, billingManagerProvider, hostProviderProvider);
  }
}
