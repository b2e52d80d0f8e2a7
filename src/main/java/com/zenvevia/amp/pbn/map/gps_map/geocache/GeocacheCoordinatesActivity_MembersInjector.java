/*
 * Fills the injected fields of a GeocacheCoordinatesActivity. The supertype injector fills the
 * fields declared by OcnActivity first, and then navManager is set from its provider.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeocacheCoordinatesActivity_MembersInjector implements MembersInjector<GeocacheCoordinatesActivity> {
  private final MembersInjector<OcnActivity> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public GeocacheCoordinatesActivity_MembersInjector(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {  
    // These asserts run only when assertions are enabled, so a null argument can otherwise be
    // stored and fail later, at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(GeocacheCoordinatesActivity instance) {  
    // A null instance is rejected before any injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  /**
   * Factory with the same two arguments as the constructor.
   */
  public static MembersInjector<GeocacheCoordinatesActivity> create(
      MembersInjector<OcnActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {  
    return new GeocacheCoordinatesActivity_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
