/*
 * Injects a ChallengeInstructionsFragment in two stages. The AmpFragment injector fills the
 * inherited members, then the beacon manager, web view client, image loader and Factory are taken
 * from their providers. The providers are stored at construction and asked again on every
 * injectMembers call.
 */
package com.zenvevia.amp.lib.challenge;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.beacon.AmpBeaconManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeInstructionsFragment_MembersInjector implements MembersInjector<ChallengeInstructionsFragment> {
  /**
   * Fills AmpFragment's own fields, which this class doesn't assign. It must be non-null because
   * injectMembers always calls it.
   */
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<AmpBeaconManager> ampBeaconManagerProvider;
  private final Provider<AmpWebViewClient> webClientProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<Factory> factoryProvider;

  public ChallengeInstructionsFragment_MembersInjector(MembersInjector<AmpFragment> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<Factory> factoryProvider) {
    // Checked only when assertions are enabled; without them a null is stored and surfaces as a
    // NullPointerException when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ampBeaconManagerProvider != null;
    this.ampBeaconManagerProvider = ampBeaconManagerProvider;
    assert webClientProvider != null;
    this.webClientProvider = webClientProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(ChallengeInstructionsFragment instance) {
    // Null is refused before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so the inherited fields are ready before the subclass fields are set.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked once per call; an unscoped binding yields a fresh object each time.
    instance.ampBeaconManager = ampBeaconManagerProvider.get();
    instance.webClient = webClientProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.factory = factoryProvider.get();
  }

  public static MembersInjector<ChallengeInstructionsFragment> create(MembersInjector<AmpFragment> supertypeInjector,
      Provider<AmpBeaconManager> ampBeaconManagerProvider,
      Provider<AmpWebViewClient> webClientProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<Factory> factoryProvider) {
    return new ChallengeInstructionsFragment_MembersInjector(supertypeInjector, ampBeaconManagerProvider, webClientProvider, imageLoaderProvider, factoryProvider);
  }
}
