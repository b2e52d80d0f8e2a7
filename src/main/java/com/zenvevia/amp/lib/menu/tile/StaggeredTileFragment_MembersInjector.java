/*
 * Fills the two injected fields of a StaggeredTileFragment. injectMembers rejects a null instance
 * and runs the supertype injector first, so fields declared in AmpFragment and above are set
 * before these. It then sets menuManager and staggeredTileAdapter from their providers, in that
 * order. create takes the same three parts as the constructor.
 */
package com.zenvevia.amp.lib.menu.tile;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.menu.MenuManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaggeredTileFragment_MembersInjector implements MembersInjector<StaggeredTileFragment> {
  private final MembersInjector<? super StaggeredTileFragment> supertypeInjector;
  private final Provider<MenuManager> menuManagerProvider;
  private final Provider<StaggeredTileAdapter> staggeredTileAdapterProvider;

  public StaggeredTileFragment_MembersInjector(MembersInjector<? super StaggeredTileFragment> supertypeInjector,
      Provider<MenuManager> menuManagerProvider,
      Provider<StaggeredTileAdapter> staggeredTileAdapterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert menuManagerProvider != null;
    this.menuManagerProvider = menuManagerProvider;
    assert staggeredTileAdapterProvider != null;
    this.staggeredTileAdapterProvider = staggeredTileAdapterProvider;
  }

  @Override
  public void injectMembers(StaggeredTileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.menuManager = menuManagerProvider.get();
    // The adapter provider is asked once per injection. The fragment uses that same adapter both
    // for the grid and for looking up tapped items, so whether fragments share it depends on the
    // provider's scope.
    instance.staggeredTileAdapter = staggeredTileAdapterProvider.get();
  }

  public static MembersInjector<StaggeredTileFragment> create(MembersInjector<? super StaggeredTileFragment> supertypeInjector,
      Provider<MenuManager> menuManagerProvider,
      Provider<StaggeredTileAdapter> staggeredTileAdapterProvider) {
    return new StaggeredTileFragment_MembersInjector(supertypeInjector, menuManagerProvider, staggeredTileAdapterProvider);
  }
}
