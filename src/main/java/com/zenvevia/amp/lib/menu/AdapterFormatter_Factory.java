/*
 * Creates AdapterFormatter for Dagger. Each get() builds a new instance with the empty constructor
 * and only then has the members injector set its imageLoader and billingManager fields, so those
 * fields are still null during construction.
 */
package com.zenvevia.amp.lib.menu;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AdapterFormatter_Factory implements Factory<AdapterFormatter> {
  private final MembersInjector<AdapterFormatter> membersInjector;

  public AdapterFormatter_Factory(MembersInjector<AdapterFormatter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AdapterFormatter get() {
    AdapterFormatter instance = new AdapterFormatter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AdapterFormatter> create(MembersInjector<AdapterFormatter> membersInjector) {
    return new AdapterFormatter_Factory(membersInjector);
  }
}
