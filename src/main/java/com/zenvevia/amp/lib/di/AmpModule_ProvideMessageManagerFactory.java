/*
 * Dagger provider for MessageManager. It forwards each get() to AmpModule.provideMessageManager(),
 * which constructs and injects a MessageManager.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.messaging.MessageManager;

import dagger.internal.Factory;

public final class AmpModule_ProvideMessageManagerFactory implements Factory<MessageManager> {
  private final AmpModule module;

  public AmpModule_ProvideMessageManagerFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageManager get() {
    MessageManager provided = module.provideMessageManager();
    // A null manager is refused here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, but typed as the Factory interface.
   */
  public static Factory<MessageManager> create(AmpModule module) {
    return new AmpModule_ProvideMessageManagerFactory(module);
  }
}
