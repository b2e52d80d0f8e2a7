/*
 * Dagger members injector for CustomGeocacheDetailActivity. injectMembers first applies the
 * OcnActivity injector and then assigns navManager from its provider. create is the factory that
 * builds the injector from those two dependencies.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomGeocacheDetailActivity_MembersInjector implements
    MembersInjector<CustomGeocacheDetailActivity> {
  private final MembersInjector<OcnActivity> supertypeInjector;
  private final Provider<PbnNavigationManagerImpl> navManagerProvider;

  public CustomGeocacheDetailActivity_MembersInjector(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {
    // These checks run only when JVM assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(CustomGeocacheDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<CustomGeocacheDetailActivity> create(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {
    return new CustomGeocacheDetailActivity_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
