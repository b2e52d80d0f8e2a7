/*
 * Single shared factory whose get() builds a new Factory on every call.
 */
package com.zenvevia.amp.lib;

public enum Factory_Factory implements dagger.internal.Factory<Factory> {
  INSTANCE;

  @Override
  public Factory get() {
    return new Factory();
  }

  public static dagger.internal.Factory<Factory> create() {
    return INSTANCE;
  }
}
