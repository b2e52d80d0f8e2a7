/*
 * Dagger factory that asks the module for its SubmitStartupValues on every get and turns a null
 * result into a NullPointerException instead of returning it.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.sync.SubmitStartupValues;

import dagger.internal.Factory;

public final class AmpModule_ProvideSubmitStartupValuesFactory implements Factory<SubmitStartupValues> {
  private final AmpModule module;

  public AmpModule_ProvideSubmitStartupValuesFactory(AmpModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public SubmitStartupValues get() {
    SubmitStartupValues provided = module.provideSubmitStartupValues();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SubmitStartupValues> create(AmpModule module) {
    return new AmpModule_ProvideSubmitStartupValuesFactory(module);
  }
}
