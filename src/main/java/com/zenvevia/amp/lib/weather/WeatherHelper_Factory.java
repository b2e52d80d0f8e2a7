/*
 * A stateless Dagger factory in one enum constant; each get returns a new WeatherHelper.
 */
package com.zenvevia.amp.lib.weather;

import dagger.internal.Factory;

public enum WeatherHelper_Factory implements Factory<WeatherHelper> {
  INSTANCE;

  @Override
  public WeatherHelper get() {
    return new WeatherHelper();
  }

  public static Factory<WeatherHelper> create() {
    return INSTANCE;
  }
}
