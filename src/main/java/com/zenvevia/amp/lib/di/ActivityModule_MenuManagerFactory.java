/*
 * Dagger provider for MenuManager. Every get() calls the module's menuManager() again, so whether
 * callers share one instance depends on the module or an enclosing scope.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.menu.MenuManager;

import dagger.internal.Factory;

public final class ActivityModule_MenuManagerFactory implements Factory<MenuManager> {
  private final ActivityModule module;

  public ActivityModule_MenuManagerFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MenuManager get() {
    MenuManager provided = module.menuManager();
    // A null from the module is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MenuManager> create(ActivityModule module) {
    return new ActivityModule_MenuManagerFactory(module);
  }
}
