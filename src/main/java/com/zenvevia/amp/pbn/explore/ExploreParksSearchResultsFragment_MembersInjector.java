/*
 * Dagger members injector for ExploreParksSearchResultsFragment. create builds it from the
 * ListFragment injector and from providers for AmpLocationManager and NavigationManager.
 * injectMembers runs the supertype injection before it assigns lm and navManager.
 */
package com.zenvevia.amp.pbn.explore;

import android.support.v4.app.ListFragment;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreParksSearchResultsFragment_MembersInjector implements MembersInjector<ExploreParksSearchResultsFragment> {
  private final MembersInjector<ListFragment> supertypeInjector;
  private final Provider<AmpLocationManager> lmProvider;
  private final Provider<NavigationManager> navManagerProvider;

  public ExploreParksSearchResultsFragment_MembersInjector(
      MembersInjector<ListFragment> supertypeInjector,
      Provider<AmpLocationManager> lmProvider,
      Provider<NavigationManager> navManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert lmProvider != null;
    this.lmProvider = lmProvider;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(ExploreParksSearchResultsFragment instance) {
    // A null instance throws NullPointerException before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first; each provider's get() is then called on every
    // injection, so whether an instance is new or shared depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.lm = lmProvider.get();
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<ExploreParksSearchResultsFragment> create(
      MembersInjector<ListFragment> supertypeInjector,
      Provider<AmpLocationManager> lmProvider,
      Provider<NavigationManager> navManagerProvider) {
    return new ExploreParksSearchResultsFragment_MembersInjector(
        supertypeInjector, lmProvider, navManagerProvider);
  }
}
