/*
 * Fills the two injectable fields of an AmpWebViewClient, locationManager and navManager, from
 * providers given at construction. Before that, it lets the superclass's injector fill inherited
 * fields. One instance can inject many clients, and each client gets values from fresh provider
 * get() calls.
 */
package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmpWebViewClient_MembersInjector implements MembersInjector<AmpWebViewClient> {
  private final MembersInjector<? super AmpWebViewClient> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public AmpWebViewClient_MembersInjector(MembersInjector<? super AmpWebViewClient> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    // These asserts fire only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(AmpWebViewClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the providers anew, so whether clients share one manager depends on how the
    // providers are scoped.
    instance.locationManager = locationManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<AmpWebViewClient> create(MembersInjector<? super AmpWebViewClient> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new AmpWebViewClient_MembersInjector(supertypeInjector, locationManagerProvider, navManagerProvider);
  }
}
