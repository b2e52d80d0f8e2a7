/*
 * Builds ChallengeDetailMenuAdapter instances for Dagger. Each get call constructs a new adapter
 * with the Activity from its provider, then runs the members injector on it.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeDetailMenuAdapter_Factory implements Factory<ChallengeDetailMenuAdapter> {
  private final MembersInjector<ChallengeDetailMenuAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public ChallengeDetailMenuAdapter_Factory(MembersInjector<ChallengeDetailMenuAdapter> membersInjector, Provider<Activity> activityProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChallengeDetailMenuAdapter get() {
    ChallengeDetailMenuAdapter instance = new ChallengeDetailMenuAdapter(activityProvider.get());
    // Field injection runs after the constructor has returned, so code in the constructor sees
    // injected fields still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChallengeDetailMenuAdapter> create(MembersInjector<ChallengeDetailMenuAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new ChallengeDetailMenuAdapter_Factory(membersInjector, activityProvider);
  }
}
