/*
 * Fills the injectable fields of an ExploreMapSliderPlugin. injectMembers first delegates to the
 * SliderPlugin injector for inherited fields, then sets navManager from its provider. Both
 * collaborators come in through the constructor or the static create method and are kept for every
 * later call.
 */
package com.zenvevia.amp.pbn.explore;

import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin}.
 *
 */
public final class ExploreMapSliderPlugin_MembersInjector implements MembersInjector<com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin> {
  private final MembersInjector<SliderPlugin> supertypeInjector;
  private final Provider<PbnNavigationManagerImpl> navManagerProvider;

  public ExploreMapSliderPlugin_MembersInjector(MembersInjector<SliderPlugin> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin instance) {
    // Null is rejected before any delegation, so a failed call leaves every field untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before the subclass field, and the provider is asked again on
    // each injection, so whether instances share one navManager depends on that provider.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin> create(MembersInjector<SliderPlugin> supertypeInjector,
      Provider<PbnNavigationManagerImpl> navManagerProvider) {  
    return new com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
