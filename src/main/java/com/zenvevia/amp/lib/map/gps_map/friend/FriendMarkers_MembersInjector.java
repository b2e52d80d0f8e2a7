/*
 * Dagger members injector for FriendMarkers: it rejects a null instance, runs the supertype
 * injector, then sets imageLoader from its provider.
 */
package com.zenvevia.amp.lib.map.gps_map.friend;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendMarkers_MembersInjector implements MembersInjector<FriendMarkers> {
  /**
   * Typed on Object, the superclass of FriendMarkers; injectMembers still calls it before setting
   * imageLoader.
   */
  private final MembersInjector<Object> supertypeInjector;
  private final Provider<ImageLoader> imageLoaderProvider;

  public FriendMarkers_MembersInjector(MembersInjector<Object> supertypeInjector, Provider<ImageLoader> imageLoaderProvider) {
    // Asserts only run when assertions are enabled; otherwise a null argument fails later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(FriendMarkers instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<FriendMarkers> create(MembersInjector<Object> supertypeInjector, Provider<ImageLoader> imageLoaderProvider) {
    return new FriendMarkers_MembersInjector(supertypeInjector, imageLoaderProvider);
  }
}
