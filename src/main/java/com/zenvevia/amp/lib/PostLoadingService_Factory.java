/*
 * Supplies PostLoadingService instances: each get() constructs a new one and runs the members
 * injector on it before returning, so callers receive it with its injected fields already set.
 */
package com.zenvevia.amp.lib;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostLoadingService_Factory implements Factory<PostLoadingService> {
  private final MembersInjector<PostLoadingService> membersInjector;

  public PostLoadingService_Factory(MembersInjector<PostLoadingService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostLoadingService get() {
    PostLoadingService instance = new PostLoadingService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PostLoadingService> create(MembersInjector<PostLoadingService> membersInjector) {
    return new PostLoadingService_Factory(membersInjector);
  }
}
