/*
 * A stateless Dagger factory held in one enum constant; each get call builds a fresh
 * SubmitStartupValues.
 */
package com.zenvevia.amp.lib.sync;

import dagger.internal.Factory;

public enum SubmitStartupValues_Factory implements Factory<SubmitStartupValues> {
  INSTANCE;

  @Override
  public SubmitStartupValues get() {
    return new SubmitStartupValues();
  }

  public static Factory<SubmitStartupValues> create() {
    return INSTANCE;
  }
}
