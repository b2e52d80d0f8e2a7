/*
 * Injects a NotificationActivity2. The injector for its Activity supertype runs first, then
 * navManager is set from its provider.
 */
package com.zenvevia.amp.lib.beacon;

import android.app.Activity;
import com.zenvevia.amp.lib.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity2_MembersInjector implements MembersInjector<NotificationActivity2> {
  /**
   * Handles the Activity part, so the supertype's own injected members are filled before this
   * class's field.
   */
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<NavigationManager> navManagerProvider;

  public NotificationActivity2_MembersInjector(MembersInjector<Activity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navManagerProvider != null;
    this.navManagerProvider = navManagerProvider;
  }

  @Override
  public void injectMembers(NotificationActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the own field so supertype injection finishes first; an exception here leaves
    // navManager unset.
    supertypeInjector.injectMembers(instance);
    instance.navManager = navManagerProvider.get();
  }

  public static MembersInjector<NotificationActivity2> create(MembersInjector<Activity> supertypeInjector,
      Provider<NavigationManager> navManagerProvider) {
    return new NotificationActivity2_MembersInjector(supertypeInjector, navManagerProvider);
  }
}
