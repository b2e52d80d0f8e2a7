/*
 * Injects a TileMapActivity. After a null check it passes the instance to the AMPActivity injector
 * for the inherited fields, then sets sponsorService from its provider, asking it once per call.
 * Instances come from create or the constructor with the same two arguments.
 */
package com.zenvevia.amp.lib.map.tiled;

import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TileMapActivity_MembersInjector implements MembersInjector<TileMapActivity> {
  private final MembersInjector<AMPActivity> supertypeInjector;
  private final Provider<SponsorService> sponsorServiceProvider;

  public TileMapActivity_MembersInjector(MembersInjector<AMPActivity> supertypeInjector,
      Provider<SponsorService> sponsorServiceProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider surfaces as
    // a NullPointerException when injecting.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  @Override
  public void injectMembers(TileMapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.sponsorService = sponsorServiceProvider.get();
  }

  public static MembersInjector<TileMapActivity> create(MembersInjector<AMPActivity> supertypeInjector,
      Provider<SponsorService> sponsorServiceProvider) {
    return new TileMapActivity_MembersInjector(supertypeInjector, sponsorServiceProvider);
  }
}
