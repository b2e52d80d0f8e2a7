/*
 * Fills the location manager and sponsor service of an OcnListActivity after the
 * AMPListActivity-level injector has run on the same instance. The location manager is typed as
 * AmpLocationManager, but OcnListActivity casts it to PbnLocationManager when it registers or
 * unregisters geocache listeners, so any other subtype from the provider would throw a
 * ClassCastException there.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OcnListActivity_MembersInjector implements MembersInjector<OcnListActivity> {
  private final MembersInjector<AMPListActivity> supertypeInjector;
  /**
   * Uses the general AmpLocationManager type, matching the field it fills.
   */
  private final Provider<AmpLocationManager> locationManagerProvider;
  private final Provider<SponsorService> sponsorServiceProvider;

  public OcnListActivity_MembersInjector(
      MembersInjector<AMPListActivity> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<SponsorService> sponsorServiceProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails on first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;  
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  @Override
  public void injectMembers(OcnListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, then the two subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
    instance.sponsorService = sponsorServiceProvider.get();
  }

  public static MembersInjector<OcnListActivity> create(
      MembersInjector<AMPListActivity> supertypeInjector,
      Provider<AmpLocationManager> locationManagerProvider,
      Provider<SponsorService> sponsorServiceProvider) {  
    // Static factory that takes the same arguments as the constructor.
    return new OcnListActivity_MembersInjector(supertypeInjector, locationManagerProvider, sponsorServiceProvider);
  }
}
