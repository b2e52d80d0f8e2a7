/*
 * Injects a SendLocationService: the Service-level injector runs on the instance first, then
 * locationManager is set from its provider, once per injectMembers call.
 */
package com.zenvevia.amp.lib.locations;

import android.app.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendLocationService_MembersInjector implements MembersInjector<SendLocationService> {
  /**
   * Typed for Service or its supertypes, so it covers what the base classes declare for injection.
   */
  private final MembersInjector<? super Service> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;

  public SendLocationService_MembersInjector(MembersInjector<? super Service> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(SendLocationService instance) {
    // Null targets are refused before either injection step begins.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
  }

  /**
   * Static entry point, equal to calling the constructor.
   */
  public static MembersInjector<SendLocationService> create(MembersInjector<? super Service> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider) {
    return new SendLocationService_MembersInjector(supertypeInjector, locationManagerProvider);
  }
}
