/*
 * Fills FavoritableMenuFragment's fields. The supertype injector first sets the fields declared in
 * its parent classes, then favoritableMenuAdapter and navManager are taken from their providers.
 * The fragment declares its own navManager, so the write here goes to that field, not to the
 * navManager that MenuFragment declares. Each class therefore holds its own reference.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.menu.FavoritableMenuFragment.FavoritableMenuAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritableMenuFragment_MembersInjector implements MembersInjector<FavoritableMenuFragment> {
  private final MembersInjector<? super FavoritableMenuFragment> supertypeInjector;
  private final Provider<FavoritableMenuAdapter> favoritableMenuAdapterProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public FavoritableMenuFragment_MembersInjector(MembersInjector<? super FavoritableMenuFragment> supertypeInjector,
      Provider<FavoritableMenuAdapter> favoritableMenuAdapterProvider,
      Provider<NavigationManager> navManagerProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails with a
    // NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert favoritableMenuAdapterProvider != null;
    this.favoritableMenuAdapterProvider = favoritableMenuAdapterProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(FavoritableMenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether this returns a new adapter on each call depends on the adapter's binding.
    instance.favoritableMenuAdapter = favoritableMenuAdapterProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<FavoritableMenuFragment> create(MembersInjector<? super FavoritableMenuFragment> supertypeInjector,
      Provider<FavoritableMenuAdapter> favoritableMenuAdapterProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new FavoritableMenuFragment_MembersInjector(supertypeInjector, favoritableMenuAdapterProvider, navManagerProvider);
  }
}
