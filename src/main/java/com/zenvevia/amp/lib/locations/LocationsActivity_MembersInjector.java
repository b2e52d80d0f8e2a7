/*
 * Fills the injected fields of a LocationsActivity. injectMembers first hands the instance to the
 * injector for AMPListActivity and its supertypes, then sets adapter and navManager from their
 * providers. Every call asks each provider again, so whether two activities share an adapter
 * depends on how those providers are scoped.
 */
package com.zenvevia.amp.lib.locations;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.menu.MenuAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationsActivity_MembersInjector implements MembersInjector<LocationsActivity> {
  private final MembersInjector<? super AMPListActivity> supertypeInjector;
  private final Provider<MenuAdapter> adapterProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public LocationsActivity_MembersInjector(MembersInjector<? super AMPListActivity> supertypeInjector, Provider<MenuAdapter> adapterProvider, Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(LocationsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before this class's own, so they are in place by the time adapter
    // and navManager are assigned.
    supertypeInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<LocationsActivity> create(MembersInjector<? super AMPListActivity> supertypeInjector, Provider<MenuAdapter> adapterProvider, Provider<NavigationManager> navManagerProvider) {
    return new LocationsActivity_MembersInjector(supertypeInjector, adapterProvider, navManagerProvider);
  }
}
