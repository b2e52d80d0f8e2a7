/*
 * Injects a ToolbarPlugin. The AmpMapPlugin injector runs first for the inherited fields, then
 * ampLocationManager, ffManager and navManager are assigned from their providers in that order.
 */
package com.zenvevia.amp.lib.map.gps_map.toolbar;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolbarPlugin_MembersInjector implements MembersInjector<ToolbarPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<AmpLocationManager> ampLocationManagerProvider;
  private final Provider<FriendFinderManager> ffManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public ToolbarPlugin_MembersInjector(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<AmpLocationManager> ampLocationManagerProvider, Provider<FriendFinderManager> ffManagerProvider, Provider<NavigationManager> navManagerProvider) {
    // These four asserts run only when Java assertions are enabled; otherwise a null argument is
    // kept and fails only when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ampLocationManagerProvider != null;
    this.ampLocationManagerProvider = ampLocationManagerProvider;
    assert ffManagerProvider != null;
    this.ffManagerProvider = ffManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(ToolbarPlugin instance) {
    // A null target is rejected before the superclass injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before the plugin's own, so an exception here leaves all three
    // manager fields unassigned.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked on every call; whether the same manager comes back each time depends
    // on its binding.
    instance.ampLocationManager = ampLocationManagerProvider.get();
    instance.ffManager = ffManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<ToolbarPlugin> create(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<AmpLocationManager> ampLocationManagerProvider, Provider<FriendFinderManager> ffManagerProvider, Provider<NavigationManager> navManagerProvider) {
    return new ToolbarPlugin_MembersInjector(supertypeInjector, ampLocationManagerProvider, ffManagerProvider, navManagerProvider);
  }
}
