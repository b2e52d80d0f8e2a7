/*
 * Injects a MarkerCardPlugin in two steps: the AmpMapPlugin injector first fills the fields
 * inherited from the superclass, and then navManager is set from its provider.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkerCardPlugin_MembersInjector implements MembersInjector<MarkerCardPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public MarkerCardPlugin_MembersInjector(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails at injection.
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(MarkerCardPlugin instance) {
    // A null target is rejected before any injector or provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set first, before the subclass field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<MarkerCardPlugin> create(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<NavigationManager> navManagerProvider) {
    return new MarkerCardPlugin_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
