/*
 * Supplies ExploreMapController instances for dependency injection. Each get call builds a new
 * controller with the no-argument constructor, then runs the stored members injector on it.
 */
package com.zenvevia.amp.pbn.explore;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ExploreMapController_Factory
    implements Factory<ExploreMapController> {
  private final MembersInjector<ExploreMapController> membersInjector;

  public ExploreMapController_Factory(
      MembersInjector<ExploreMapController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ExploreMapController get() {
    ExploreMapController instance = new ExploreMapController();
    // Injection runs after construction, so fields the injector sets are not yet set inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ExploreMapController> create(
      MembersInjector<ExploreMapController> membersInjector) {
    return new ExploreMapController_Factory(membersInjector);

  }
}
