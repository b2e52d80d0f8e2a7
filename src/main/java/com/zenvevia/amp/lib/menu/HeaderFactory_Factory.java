/*
 * Creates HeaderFactory for Dagger. Every get() constructs a new HeaderFactory with its no-arg
 * constructor and then has the members injector set webClient, the image loader provider and
 * navManager.
 */
package com.zenvevia.amp.lib.menu;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HeaderFactory_Factory implements Factory<HeaderFactory> {
  private final MembersInjector<HeaderFactory> membersInjector;

  public HeaderFactory_Factory(MembersInjector<HeaderFactory> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HeaderFactory get() {
    HeaderFactory instance = new HeaderFactory();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HeaderFactory> create(MembersInjector<HeaderFactory> membersInjector) {
    return new HeaderFactory_Factory(membersInjector);
  }
}
