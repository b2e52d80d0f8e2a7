/*
 * An enum singleton whose get() makes a new BillingManager each call; its billing helper stays
 * null until setupBilling runs.
 */
package com.zenvevia.amp.lib.billing;

import dagger.internal.Factory;

public enum BillingManager_Factory implements Factory<BillingManager> {
  INSTANCE;

  @Override
  public BillingManager get() {
    return new BillingManager();
  }

  public static Factory<BillingManager> create() {
    return INSTANCE;
  }
}
