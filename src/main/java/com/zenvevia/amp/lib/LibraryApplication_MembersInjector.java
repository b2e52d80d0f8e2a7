/*
 * Injects a LibraryApplication by running the supertype injector and then setting the navigation
 * manager from its provider.
 */
package com.zenvevia.amp.lib;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryApplication_MembersInjector implements MembersInjector<LibraryApplication> {
  private final MembersInjector<? super LibraryApplication> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public LibraryApplication_MembersInjector(MembersInjector<? super LibraryApplication> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(LibraryApplication instance) {
    // A null instance is refused at once with a NullPointerException, before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // navManager is a static field, so this sets it for the whole class rather than for the given
    // instance; injecting a second application replaces the value every holder sees.
    LibraryApplication.navManager = navManagerProvider.get();
  }

  public static MembersInjector<LibraryApplication> create(MembersInjector<? super LibraryApplication> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    return new LibraryApplication_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
