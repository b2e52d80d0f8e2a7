/*
 * Dagger members injector for MapLegendWidget; it first injects the Fragment members and then sets
 * navManager from a PbnNavigationManagerImpl provider.
 */
package com.zenvevia.amp.pbn.explore;

import android.support.v4.app.Fragment;

import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapLegendWidget_MembersInjector implements MembersInjector<MapLegendWidget> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<PbnNavigationManagerImpl> navManagerProvider;

  public MapLegendWidget_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {
    // Checked only when Java assertions are enabled; otherwise a null argument is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(MapLegendWidget instance) {
    // A null instance throws NullPointerException before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so the provider's scope decides whether widgets share one
    // navigation manager.
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<MapLegendWidget> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {
    return new MapLegendWidget_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
