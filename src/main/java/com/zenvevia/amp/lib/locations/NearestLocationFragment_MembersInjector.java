/*
 * Sets the injected fields of a NearestLocationFragment. injectMembers passes the instance to the
 * AbstractMenuFragment injector first, then takes a value from each of its three providers in
 * field order. Each provider is read on every call, so injecting the same fragment twice replaces
 * all three fields with whatever the providers return then.
 */
package com.zenvevia.amp.lib.locations;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearestLocationFragment_MembersInjector implements MembersInjector<NearestLocationFragment> {
  private final MembersInjector<? super AbstractMenuFragment> supertypeInjector;
  /**
   * Yields the nested adapter type rather than a plain MenuAdapter, matching the fragment's field.
   */
  private final Provider<NearestLocationFragment.NearestLocationAdapter> adapterProvider;
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<NavigationManager> navigationManagerProvider;

  public NearestLocationFragment_MembersInjector(MembersInjector<? super AbstractMenuFragment> supertypeInjector, Provider<NearestLocationFragment.NearestLocationAdapter> adapterProvider, Provider<AmpLocationManager> locationManagerProvider, Provider<NavigationManager> navigationManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(NearestLocationFragment instance) {
    // A null fragment stops here, before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so AbstractMenuFragment's injected state exists before this
    // class's fields are set.
    supertypeInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.locationManager = locationManagerProvider.get();
    instance.navigationManager = navigationManagerProvider.get();
  }

  public static MembersInjector<NearestLocationFragment> create(MembersInjector<? super AbstractMenuFragment> supertypeInjector, Provider<NearestLocationFragment.NearestLocationAdapter> adapterProvider, Provider<AmpLocationManager> locationManagerProvider, Provider<NavigationManager> navigationManagerProvider) {
    return new NearestLocationFragment_MembersInjector(supertypeInjector, adapterProvider, locationManagerProvider, navigationManagerProvider);
  }
}
