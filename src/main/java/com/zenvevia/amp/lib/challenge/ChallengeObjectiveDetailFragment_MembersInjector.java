/*
 * Injects a ChallengeObjectiveDetailFragment. The AmpFragment injector fills the inherited members
 * first, then the beacon manager, web view client, menu adapter and Factory come from providers
 * saved at construction. The create method and the constructor take these providers in the same
 * fixed order.
 */
package com.zenvevia.amp.lib.challenge;

import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.map.gps_map.ChallengeDetailMenuAdapter;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeObjectiveDetailFragment_MembersInjector implements MembersInjector<ChallengeObjectiveDetailFragment> {
  /**
   * Covers AmpFragment's members; injectMembers calls it on every instance, so it can't be null.
   */
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<AmpBeaconManager> ampBeaconManagerProvider;
  private final Provider<AmpWebViewClient> webClientProvider;
  private final Provider<ChallengeDetailMenuAdapter> adapterProvider;
  private final Provider<Factory> factoryProvider;

  public ChallengeObjectiveDetailFragment_MembersInjector(MembersInjector<AmpFragment> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<ChallengeDetailMenuAdapter> adapterProvider,
      Provider<Factory> factoryProvider) {
    // These asserts act only with assertions enabled; a null provider otherwise fails later, on
    // its first get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ampBeaconManagerProvider != null;
    this.ampBeaconManagerProvider = ampBeaconManagerProvider;
    assert webClientProvider != null;
    this.webClientProvider = webClientProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(ChallengeObjectiveDetailFragment instance) {
    // A null fragment is refused before any injection work starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the own fields so the fragment's inherited state is complete first; if it
    // throws, none of the four fields below is set.
    supertypeInjector.injectMembers(instance);
    instance.ampBeaconManager = ampBeaconManagerProvider.get();
    instance.webClient = webClientProvider.get();
    // The adapter is fetched per injection, so with an unscoped binding each fragment gets its own
    // adapter.
    instance.adapter = adapterProvider.get();
    instance.factory = factoryProvider.get();
  }

  public static MembersInjector<ChallengeObjectiveDetailFragment> create(MembersInjector<AmpFragment> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<ChallengeDetailMenuAdapter> adapterProvider,
      Provider<Factory> factoryProvider) {
    return new ChallengeObjectiveDetailFragment_MembersInjector(supertypeInjector, ampBeaconManagerProvider, webClientProvider, adapterProvider, factoryProvider);
  }
}
