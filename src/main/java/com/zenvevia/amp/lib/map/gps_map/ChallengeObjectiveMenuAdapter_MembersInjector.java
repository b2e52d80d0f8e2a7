/*
 * Fills the navigationManager field of a ChallengeObjectiveMenuAdapter from its provider. It first
 * runs the injector given for the adapter's supertypes, so inherited fields are set before this
 * one.
 */
package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeObjectiveMenuAdapter_MembersInjector implements MembersInjector<ChallengeObjectiveMenuAdapter> {
  private final MembersInjector<? super ChallengeObjectiveMenuAdapter> supertypeInjector;
  private final Provider<NavigationManager> navigationManagerProvider;

  public ChallengeObjectiveMenuAdapter_MembersInjector(MembersInjector<? super ChallengeObjectiveMenuAdapter> supertypeInjector, Provider<NavigationManager> navigationManagerProvider) {
    // Each provider is checked for null only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(ChallengeObjectiveMenuAdapter instance) {
    // A null instance fails here, before either injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first; if that injector throws, navigationManager keeps its old value.
    supertypeInjector.injectMembers(instance);
    instance.navigationManager = navigationManagerProvider.get();
  }

  public static MembersInjector<ChallengeObjectiveMenuAdapter> create(MembersInjector<? super ChallengeObjectiveMenuAdapter> supertypeInjector, Provider<NavigationManager> navigationManagerProvider) {
    return new ChallengeObjectiveMenuAdapter_MembersInjector(supertypeInjector, navigationManagerProvider);
  }
}
