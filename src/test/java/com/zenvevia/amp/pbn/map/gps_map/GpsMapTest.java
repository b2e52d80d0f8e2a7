/*
 * Opens the park's GPS map screen and checks its camera, map type, location labels, markers and
 * trails, along with what the side panel and bottom buttons start. Each test first syncs content
 * through MapTests, then opens either the kindle activity or the Google activity, whose map lives
 * in a fragment. Location fixes are set through MapTests before opening, or while the screen runs
 * to test how the camera follows them.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.controller.GoogleMapController;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.cached.DefaultCachedMapsActivity;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeocacheMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GPS map screen: the side panel, the bottom buttons, the camera and map type, the park's
 * points of interest and trails.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsMapTest {

    @Before
    public void syncContent() {
        MapTests.syncContent();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void parkMapShowsThePanelPoisAndTrails() {
        MapTests.fix(41.41, -79.87);
        Intent intent = LibraryApplication.getNavigationManager().getIntentForGpsMapButton(100);
        PbnKindleMapActivity activity = MapTests.openMap(intent);
        GoogleMap map = MapTests.map(activity);

        // For park map 100 the camera centres on the park at 41.412, -79.875, not on the fix at
        // 41.41, -79.87.
        assertEquals(41.412, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(-79.875, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // The label shows the latitude and longitude with N/W letters and no minus sign.
        assertEquals("41.41\u00B0 N   79.87\u00B0 W", text(activity, R.id.location_label));
        assertEquals("328.08 ft", text(activity, R.id.elevation_label));
        assertEquals("8 m", text(activity, R.id.location_accuracy));
        ImageView signal = (ImageView) activity.findViewById(R.id.gps_signal);
        assertEquals(R.drawable.gps_signal_good, shadowOf(signal.getDrawable()).getCreatedFromResId());
        assertNotNull(MapTests.marker(map, "Pine Lake Trailhead"));
        assertNotNull(MapTests.marker(map, "Pine Lake Boat Launch"));
        assertEquals(1, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // 0xFFFF0000 is opaque red.
        assertEquals(0xFFFF0000, map.getPolylines().get(0).getColor());
        assertNotNull(MapTests.marker(map, "Lakeshore Trail"));
    }

    @Test
    public void googleBranchRunsTheSameMapInAFragment() {
        MapTests.fix(41.41, -79.87);
        Intent intent = LibraryApplication.getNavigationManager().setGpsMapClass(new Intent());
        // The navigation manager's intent is retargeted at the Google activity, so this test opens
        // that branch instead of the kindle one.
        intent.setClass(RuntimeEnvironment.getApplication(), PbnGoogleMapActivity.class);
        PbnGoogleMapActivity activity = Robolectric.buildActivity(PbnGoogleMapActivity.class, intent).setup().get();
        MapTests.settle();
        PbnGoogleMapFragment fragment = null;
        // Keeps the last PbnGoogleMapFragment found among the activity's fragments.
        for (Fragment added : activity.getSupportFragmentManager().getFragments()) {
            fragment = added instanceof PbnGoogleMapFragment ? (PbnGoogleMapFragment) added : fragment;
        }

        GoogleMap map = ((GoogleMapController) fragment.getMapLifecycleHelper().getMapController()).getMap();
        // With no park given, the camera starts on the fix.
        assertEquals(41.41, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals("41.41\u00B0 N   79.87\u00B0 W", text(activity, R.id.location_label));
    }

    @Test
    public void bottomButtonsAndSideTabDoTheirActions() {
        MapTests.fix(41.41, -79.87);
        PbnKindleMapActivity activity = MapTests.openMap(LibraryApplication.getNavigationManager().setGpsMapClass(new Intent()));

        activity.findViewById(R.id.button1).performClick();
        Intent menu = MapTests.nextStarted(activity);
        assertEquals(GPSMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The GPS menu is opened on map id 11 under the name "GPS Menu".
        assertEquals(11, menu.getIntExtra("mapId", 0));
        assertEquals("GPS Menu", menu.getStringExtra("Name"));
        activity.findViewById(R.id.button8).performClick();
        assertEquals(GeocacheMenuActivity.class.getName(), MapTests.nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.button10).performClick();
        assertEquals(SosActivity.class.getName(), MapTests.nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.maps_button).performClick();
        assertEquals(DefaultCachedMapsActivity.class.getName(), MapTests.nextStarted(activity).getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.button9).getVisibility());
        activity.findViewById(R.id.fb_twitter_btn).performClick();
        assertEquals("Social Network", MapTests.nextStarted(activity).getStringExtra("Name"));

        activity.findViewById(R.id.shrink_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.side_tab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.side_tab_shrunk).getVisibility());
        // The shrunk state is also written into the activity's intent as the "shrunk" extra.
        assertTrue(activity.getIntent().getBooleanExtra("shrunk", false));
        activity.findViewById(R.id.button7).performClick();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        activity.findViewById(R.id.button6).performClick();
        // button6 puts the camera back on the fix at 41.41.
        assertEquals(41.41, MapTests.map(activity).getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void streetMapWaitsForTheFirstFixWhenNoCentreIsGiven() {
        // With showSat off, the map opens as a plain street map instead of hybrid.
        RuntimeEnvironment.getApplication().getSharedPreferences("GpsMapSettings", Context.MODE_PRIVATE).edit()
                .putBoolean("showSat", false).commit();
        MapTests.gps(true);
        PbnKindleMapActivity activity = MapTests.openMap(LibraryApplication.getNavigationManager().setGpsMapClass(new Intent()));
        GoogleMap map = MapTests.map(activity);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        MapTests.fix(40.88, -78.01);
        MapTests.settle();
        // With no centre given, the first fix moves the camera there.
        assertEquals(40.88, map.getCameraPosition().target.latitude, 1e-6);
        MapTests.fix(40.5, -78.5);
        MapTests.settle();
        // Later fixes leave the camera where it is and only update the label, which drops trailing
        // zeros: 40.5, not 40.50.
        assertEquals(40.88, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals("40.5\u00B0 N   78.5\u00B0 W", text(activity, R.id.location_label));
    }
}
