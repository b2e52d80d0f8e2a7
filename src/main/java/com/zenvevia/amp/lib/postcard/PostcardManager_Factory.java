/*
 * Builds a PostcardManager for injection. It calls the empty constructor, then runs the members
 * injector so imageLoader is set before the instance is returned. Each get() makes a new instance.
 */
package com.zenvevia.amp.lib.postcard;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostcardManager_Factory implements Factory<PostcardManager> {
  private final MembersInjector<PostcardManager> membersInjector;

  public PostcardManager_Factory(MembersInjector<PostcardManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostcardManager get() {
    PostcardManager instance = new PostcardManager();
    // Without this step imageLoader would stay null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PostcardManager> create(MembersInjector<PostcardManager> membersInjector) {
    return new PostcardManager_Factory(membersInjector);
  }
}
