/*
 * Creates an AmpWebViewClient with its no-argument constructor, then the members injector fills
 * its @Inject fields, replacing the navManager the constructor set. The caller must still call
 * init before any link is handled.
 */
package com.zenvevia.amp.lib.web;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AmpWebViewClient_Factory implements Factory<AmpWebViewClient> {
  private final MembersInjector<AmpWebViewClient> membersInjector;

  public AmpWebViewClient_Factory(MembersInjector<AmpWebViewClient> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AmpWebViewClient get() {
    AmpWebViewClient instance = new AmpWebViewClient();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AmpWebViewClient> create(MembersInjector<AmpWebViewClient> membersInjector) {
    return new AmpWebViewClient_Factory(membersInjector);
  }
}
