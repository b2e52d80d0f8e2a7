/*
 * Dagger provider for PostLaunchTask. It asks the ActivityModule for a task on every get() and
 * passes it through.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.PostLaunchTask;

import dagger.internal.Factory;

public final class ActivityModule_ProvidePostLaunchTaskFactory implements Factory<PostLaunchTask> {
  private final ActivityModule module;

  public ActivityModule_ProvidePostLaunchTaskFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PostLaunchTask get() {
    PostLaunchTask provided = module.providePostLaunchTask();
    // Null is refused, so a module that cannot build the task fails injection here with a
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostLaunchTask> create(ActivityModule module) {
    return new ActivityModule_ProvidePostLaunchTaskFactory(module);
  }
}
