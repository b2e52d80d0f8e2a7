/*
 * Fills the injected fields of an ArMapFragment. It first runs the injector given for AmpFragment,
 * so the base class's fields are set, and then sets locationManager from its provider. Instances
 * come from create or from the constructor, which both take the same two collaborators.
 */
package com.zenvevia.amp.lib.map.ar;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArMapFragment_MembersInjector implements MembersInjector<ArMapFragment> {
  private final MembersInjector<? super AmpFragment> supertypeInjector;
  private final Provider<AmpLocationManager> locationManagerProvider;

  public ArMapFragment_MembersInjector(MembersInjector<? super AmpFragment> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider) {
    // These asserts reject a null collaborator only when the JVM runs with assertions enabled.
    // With them off, a null is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(ArMapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<ArMapFragment> create(MembersInjector<? super AmpFragment> supertypeInjector, Provider<AmpLocationManager> locationManagerProvider) {
    return new ArMapFragment_MembersInjector(supertypeInjector, locationManagerProvider);
  }
}
