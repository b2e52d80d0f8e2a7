/*
 * Fills a PageFragment's facebookHelper and menuManager from providers given at construction.
 * Before that, it runs the superclass's injector so that inherited fields are set first. The
 * static create method builds one, and each injectMembers call asks both providers anew.
 */
package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageFragment_MembersInjector implements MembersInjector<PageFragment> {
  private final MembersInjector<? super PageFragment> supertypeInjector;
  private final Provider<FacebookHelper> facebookHelperProvider;
  private final Provider<MenuManager> menuManagerProvider;

  public PageFragment_MembersInjector(MembersInjector<? super PageFragment> supertypeInjector,
      Provider<FacebookHelper> facebookHelperProvider,
      Provider<MenuManager> menuManagerProvider) {
    // The asserts fire only when assertions are enabled; otherwise a null provider fails later, at
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert facebookHelperProvider != null;
    this.facebookHelperProvider = facebookHelperProvider;
    assert menuManagerProvider != null;
    this.menuManagerProvider = menuManagerProvider;
  }

  @Override
  public void injectMembers(PageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first: fields declared in AmpFragment and above are filled before the two declared
    // in PageFragment.
    supertypeInjector.injectMembers(instance);
    instance.facebookHelper = facebookHelperProvider.get();
    instance.menuManager = menuManagerProvider.get();
  }

  public static MembersInjector<PageFragment> create(MembersInjector<? super PageFragment> supertypeInjector,
      Provider<FacebookHelper> facebookHelperProvider,
      Provider<MenuManager> menuManagerProvider) {
    return new PageFragment_MembersInjector(supertypeInjector, facebookHelperProvider, menuManagerProvider);
  }
}
