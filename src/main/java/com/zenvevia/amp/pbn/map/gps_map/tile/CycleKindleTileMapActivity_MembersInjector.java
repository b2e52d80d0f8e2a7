/*
 * Fills the injectable fields of the Kindle cycle tile map activity: first the base class's fields
 * through the supertype injector, then the navigation manager from its provider. An injector is
 * built through create or the constructor, and each one holds these two dependencies.
 */
package com.zenvevia.amp.pbn.map.gps_map.tile;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CycleKindleTileMapActivity_MembersInjector implements MembersInjector<CycleKindleTileMapActivity> {
  private final MembersInjector<PbnKindleMapActivity> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public CycleKindleTileMapActivity_MembersInjector(
      MembersInjector<PbnKindleMapActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    // These asserts run only when assertions are enabled, so they are not a guaranteed null check
    // on the arguments.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(CycleKindleTileMapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get once, so the activity receives whatever instance the provider hands
    // out at that moment.
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<CycleKindleTileMapActivity> create(
      MembersInjector<PbnKindleMapActivity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    return new CycleKindleTileMapActivity_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
