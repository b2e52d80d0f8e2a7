/*
 * Creates SliderPlugin objects for Dagger. get builds a new one with the empty constructor and
 * runs the members injector over it. init still has to be called afterwards, because the factory
 * does not supply its arguments.
 */
package com.zenvevia.amp.lib.map.gps_map.slider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SliderPlugin_Factory implements Factory<SliderPlugin> {
  private final MembersInjector<SliderPlugin> membersInjector;

  public SliderPlugin_Factory(MembersInjector<SliderPlugin> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SliderPlugin get() {
    SliderPlugin instance = new SliderPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SliderPlugin> create(MembersInjector<SliderPlugin> membersInjector) {
    return new SliderPlugin_Factory(membersInjector);
  }
}
