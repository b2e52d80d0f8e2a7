/*
 * Dagger provider for CheckRevisionTask. It forwards each get() to the module's
 * provideCheckRevisionTask() and passes the result through unchanged.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.CheckRevisionTask;

import dagger.internal.Factory;

public final class ActivityModule_ProvideCheckRevisionTaskFactory implements Factory<CheckRevisionTask> {
  private final ActivityModule module;

  public ActivityModule_ProvideCheckRevisionTaskFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CheckRevisionTask get() {
    CheckRevisionTask provided = module.provideCheckRevisionTask();
    // Null results are refused, so a module that returns no task breaks injection here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CheckRevisionTask> create(ActivityModule module) {
    return new ActivityModule_ProvideCheckRevisionTaskFactory(module);
  }
}
