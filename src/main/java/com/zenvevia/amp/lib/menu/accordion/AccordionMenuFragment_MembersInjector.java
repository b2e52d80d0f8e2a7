/*
 * Fills the four injected fields of an AccordionMenuFragment. injectMembers rejects a null
 * instance and runs the supertype injector first, so fields declared in superclasses are set
 * before these. It then sets menuManager, headerFactory, staticHeaderManager and imageLoader in
 * that order, each from its own provider. create takes the same five parts as the constructor and
 * returns a new injector. The constructor's asserts catch a null part only when Java assertions
 * are enabled.
 */
package com.zenvevia.amp.lib.menu.accordion;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccordionMenuFragment_MembersInjector implements MembersInjector<AccordionMenuFragment> {
  /**
   * Injector for whatever the superclasses declare; it runs before the four fields below are set.
   */
  private final MembersInjector<? super AccordionMenuFragment> supertypeInjector;
  private final Provider<MenuManager> menuManagerProvider;
  private final Provider<HeaderFactory> headerFactoryProvider;
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;
  private final Provider<ImageLoader> imageLoaderProvider;

  public AccordionMenuFragment_MembersInjector(MembersInjector<? super AccordionMenuFragment> supertypeInjector,
      Provider<MenuManager> menuManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert menuManagerProvider != null;
    this.menuManagerProvider = menuManagerProvider;
    assert headerFactoryProvider != null;
    this.headerFactoryProvider = headerFactoryProvider;
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(AccordionMenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields come first, so a failure there leaves none of this class's four fields
    // set.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked anew on every injection, so whether fragments share these objects
    // depends on the providers' scope.
    instance.menuManager = menuManagerProvider.get();
    instance.headerFactory = headerFactoryProvider.get();
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<AccordionMenuFragment> create(MembersInjector<? super AccordionMenuFragment> supertypeInjector,
      Provider<MenuManager> menuManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new AccordionMenuFragment_MembersInjector(supertypeInjector, menuManagerProvider, headerFactoryProvider, staticHeaderManagerProvider, imageLoaderProvider);
  }
}
