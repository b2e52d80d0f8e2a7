/*
 * Fills a GoogleMapFragment. It runs the AmpFragment injector for the base class's fields, then
 * sets lifecycleHelper from its provider.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.base.AmpFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleMapFragment_MembersInjector implements MembersInjector<GoogleMapFragment> {
  private final MembersInjector<? super AmpFragment> supertypeInjector;
  private final Provider<MapLifecycleHelper> lifecycleHelperProvider;

  public GoogleMapFragment_MembersInjector(MembersInjector<? super AmpFragment> supertypeInjector, Provider<MapLifecycleHelper> lifecycleHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert lifecycleHelperProvider != null;
    this.lifecycleHelperProvider = lifecycleHelperProvider;
  }

  @Override
  public void injectMembers(GoogleMapFragment instance) {
    // A null instance throws before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again. Injecting the same fragment twice can therefore replace
    // its helper, and with it the helper's loaded and resumed state.
    instance.lifecycleHelper = lifecycleHelperProvider.get();
  }

  public static MembersInjector<GoogleMapFragment> create(MembersInjector<? super AmpFragment> supertypeInjector, Provider<MapLifecycleHelper> lifecycleHelperProvider) {
    return new GoogleMapFragment_MembersInjector(supertypeInjector, lifecycleHelperProvider);
  }
}
