/*
 * Singleton Dagger factory whose get() builds a new FacebookHelper every call.
 */
package com.zenvevia.amp.lib.sn.facebook;

import dagger.internal.Factory;

public enum FacebookHelper_Factory implements Factory<FacebookHelper> {
  INSTANCE;

  @Override
  public FacebookHelper get() {
    return new FacebookHelper();
  }

  public static Factory<FacebookHelper> create() {
    return INSTANCE;
  }
}
