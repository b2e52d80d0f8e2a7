/*
 * Fills an SosActivity's injected fields for Dagger: first everything the supertype injector
 * handles, then sosService from its provider.
 */
package com.zenvevia.amp.pbn.map.gps_map.sos;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SosActivity_MembersInjector implements MembersInjector<SosActivity> {
  private final MembersInjector<? super SosActivity> supertypeInjector;
  private final Provider<SosService> sosServiceProvider;

  public SosActivity_MembersInjector(MembersInjector<? super SosActivity> supertypeInjector, Provider<SosService> sosServiceProvider) {
    // These null checks are asserts, so they run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sosServiceProvider != null;
    this.sosServiceProvider = sosServiceProvider;
  }

  @Override
  public void injectMembers(SosActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own, and the provider is asked for a
    // SosService on each call.
    supertypeInjector.injectMembers(instance);
    instance.sosService = sosServiceProvider.get();
  }

  public static MembersInjector<SosActivity> create(MembersInjector<? super SosActivity> supertypeInjector, Provider<SosService> sosServiceProvider) {
    return new SosActivity_MembersInjector(supertypeInjector, sosServiceProvider);
  }
}
