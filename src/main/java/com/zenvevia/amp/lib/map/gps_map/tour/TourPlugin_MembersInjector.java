/*
 * Fills the injectable fields of a TourPlugin. injectMembers first runs the injector given for
 * AmpMapPlugin on the instance, so inherited fields are set first, and then sets navManager from
 * its provider. Both create and the constructor take the two collaborators.
 */
package com.zenvevia.amp.lib.map.gps_map.tour;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TourPlugin_MembersInjector implements MembersInjector<TourPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public TourPlugin_MembersInjector(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<NavigationManager> navManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and only fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(TourPlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<TourPlugin> create(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<NavigationManager> navManagerProvider) {
    return new TourPlugin_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
