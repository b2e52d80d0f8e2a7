/*
 * Fills the injected field of a GeocacheDetailActivity. The fields declared by OcnActivity are
 * filled first by the supertype injector, and then navManager is set from its
 * PbnNavigationManagerImpl provider.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeocacheDetailActivity_MembersInjector implements MembersInjector<GeocacheDetailActivity> {
  private final MembersInjector<OcnActivity> supertypeInjector;
  private final Provider<PbnNavigationManagerImpl> navManagerProvider;

  public GeocacheDetailActivity_MembersInjector(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {  
    // These asserts only check when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(GeocacheDetailActivity instance) {  
    // A null instance is rejected before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype fields are injected before navManager, matching the order of the class
    // hierarchy.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  /**
   * Factory with the same two arguments as the constructor.
   */
  public static MembersInjector<GeocacheDetailActivity> create(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {  
    return new GeocacheDetailActivity_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
