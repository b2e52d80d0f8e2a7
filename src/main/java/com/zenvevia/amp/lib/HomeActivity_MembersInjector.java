/*
 * Dagger members injector for HomeActivity that fills its ampBeaconManager and navManager fields
 * from providers after running the AppCompatActivity injector. The constructor's null checks are
 * asserts, so they apply only when assertions are enabled.
 */
package com.zenvevia.amp.lib;

import android.support.v7.app.AppCompatActivity;

import com.zenvevia.amp.lib.beacon.AmpBeaconManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AmpBeaconManager> ampBeaconManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public HomeActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ampBeaconManagerProvider != null;
    this.ampBeaconManagerProvider = ampBeaconManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null instance is rejected with NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then this class's fields, each taken from its provider
    // at injection time.
    supertypeInjector.injectMembers(instance);
    instance.ampBeaconManager = ampBeaconManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<HomeActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider,
      Provider<NavigationManager> navManagerProvider) {  
      // Factory method matching the constructor, so callers build the injector without naming it
      // directly.
      return new HomeActivity_MembersInjector(supertypeInjector, ampBeaconManagerProvider, navManagerProvider);
  }
}
