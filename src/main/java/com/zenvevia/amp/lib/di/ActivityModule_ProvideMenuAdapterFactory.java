/*
 * Provides MenuAdapter to Dagger by forwarding every get() to the module's provideMenuAdapter().
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.menu.MenuAdapter;

import dagger.internal.Factory;

public final class ActivityModule_ProvideMenuAdapterFactory implements Factory<MenuAdapter> {
  private final ActivityModule module;

  public ActivityModule_ProvideMenuAdapterFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MenuAdapter get() {
    MenuAdapter provided = module.provideMenuAdapter();
    // A null adapter is turned into a NullPointerException at injection time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<MenuAdapter> create(ActivityModule module) {
    return new ActivityModule_ProvideMenuAdapterFactory(module);
  }
}
