/*
 * Dagger members injector for ChallengesDirectionsPlugin: the AmpMapPlugin injector fills the
 * inherited fields first, then ampBeaconManager is set from its provider.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengesDirectionsPlugin_MembersInjector implements MembersInjector<ChallengesDirectionsPlugin> {
  private final MembersInjector<AmpMapPlugin> supertypeInjector;
  private final Provider<AmpBeaconManager> ampBeaconManagerProvider;

  public ChallengesDirectionsPlugin_MembersInjector(MembersInjector<AmpMapPlugin> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider) {
    // Asserts run only when assertions are enabled, so a null provider otherwise passes here and
    // fails when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ampBeaconManagerProvider != null;
    this.ampBeaconManagerProvider = ampBeaconManagerProvider;
  }

  @Override
  public void injectMembers(ChallengesDirectionsPlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs before the beacon manager is set; a null instance has already been
    // rejected above, before either step.
    supertypeInjector.injectMembers(instance);
    instance.ampBeaconManager = ampBeaconManagerProvider.get();
  }

  public static MembersInjector<ChallengesDirectionsPlugin> create(MembersInjector<AmpMapPlugin> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider) {
    return new ChallengesDirectionsPlugin_MembersInjector(supertypeInjector, ampBeaconManagerProvider);
  }
}
