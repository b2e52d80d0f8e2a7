/*
 * Supplies NavigationManager via AmpModule.provideNavigationManager(), where only a
 * NavigationManagerImpl gets its fields injected. Other implementations from an override arrive
 * here as built.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.NavigationManager;

import dagger.internal.Factory;

public final class AmpModule_ProvideNavigationManagerFactory implements Factory<NavigationManager> {
  private final AmpModule module;

  public AmpModule_ProvideNavigationManagerFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NavigationManager get() {
    NavigationManager provided = module.provideNavigationManager();
    // If an overriding hook returns null, it passes the instanceof check untouched and ends here
    // as a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NavigationManager> create(AmpModule module) {
    return new AmpModule_ProvideNavigationManagerFactory(module);
  }
}
