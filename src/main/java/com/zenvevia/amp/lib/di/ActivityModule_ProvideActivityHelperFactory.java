/*
 * Supplies BaseActivityHelper to Dagger by delegating each get() to provideActivityHelper() on the
 * module passed to the constructor or to create().
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.base.BaseActivityHelper;

import dagger.internal.Factory;

public final class ActivityModule_ProvideActivityHelperFactory implements Factory<BaseActivityHelper> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityHelperFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseActivityHelper get() {
    BaseActivityHelper provided = module.provideActivityHelper();
    // A null helper becomes an immediate NullPointerException at the point of injection, instead
    // of a later failure in the consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BaseActivityHelper> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityHelperFactory(module);
  }
}
