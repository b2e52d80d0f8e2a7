/*
 * Injects a gallery fragment: the AmpFragment injector runs first, then the adapter field gets an
 * adapter from its provider.
 */
package com.zenvevia.amp.lib.gallery;

import com.zenvevia.amp.lib.base.AmpFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<GalleryAdapter> adapterProvider;

  public GalleryFragment_MembersInjector(MembersInjector<AmpFragment> supertypeInjector,
      Provider<GalleryAdapter> adapterProvider) {
    // The asserts are checked only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    // A null fragment fails before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set before the adapter.
    supertypeInjector.injectMembers(instance);
    // The provider's get is called once per injection.
    instance.adapter = adapterProvider.get();
  }

  /**
   * Static creator matching the constructor's arguments.
   */
  public static MembersInjector<GalleryFragment> create(MembersInjector<AmpFragment> supertypeInjector,
      Provider<GalleryAdapter> adapterProvider) {
    return new GalleryFragment_MembersInjector(supertypeInjector, adapterProvider);
  }
}
