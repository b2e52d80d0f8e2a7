/*
 * Injects a ChallengeObjectiveTriviaListFragment by running the AmpFragment injector and then
 * assigning ampBeaconManager from its provider.
 */
package com.zenvevia.amp.lib.challenge;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeObjectiveTriviaListFragment_MembersInjector implements MembersInjector<ChallengeObjectiveTriviaListFragment> {
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<AmpBeaconManager> ampBeaconManagerProvider;

  public ChallengeObjectiveTriviaListFragment_MembersInjector(MembersInjector<AmpFragment> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider) {
    // Asserts act only with assertions enabled; a null stored here fails with NullPointerException
    // on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ampBeaconManagerProvider != null;
    this.ampBeaconManagerProvider = ampBeaconManagerProvider;
  }

  @Override
  public void injectMembers(ChallengeObjectiveTriviaListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters: inherited members first, then the single own field.
    supertypeInjector.injectMembers(instance);
    instance.ampBeaconManager = ampBeaconManagerProvider.get();
  }

  public static MembersInjector<ChallengeObjectiveTriviaListFragment> create(MembersInjector<AmpFragment> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider) {
    return new ChallengeObjectiveTriviaListFragment_MembersInjector(supertypeInjector, ampBeaconManagerProvider);
  }
}
