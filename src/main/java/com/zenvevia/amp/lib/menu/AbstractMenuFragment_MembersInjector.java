/*
 * Dagger members injector for AbstractMenuFragment. It first lets the supertype injector fill the
 * fields declared in the parent classes, then sets this class's four @Inject fields directly.
 * Direct assignment works because those fields are protected and this class is in the same
 * package. Each provider's get() is called once per injection, so whether instances are shared
 * depends on each binding.
 */
package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.base.AmpListFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractMenuFragment_MembersInjector implements MembersInjector<AbstractMenuFragment> {
  private final MembersInjector<? super AbstractMenuFragment> supertypeInjector;
  private final Provider<MenuAdapter> adapterProvider;
  private final Provider<MenuManager> menuManagerProvider;
  private final Provider<HeaderFactory> headerFactoryProvider;
  private final Provider<StaticHeaderManager> staticHeaderManagerProvider;

  public AbstractMenuFragment_MembersInjector(MembersInjector<? super AbstractMenuFragment> supertypeInjector,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider) {
    // These checks run only when Java assertions are enabled, which they are not by default;
    // otherwise a null provider surfaces as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert menuManagerProvider != null;
    this.menuManagerProvider = menuManagerProvider;
    assert headerFactoryProvider != null;
    this.headerFactoryProvider = headerFactoryProvider;
    assert staticHeaderManagerProvider != null;
    this.staticHeaderManagerProvider = staticHeaderManagerProvider;
  }

  @Override
  public void injectMembers(AbstractMenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled first, then this class's own fields in declaration order.
    supertypeInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.menuManager = menuManagerProvider.get();
    instance.headerFactory = headerFactoryProvider.get();
    instance.staticHeaderManager = staticHeaderManagerProvider.get();
  }

  /**
   * Equivalent to the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<AbstractMenuFragment> create(MembersInjector<? super AbstractMenuFragment> supertypeInjector,
      Provider<MenuAdapter> adapterProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<HeaderFactory> headerFactoryProvider,
      Provider<StaticHeaderManager> staticHeaderManagerProvider) {
    return new AbstractMenuFragment_MembersInjector(supertypeInjector, adapterProvider, menuManagerProvider, headerFactoryProvider, staticHeaderManagerProvider);
  }
}
