/*
 * Fills the injected fields of an AdvancedParkingMapPlugin. The AmpMapPlugin injector handles the
 * inherited fields first, then parkingService and navManager are taken from their providers, in
 * that order.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedParkingMapPlugin_MembersInjector implements MembersInjector<AdvancedParkingMapPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<ParkingService> parkingServiceProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public AdvancedParkingMapPlugin_MembersInjector(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<ParkingService> parkingServiceProvider, Provider<NavigationManager> navManagerProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and surfaces as a NullPointerException during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert parkingServiceProvider != null;
    this.parkingServiceProvider = parkingServiceProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(AdvancedParkingMapPlugin instance) {
    // A null target fails at once, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection comes before the plugin's own fields.
    supertypeInjector.injectMembers(instance);
    // The providers are asked again on every call, so whether instances are shared depends on
    // their bindings.
    instance.parkingService = parkingServiceProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<AdvancedParkingMapPlugin> create(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<ParkingService> parkingServiceProvider, Provider<NavigationManager> navManagerProvider) {
    return new AdvancedParkingMapPlugin_MembersInjector(supertypeInjector, parkingServiceProvider, navManagerProvider);
  }
}
