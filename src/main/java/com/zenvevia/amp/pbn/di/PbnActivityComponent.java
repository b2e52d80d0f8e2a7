/*
 * Declares the per-activity Dagger component for the PBN screens, services and map plugins, where
 * each inject method fills the @Inject members of one type. It is scoped @PerActivity, so bindings
 * with that scope are shared by everything injected through one component instance. It draws on
 * ActivityModule plus the provision methods that PbnApplicationComponent exposes. Callers get the
 * component from their activity and call inject on themselves before using injected fields, as
 * ExploreLocationsListFragment does at the start of onCreate.
 */
package com.zenvevia.amp.pbn.di;

import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.PerActivity;
import com.zenvevia.amp.pbn.explore.ExploreByRegionMenuFragment;
import com.zenvevia.amp.pbn.explore.ExploreLocationsListFragment;
import com.zenvevia.amp.pbn.explore.ExploreMapSliderPlugin;
import com.zenvevia.amp.pbn.explore.ExploreParksMapFragment;
import com.zenvevia.amp.pbn.explore.ExploreParksMenuFragment;
import com.zenvevia.amp.pbn.explore.ExploreParksSearchResultsFragment;
import com.zenvevia.amp.pbn.explore.ExploreSubmenuFragment;
import com.zenvevia.amp.pbn.explore.MapLegendWidget;
import com.zenvevia.amp.pbn.map.cached.KindleSelectMapActivity;
import com.zenvevia.amp.pbn.map.cached.SelectMapFragment;
import com.zenvevia.amp.pbn.map.gps_map.GPSMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.GPSObjectEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.GPSOptionsActivity;
import com.zenvevia.amp.pbn.map.gps_map.GeoLocationPlugin;
import com.zenvevia.amp.pbn.map.gps_map.GpsObjectService;
import com.zenvevia.amp.pbn.map.gps_map.PbnGoogleMapFragment;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.PbnLifecycleHelper;
import com.zenvevia.amp.pbn.map.gps_map.SidebarPlugin;
import com.zenvevia.amp.pbn.map.gps_map.TrackRecordingPlugin;
import com.zenvevia.amp.pbn.map.gps_map.geocache.CustomGeocacheDetailActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheCoordinatesActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheDetailActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheInfoPageActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheLoginMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMyStatusListActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnListActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.AbstractSharingActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingActivity;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosActivity;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosService;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleKindleTileMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.PhotoViewerActivity;

import dagger.Component;

/**
 * Dagger sees only a dependency component's explicit provision methods, such as
 * pbnLocationManager(), and not its inject methods or module contents, so an application-level
 * object needed here must be exposed there first.
 */
@PerActivity
@Component(dependencies = PbnApplicationComponent.class, modules = ActivityModule.class)
public interface PbnActivityComponent extends ActivityComponent {
	//PBN - explore
	void inject(ExploreByRegionMenuFragment exploreByRegionMenuFragment);
	/**
	 * Members injection follows the declared parameter type, so a subclass passed here gets only
	 * the fields that ExploreLocationsListFragment and its supertypes declare, not fields declared
	 * on the subclass.
	 */
	void inject(ExploreLocationsListFragment exploreLocationsListFragment);
	void inject(ExploreMapSliderPlugin exploreMapSliderPlugin);
	void inject(ExploreParksMapFragment exploreParksMapFragment);
	void inject(ExploreParksMenuFragment exploreParksMenuFragment);
	void inject(ExploreParksSearchResultsFragment exploreParksSearchResultsFragment);
	void inject(ExploreSubmenuFragment exploreSubmenuFragment);
	void inject(MapLegendWidget mapLegendWidget);
	
	//PBN  - map
	void inject(KindleSelectMapActivity kindleSelectMapActivity);
	void inject(SelectMapFragment selectMapFragment);
	//PBN - map - gps
	void inject(GPSMenuActivity gpsMenuActivity);
	void inject(GPSObjectEditActivity gpsObjectEditActivity);
	void inject(GPSOptionsActivity gpsOptionsActivity);
	void inject(GeoLocationPlugin geoLocationPlugin);
	/**
	 * This service is injected through the activity-scoped component, so it draws on bindings tied
	 * to whichever activity that component was built for.
	 */
	void inject(GpsObjectService gpsObjectService);
	void inject(PbnGoogleMapFragment pbnGoogleMapFragment);
	void inject(PbnKindleMapActivity pbnkindleMapActivity);
	void inject(PbnLifecycleHelper pbnLifecycleHelper);
	/**
	 * SidebarPlugin also has an inject method on PbnApplicationComponent, so which graph fills its
	 * fields depends on which component the caller uses.
	 */
	void inject(SidebarPlugin sidebarPlugin);
	void inject(TrackRecordingPlugin trackRecordingPlugin);
	//PBN - map - gps - geocache
	void inject(CustomGeocacheDetailActivity customGeocacheDetailActivity);
	void inject(GeocacheCoordinatesActivity geocacheCoordinatesActivity);
	void inject(GeocacheDetailActivity geocacheDetailActivity);
	void inject(GeocacheInfoPageActivity geocacheInfoPageActivity);
	void inject(GeocacheLoginMenuActivity geocacheLoginMenuActivity);
	void inject(GeocacheMyStatusListActivity geocacheMyStatusListActivity);
	void inject(OcnActivity ocnActivity);
	void inject(OcnListActivity ocnListActivity);
	//PBN - map - gps - share
	void inject(AbstractSharingActivity abstractSharingActivity);
	void inject(GpsSharingActivity gpsSharingActivity);
	//PBN - map - gps - sos
	void inject(SosActivity sosActivity);
	void inject(SosService sosService);
	//PBN - map - gps - tile
	void inject(CycleKindleTileMapActivity cycleKindleTileMapActivity);
	//PBN - map - gps - waypoint
	void inject(PhotoViewerActivity photoViewerActivity);
	
}
