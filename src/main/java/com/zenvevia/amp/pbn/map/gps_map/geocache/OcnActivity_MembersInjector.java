/*
 * Fills the three injected fields of an OcnActivity: the location manager, the service manager and
 * the sponsor service. Each provider is held from construction and queried once per injectMembers
 * call, after the AMPActivity-level injector has run on the same instance. OcnActivity.onCreate
 * requests injection from its component, and until that happens these fields are null, so none of
 * them may be used earlier in onCreate.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.PbnServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OcnActivity_MembersInjector implements MembersInjector<OcnActivity> {
  private final MembersInjector<AMPActivity> supertypeInjector;
  private final Provider<PbnLocationManager> locationManagerProvider;
  private final Provider<PbnServiceManager> serviceManagerProvider;
  private final Provider<SponsorService> sponsorServiceProvider;

  public OcnActivity_MembersInjector(
      MembersInjector<AMPActivity> supertypeInjector,
      Provider<PbnLocationManager> locationManagerProvider,
      Provider<PbnServiceManager> serviceManagerProvider,
      Provider<SponsorService> sponsorServiceProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails on first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;  
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;  
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
  }

  @Override
  public void injectMembers(OcnActivity instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, then the subclass fields in declaration order.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
    instance.serviceManager = serviceManagerProvider.get();
    instance.sponsorService = sponsorServiceProvider.get();
  }

  public static MembersInjector<OcnActivity> create(
      MembersInjector<AMPActivity> supertypeInjector,
      Provider<PbnLocationManager> locationManagerProvider,
      Provider<PbnServiceManager> serviceManagerProvider,
      Provider<SponsorService> sponsorServiceProvider) {  
    // Static factory that takes the same arguments as the constructor.
    return new OcnActivity_MembersInjector(supertypeInjector, locationManagerProvider, serviceManagerProvider, sponsorServiceProvider);
  }
}
