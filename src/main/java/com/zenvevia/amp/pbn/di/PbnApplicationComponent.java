/*
 * Declares the application-wide singleton Dagger component for PBN, built from AmpModule, which
 * fills the injected fields of the listed services and the sidebar plugin. Its
 * pbnLocationManager() provision method is what makes that manager visible to
 * PbnActivityComponent, which depends on this component.
 */
package com.zenvevia.amp.pbn.di;

import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.di.ApplicationComponent;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.map.gps_map.SidebarPlugin;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationUserService;
import com.zenvevia.amp.pbn.map.gps_map.geocache.LocationUpdateService;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AmpModule.class})
public interface PbnApplicationComponent extends ApplicationComponent {
	// SidebarPlugin can also be injected through PbnActivityComponent.
	void inject(SidebarPlugin sidebarPlugin);

    void inject(GeoLocationUserService geoLocationUserService);
    void inject(LocationUpdateService locationUpdateService);
    void inject(GpsSharingService GpsSharingService);
    void inject(ShareEmailService shareEmailService);
    void inject(TrackService trackService);
    
    PbnLocationManager pbnLocationManager();
}
