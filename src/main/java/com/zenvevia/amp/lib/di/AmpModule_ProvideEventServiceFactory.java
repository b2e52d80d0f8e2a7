/*
 * Provides EventService via AmpModule.provideEventService(), which creates it with a plain
 * constructor. Single-instance behaviour comes from the @Singleton on that method, not from this
 * factory.
 */
package com.zenvevia.amp.lib.di;

import com.zenvevia.amp.lib.schedule.EventService;

import dagger.internal.Factory;

public final class AmpModule_ProvideEventServiceFactory implements Factory<EventService> {
  private final AmpModule module;

  public AmpModule_ProvideEventServiceFactory(AmpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventService get() {
    EventService provided = module.provideEventService();
    // Null is refused with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventService> create(AmpModule module) {
    return new AmpModule_ProvideEventServiceFactory(module);
  }
}
