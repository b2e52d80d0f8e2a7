/*
 * Dagger members injector for FullScreenSponsorActivity: it runs the supertype injector first,
 * then sets sponsorService from its provider, asking the provider anew on each call.
 */
package com.zenvevia.amp.lib.sponsor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenSponsorActivity_MembersInjector implements MembersInjector<FullScreenSponsorActivity> {
  /**
   * Accepts an injector for the activity or any of its supertypes.
   */
  private final MembersInjector<? super FullScreenSponsorActivity> supertypeInjector;
  private final Provider<SponsorService> sponsorServiceProvider;

  public FullScreenSponsorActivity_MembersInjector(MembersInjector<? super FullScreenSponsorActivity> supertypeInjector,
      Provider<SponsorService> sponsorServiceProvider) {
    // Asserts check only when enabled; a null argument otherwise surfaces as a
    // NullPointerException on first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  @Override
  public void injectMembers(FullScreenSponsorActivity instance) {
    // A null activity is rejected before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.sponsorService = sponsorServiceProvider.get();
  }

  public static MembersInjector<FullScreenSponsorActivity> create(MembersInjector<? super FullScreenSponsorActivity> supertypeInjector,
      Provider<SponsorService> sponsorServiceProvider) {
    return new FullScreenSponsorActivity_MembersInjector(supertypeInjector, sponsorServiceProvider);
  }
}
