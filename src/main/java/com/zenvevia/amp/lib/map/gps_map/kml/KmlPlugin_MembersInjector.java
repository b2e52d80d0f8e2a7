/*
 * Dagger members injector for KmlPlugin: it rejects a null instance, runs the AmpMapPlugin
 * injector for the inherited fields, then sets kmlUiManager and navManager from their providers.
 */
package com.zenvevia.amp.lib.map.gps_map.kml;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KmlPlugin_MembersInjector implements MembersInjector<KmlPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<KmlUiManager> kmlUiManagerProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public KmlPlugin_MembersInjector(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<KmlUiManager> kmlUiManagerProvider, Provider<NavigationManager> navManagerProvider) {
    // These asserts are skipped unless assertions are enabled, so a null provider can pass
    // construction and then fail with a NullPointerException at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert kmlUiManagerProvider != null;
    this.kmlUiManagerProvider = kmlUiManagerProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(KmlPlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before the plugin's own, so the AmpMapPlugin part is complete
    // when the KML fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.kmlUiManager = kmlUiManagerProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<KmlPlugin> create(MembersInjector<AmpMapPlugin> supertypeInjector, Provider<KmlUiManager> kmlUiManagerProvider, Provider<NavigationManager> navManagerProvider) {
    return new KmlPlugin_MembersInjector(supertypeInjector, kmlUiManagerProvider, navManagerProvider);
  }
}
