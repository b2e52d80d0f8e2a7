/*
 * Supplies RegisterUser instances to Dagger: each get() builds a new object with the no-argument
 * constructor, then has the members injector fill its injected fields.
 */
package com.zenvevia.amp.lib.score;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RegisterUser_Factory implements Factory<RegisterUser> {
  private final MembersInjector<RegisterUser> membersInjector;

  public RegisterUser_Factory(MembersInjector<RegisterUser> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RegisterUser get() {
    RegisterUser instance = new RegisterUser();
    // Injection runs only after construction, so injected fields are still unset inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegisterUser> create(MembersInjector<RegisterUser> membersInjector) {
    return new RegisterUser_Factory(membersInjector);
  }
}
