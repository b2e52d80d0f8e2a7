/*
 * Tests GPS track recording and the saved-track screens, using Robolectric and a local content
 * server. Recording starts from the map's record button and runs in TrackService, and TrackManager
 * exposes the current track and the saved ones. The static TrackService fields are reset before
 * each test because they survive from one test to the next in the same process. Helpers simulate
 * fixes, start activities and drive the pause dialog. The tests cover dropping inaccurate fixes,
 * segments, saving, the editor's figures, export through the stub e-mail outbox, deletion, the
 * read-only live track and drawing tracks on the map.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.controller.GoogleMapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.GPSMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.SavedTracksActivity;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GPS tracks: recording from the map's record button through TrackService, the saved tracks and
 * the track editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TracksTest {

    @Before
    public void syncContent() {
        // Content is synced before any screen opens, because the map and menus read it.
        ContentServer.start();
        ContentServer.syncAll();
        // Location permissions are granted so the map and the service receive the simulated fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Clears any live track or recording flag left over from an earlier test.
        TrackService.currTrack = null;
        TrackService.isRecording = false;
    }

    /**
     * Builds a complete GPS fix (100 m altitude, speed 2, the given accuracy, the current time)
     * and delivers it through the shadow LocationManager. The main looper is idled afterwards so
     * listeners have handled the fix before the test reads the results.
     */
    static void fix(double lat, double lon, float accuracy) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAltitude(100);
        location.setSpeed(2);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity to resumed, and idling runs any work it posted to the main
     * thread.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the map through the navigation manager's GPS map intent, the same path the app uses.
     */
    static PbnKindleMapActivity gpsMap() {
        return start(PbnKindleMapActivity.class, LibraryApplication.getNavigationManager().setGpsMapClass(new Intent()));
    }

    /**
     * Taps the record button (the battery warning comes first) and starts the service it asks for.
     */
    static ServiceController<TrackService> record(PbnKindleMapActivity map) {
        map.findViewById(R.id.button2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Robolectric only records the start request, so the service is built from that intent
        // here and run through onCreate and onStartCommand with flags 0 and start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TrackService.class.getName(), service.getComponent().getClassName());
        ServiceController<TrackService> controller = Robolectric.buildService(TrackService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Taps the record button of a recording map and picks Cancel (0), Resume (1) or Save (2).
     */
    static void pauseAndChoose(PbnKindleMapActivity map, int choice) {
        // Idling lets the work posted by the chosen action finish before the caller checks the
        // outcome.
        map.findViewById(R.id.button2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordButtonRecordsTheFixesInTheBackgroundUntilSaved() {
        // This fix comes before recording starts and becomes the track's first point.
        fix(41.41, -79.87, 8);
        PbnKindleMapActivity map = gpsMap();
        ServiceController<TrackService> service = record(map);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The recording notification is posted under id 33 and flagged as ongoing.
        Notification notification = shadowOf(notifications).getNotification(33);
        assertEquals("You are recording a track. Click to view or stop track.",
                shadowOf(notification).getContentText().toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        fix(41.411, -79.87, 8);
        // The 700-accuracy fix is dropped, leaving 41.41 and 41.411. A step of 0.001° of latitude
        // is about 111 m, and 328.08 is 100 m expressed in feet.
        fix(41.412, -79.87, 700);
        List<TrackPoint> points = TrackManager.getCurrentTrack().getPoints();
        assertEquals(2, points.size());
        assertEquals(111, points.get(1).getDistance(), 1);
        assertEquals(328.08, points.get(1).getAltitude(), 0.01);

        // Choosing Save records the editor's start, with the new track's id in TrackId.
        pauseAndChoose(map, 2);
        Intent edit = shadowOf(map).getNextStartedActivity();
        assertEquals(TrackEditActivity.class.getName(), edit.getComponent().getClassName());
        // Destroying the service removes notification 33.
        service.destroy();
        assertEquals(null, shadowOf(notifications).getNotification(33));
        Track saved = TrackManager.getTrack(edit.getIntExtra("TrackId", 0));
        assertEquals(2, saved.getPoints().size());
        assertEquals(111, saved.getDistance(), 1);
        // The end point is 41.411, which confirms the inaccurate 41.412 fix was never stored.
        assertEquals(41.411, saved.getEndPoint().getPoint().latitude, 1e-6);
    }

    @Test
    public void pauseDropsFixesResumeStartsANewSegmentAndAnEmptyTrackIsNotSaved() {
        // No fix is sent before recording, so the track starts empty.
        PbnKindleMapActivity map = gpsMap();
        record(map);
        pauseAndChoose(map, 2);
        assertEquals("Track Too Short", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, TrackManager.getTracks().size());

        // This point is stored; the record tap that follows opens the pause dialog.
        fix(41.41, -79.87, 8);
        map.findViewById(R.id.button2).performClick();
        // A fix that arrives while the dialog is open is dropped.
        fix(41.411, -79.87, 8);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        fix(41.412, -79.87, 8);
        List<TrackPoint> points = TrackManager.getCurrentTrack().getPoints();
        assertEquals(2, points.size());
        // The refused save resumed the track (segment 2), and Resume opened segment 3.
        assertEquals(3, points.get(1).getTrackGroup());
        // The first point of a new segment has distance 0, because distance is not carried over
        // from the previous segment.
        assertEquals(0, points.get(1).getDistance(), 0);

        // Cancel discards the live track, leaving no current track and nothing saved.
        pauseAndChoose(map, 0);
        assertEquals(null, TrackManager.getCurrentTrack());
        assertEquals(0, TrackManager.getTracks().size());
    }

    /**
     * Saves through the same path as recording: the track is put in TrackService.currTrack, saved
     * by TrackManager, then cleared so no live track remains. Its three points are at 0, 1 and 5
     * minutes after a start five minutes in the past.
     */
    static int saveTrack(String name) {
        Track track = new Track();
        long start = System.currentTimeMillis() - 5 * 60000;
        track.getStartTime().setTimeInMillis(start);
        track.setName(name);
        track.addNewPoint(new TrackPoint(new LatLngPair(41.41, -79.87), new Date(start), 1000, 1, 0, -1));
        track.addNewPoint(new TrackPoint(new LatLngPair(41.411, -79.87), new Date(start + 60000), 1010, 1, 111, 2));
        track.addNewPoint(new TrackPoint(new LatLngPair(41.412, -79.87), new Date(start + 300000), 1020, 1, 111, 1));
        TrackService.currTrack = track;
        int id = TrackManager.saveCurrentTrack();
        TrackService.currTrack = null;
        return id;
    }

    @Test
    public void savedTrackFromMyTracksIsShownRenamedExportedAndDeleted() throws Exception {
        int id = saveTrack("Lake loop");
        GPSMenuActivity menu = start(GPSMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GPSMenuActivity.class).putExtra("mapId", 11));
        // Item 3 of the GPS menu opens the saved tracks list.
        shadowOf(menu.getListView()).performItemClick(3);
        SavedTracksActivity tracks = start(SavedTracksActivity.class, shadowOf(menu).getNextStartedActivity());
        shadowOf(tracks.getListView()).performItemClick(0);
        TrackEditActivity edit = start(TrackEditActivity.class, shadowOf(tracks).getNextStartedActivity());

        assertEquals("Lake loop", text(edit, R.id.track_name_text));
        // Two 0.001° latitude steps are about 222 m, or 0.14 miles. Over five minutes that is 1.66
        // mph, and 4.47 mph equals 2 m/s.
        assertEquals("00:05:00", text(edit, R.id.total_time_text));
        assertEquals("0.14", text(edit, R.id.total_distance_text));
        assertEquals("1.66", text(edit, R.id.avg_speed_text));
        assertEquals("4.47", text(edit, R.id.max_speed_text));
        assertTrue(((LinearLayout) edit.findViewById(R.id.speed_chart)).getChildAt(0) instanceof GraphicalView);
        assertTrue(((LinearLayout) edit.findViewById(R.id.altitude_chart)).getChildAt(0) instanceof GraphicalView);
        // The track has no photo, so the photo icon stays invisible.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.photo_icon).getVisibility());

        // Save stays disabled until a field is edited.
        assertFalse(edit.findViewById(R.id.save_button).isEnabled());
        ((EditText) edit.findViewById(R.id.track_name_text)).setText("Lake loop north");
        ((EditText) edit.findViewById(R.id.track_notes_text)).setText("Windy");
        edit.findViewById(R.id.save_button).performClick();
        Track saved = TrackManager.getTrack(id);
        assertEquals("Lake loop north", saved.getName());
        assertEquals("Windy", saved.getNotes());
        // Renaming and adding notes keep all three points.
        assertEquals(3, saved.getPoints().size());

        edit.findViewById(R.id.viewOnMapButton).performClick();
        Intent onMap = shadowOf(edit).getNextStartedActivity();
        // The bounds are the track's 41.41–41.412 latitude span widened by 0.0001 on each side.
        assertEquals(41.4099, onMap.getDoubleExtra("minLat", 0), 1e-9);
        assertEquals(41.4121, onMap.getDoubleExtra("maxLat", 0), 1e-9);
        edit.findViewById(R.id.shareButton).performClick();
        assertEquals("Track", shadowOf(edit).getNextStartedActivity().getStringExtra("Type"));
        edit.findViewById(R.id.exportButton).performClick();
        // The export must be confirmed; it then asks for a chooser result, which is answered with
        // an email extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("email", "me@example.com"));
        String outbox = "";
        // Polls the stub server's outbox for up to 10 seconds, idling the main looper on each
        // pass, until a request with the export/track path appears; a Scanner with the \A
        // delimiter reads the whole response.
        for (long end = System.currentTimeMillis() + 10000; !outbox.contains("export/track") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            outbox = new Scanner(new URL("http://localhost:" + StubServer.port() + "/EmailService.svc/outbox?clear").openStream()).useDelimiter("\\A").next();
            Thread.sleep(20);
        }
        // The exported body carries the new name and the last point's latitude.
        assertTrue(outbox, outbox.contains("\"TrackName\":\"Lake loop north\"") && outbox.contains("41.412"));

        edit.findViewById(R.id.trashButton).performClick();
        // Deletion also needs a confirmation before the track is removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TrackManager.getTracks().size());
    }

    @Test
    public void theLiveTrackIsShownReadOnly() {
        // The live track is placed directly in TrackService.currTrack, and the isCurrent extra
        // makes the editor show it.
        Track live = new Track();
        live.addNewPoint(new TrackPoint(new LatLngPair(41.41, -79.87), new Date(), 1000, 1, 0, -1));
        TrackService.currTrack = live;
        TrackEditActivity edit = start(TrackEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TrackEditActivity.class).putExtra("isCurrent", true));
        assertEquals("Current Track", text(edit, R.id.track_name_text));
        // A track that is still running has no stop time.
        assertEquals("", text(edit, R.id.stop_time_text));
        assertFalse(edit.findViewById(R.id.track_notes_text).isFocusable());
        // Every action button is hidden for the live track.
        for (int button : new int[] { R.id.save_button, R.id.settings_button, R.id.shareButton, R.id.viewOnMapButton,
                R.id.trashButton, R.id.exportButton }) {
            assertEquals(View.GONE, edit.findViewById(button).getVisibility());
        }
    }

    /**
     * Exact double equality is used, so callers must pass the same literals the track was built
     * from; if no marker matches, an AssertionError naming the position is thrown.
     */
    static Marker markerAt(GoogleMap map, double lat, double lon) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().latitude == lat && marker.getPosition().longitude == lon) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lon);
    }

    @Test
    public void tracksAreDrawnOnTheMapAndATapOnTheirStartOpensTheirEditor() {
        int id = saveTrack("Lake loop");
        fix(41.42, -79.88, 8);
        PbnKindleMapActivity map = gpsMap();
        // The map controller is cast to GoogleMapController to reach the underlying GoogleMap.
        GoogleMap googleMap = ((GoogleMapController) map.getMapLifecycleHelper().getMapController()).getMap();
        assertEquals(1, googleMap.getPolylines().size());
        // One polyline holds the three saved points; the titled marker is at the end (41.412),
        // while tapping the start (41.41) opens the editor.
        assertEquals(3, googleMap.getPolylines().get(0).getPoints().size());
        assertEquals("Lake loop", markerAt(googleMap, 41.412, -79.87).getTitle());
        googleMap.clickMarker(markerAt(googleMap, 41.41, -79.87));
        Intent saved = shadowOf(map).getNextStartedActivity();
        assertEquals(id, saved.getIntExtra("TrackId", 0));
        // A saved track is opened without the isCurrent extra.
        assertFalse(saved.hasExtra("isCurrent"));

        // Recording plus one more fix adds a second polyline; tapping its start, the 41.42 fix
        // taken before recording, opens the editor for the live track.
        record(map);
        fix(41.421, -79.88, 8);
        assertEquals(2, googleMap.getPolylines().size());
        googleMap.clickMarker(markerAt(googleMap, 41.42, -79.88));
        Intent live = shadowOf(map).getNextStartedActivity();
        assertTrue(live.getBooleanExtra("isCurrent", false));
    }
}
