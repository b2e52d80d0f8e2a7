/*
 * Runs the offline-map screens under Robolectric and checks their results on disk, in the map
 * index and in the tile server's request log, as well as on screen. Before each test the content
 * server is started and synced. The static helpers start each screen with its pending main-looper
 * work already run, and pass one screen's started intent on to the next. waitFor polls, so tests
 * can wait for tile counts and downloads that finish off the main thread. Files under the app's
 * files directory, MapIndexDb records and the server's request list carry each test's results.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.gps_map.controller.GoogleMapController;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.GPSMenuActivity;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleGoogleTileMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleGoogleTileMapFragment;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleKindleTileMapActivity;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline maps: from the GPS menu's "Cache Map(s)" to a preset area, its selection on the map,
 * the download of its tiles from the stand-in tile server, the list, the offline map and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedMapsTest {

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper
     * afterwards runs work posted during those steps, so views are filled before the test reads
     * them.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields a different
        // started screen; use peekNextStartedActivity to look without consuming.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return intent;
    }

    /**
     * Runs the main looper until the condition holds (the AsyncTasks work on their own threads).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 20 second deadline is checked before each pass, so a condition that never holds
        // fails with "timed out" rather than hanging the test run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling delivers results that the background threads have posted back to the main
            // thread; without it the views would never change while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void presetAreaFromTheGpsMenuIsSelectedOnTheMapAndHandedToItsInformation() {
        GPSMenuActivity menu = start(GPSMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GPSMenuActivity.class).putExtra("mapId", 11));
        // Row 0 of the GPS menu is the entry that opens the cache-maps screen.
        shadowOf(menu.getListView()).performItemClick(0);
        CacheMapsActivity cacheMaps = start(CacheMapsActivity.class, next(menu));
        cacheMaps.findViewById(R.id.cachemaps_label_newdownload).performClick();
        CacheNewMapActivity newMap = start(CacheNewMapActivity.class, next(cacheMaps));
        newMap.findViewById(R.id.cachemaps_label_cachedmaps).performClick();
        DefaultCachedMapsActivity presets = start(DefaultCachedMapsActivity.class, next(newMap));

        ListView list = presets.getListView();
        // Four preset areas come from the synced content; index 2 is the one this test picks.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Pine Lake State Park", ((CachedMapSetting) list.getAdapter().getItem(2)).getMapName());
        shadowOf(list).performItemClick(2);
        Intent select = next(presets);
        assertEquals(KindleSelectMapActivity.class.getName(), select.getComponent().getClassName());

        KindleSelectMapActivity selectMap = start(KindleSelectMapActivity.class, select);
        // The preset's radius is shown in miles with two decimals; the same area is passed on
        // below in metres: 5 mi × 1609.344 = 8046.72 m.
        assertEquals("Radius: 5.00 mi", text(selectMap, R.id.radius_text));
        selectMap.findViewById(R.id.selectmap_button_next).performClick();
        // The information screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than next.
        Intent info = shadowOf(selectMap).getNextStartedActivityForResult().intent;
        assertEquals(MapInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(Intent.ACTION_GET_CONTENT, info.getAction());
        // The centre, radius and zoom range 10 to 14 all come from the chosen preset, not from any
        // location fix.
        assertEquals(41.412, info.getDoubleExtra(CachedMaps.EXTRA_LATITUDE, 0), 1e-3);
        assertEquals(-79.875, info.getDoubleExtra(CachedMaps.EXTRA_LONGITUDE, 0), 1e-3);
        assertEquals(8046.72, info.getDoubleExtra(CachedMaps.EXTRA_DISTANCE, 0), 0.01);
        assertEquals(10, info.getIntExtra("MinZoom", 0));
        assertEquals(14, info.getIntExtra("MaxZoom", 0));
        assertEquals("Pine Lake State Park", info.getStringExtra("MapName"));
    }

    /**
     * Builds the same intent the area selection sends: ACTION_GET_CONTENT with a fixed centre at
     * 41.412, -79.875, a radius in metres, a name and a zoom range.
     */
    static Intent area(String name, double radiusMeters, int minZoom, int maxZoom) {
        return new Intent(RuntimeEnvironment.getApplication(), MapInfoActivity.class).setAction(Intent.ACTION_GET_CONTENT)
                .putExtra(CachedMaps.EXTRA_LATITUDE, 41.412).putExtra(CachedMaps.EXTRA_LONGITUDE, -79.875)
                .putExtra(CachedMaps.EXTRA_DISTANCE, radiusMeters).putExtra("MapName", name)
                .putExtra("MinZoom", minZoom).putExtra("MaxZoom", maxZoom);
    }

    /**
     * Taps Download and, when the storage choice is offered, picks the internal storage.
     */
    static void download(MapInfoActivity info) {
        // Clearing the shadow's dialog record makes getLatestAlertDialog return null unless the
        // Download tap itself opened a dialog.
        ShadowAlertDialog.reset();
        info.findViewById(R.id.mapinfo_button_download).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The storage choice only appears on some setups; when it does, the neutral button keeps
        // the tiles in internal storage, while the positive one sends them to the SD card.
        if (choice != null && choice.isShowing()) {
            click(choice, AlertDialog.BUTTON_NEUTRAL);
        }
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Clicking a dialog button can post work, so the main looper is idled before the test
        // checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static int countFiles(File dir) {
        int n = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that does not exist, which is then counted as 0
        // files instead of throwing.
        for (File f : files == null ? new File[0] : files) {
            // Recurses into subfolders and counts only plain files, so the zoom and x folders of
            // the tile tree add nothing to the total.
            n += f.isDirectory() ? countFiles(f) : 1;
        }
        return n;
    }

    @Test
    public void downloadStoresTheTilesThenTheMapIsListedShownOfflineAndDeleted() throws Exception {
        // A 4000 m radius over zoom levels 12 to 14 counts 43 tiles once the background count has
        // run.
        final MapInfoActivity info = start(MapInfoActivity.class, area("Pine Lake", 4000, 12, 14));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.mapinfo_calc_tilecount).equals("43");
            }
        });
        ((ZoomChooser) info.findViewById(R.id.mapinfo_zoomchooser)).setMaximumZoom(13);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.mapinfo_calc_tilecount).equals("18");
            }
        });
        // The size estimate shown here is 18 tiles × 15.0 KB = 270.0 KB.
        assertEquals("270.0 KB", text(info, R.id.mapinfo_calc_mapsize));

        // Clearing the log leaves only the download's own requests for the count further down.
        StubServer.clearRequests();
        download(info);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peek rather than next, so the finished download's view intent is still there for
                // next at 193.
                return shadowOf(info).peekNextStartedActivity() != null;
            }
        });
        Intent view = next(info);
        // The progress dialog ends at 18 of 18: one step per tile.
        assertEquals(18, info.mDialog.getProgress());
        assertEquals(18, info.mDialog.getMax());
        File folder = new File(info.getFilesDir(), "cachedMaps/Pine Lake");
        // One stored file per tile, and one request per tile under /cycle/, so no tile was fetched
        // twice.
        assertEquals(18, countFiles(folder));
        int tileRequests = 0;
        for (String request : StubServer.requests()) {
            tileRequests += request.startsWith("GET /cycle/") ? 1 : 0;
        }
        assertEquals(18, tileRequests);

        // The view intent reopens the information screen on the stored record instead of on a new
        // area.
        MapInfoActivity stored = start(MapInfoActivity.class, view);
        assertEquals("Pine Lake", text(stored, R.id.mapinfo_calc_name));
        assertEquals("18 of 18 (100%)", text(stored, R.id.mapinfo_calc_numdownloaded));

        ListCachedMapsActivity list = start(ListCachedMapsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListCachedMapsActivity.class));
        ListView rows = list.getListView();
        assertEquals(1, rows.getAdapter().getCount());
        // The adapter's rows only become child views once populateItems lays them out.
        shadowOf(rows).populateItems();
        assertEquals("Pine Lake", ((TextView) rows.getChildAt(0).findViewById(R.id.maprow_calc_name)).getText().toString());

        stored.findViewById(R.id.mapinfo_button_viewmap).performClick();
        Intent offline = next(stored);
        assertEquals(CycleKindleTileMapActivity.class.getName(), offline.getComponent().getClassName());
        CycleKindleTileMapActivity map = start(CycleKindleTileMapActivity.class, offline);
        GoogleMap googleMap = ((GoogleMapController) map.getMapLifecycleHelper().getMapController()).getMap();
        // The offline map opens at 12, the lowest stored zoom level.
        assertEquals(12, googleMap.getCameraPosition().zoom, 0);
        TileOverlay tiles = googleMap.getTileOverlays().get(0);
        OsmTile center = OsmTile.findTile(41.412, -79.875, 13);
        // A tile in the downloaded area is served from storage; two columns east at zoom 13 lies
        // outside the 4000 m area, so the overlay has no tile there.
        assertTrue(tiles.getTile(center.x, center.y, 13) != TileProvider.NO_TILE);
        assertTrue(tiles.getTile(center.x + 2, center.y, 13) == TileProvider.NO_TILE);
        map.findViewById(R.id.done_button).performClick();
        Intent gpsMap = next(map);
        // Done leads back to the GPS map with the advanced map id.
        assertEquals(LocationInfoManager.getAdvancedMapId(), gpsMap.getIntExtra("mapId", 0));

        ShadowAlertDialog.reset();
        stored.findViewById(R.id.mapinfo_button_delete).performClick();
        // Delete asks first; the positive button confirms, which finishes the screen, removes the
        // tile folder and drops the index record.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(stored.isFinishing());
        assertFalse(folder.exists());
        MapIndexDb db = new MapIndexDb();
        // The view intent's data is "map:<id>", so its scheme-specific part is the record id.
        assertEquals(null, db.getMapInfo(Integer.parseInt(view.getData().getSchemeSpecificPart())));
        db.close();
    }

    @Test
    public void withKmlCheckedEachTemplatesDataSetOfATileIsKeptBesideItAndAFailingTemplateIsSkipped() throws Exception {
        // Adds a "kmltiling" item with a URL template to the main database, so the information
        // screen offers a KML download next to the tiles.
        ContentValues item = new ContentValues();
        item.put("_id", 7031);
        item.put("Name", "Closed Trails");
        item.put("ItemType", "kmltiling");
        DatabaseManager.getMainDatabase().insert("noneventitems", item);
        ContentValues template = new ContentValues();
        template.put("ItemId", 7031);
        template.put("PropertyName", "kmltilingpackageurl");
        // {z}, {x} and {y} in the template are replaced per tile; the request checked further down
        // shows which y is used.
        template.put("Value", "http://localhost:" + StubServer.port() + "/kmltiles/closed/{z}/{x}/{y}.kml");
        DatabaseManager.getMainDatabase().insert("noneventitemextraproperties", template);

        // A 100 m radius at zoom 12 alone covers a single tile.
        final MapInfoActivity info = start(MapInfoActivity.class, area("Pine Lake", 100, 12, 12));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.mapinfo_calc_tilecount).equals("1");
            }
        });
        CheckBox kml = (CheckBox) info.findViewById(R.id.downloadKml);
        // The checkbox is only made visible when a KML template exists in the database.
        assertEquals(View.VISIBLE, kml.getVisibility());
        kml.setChecked(true);
        download(info);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(info).peekNextStartedActivity() != null;
            }
        });
        OsmTile tile = OsmTile.findTile(41.412, -79.875, 12);
        File tileFolder = new File(info.getFilesDir(), "cachedMaps/Pine Lake/12/" + tile.x);
        // The tile's x folder holds the tile image plus the data set stored beside it: 2 files.
        assertEquals(2, countFiles(tileFolder));
        File kmlFile = null;
        for (File f : tileFolder.listFiles()) {
            // Data sets are named after the tile's y, then a single digit, then .kml.
            kmlFile = f.getName().matches(tile.y + "\\.\\d\\.kml") ? f : kmlFile;
        }
        String dataSet = new String(Files.readAllBytes(kmlFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(dataSet.contains("<name>Pine Lake State Park</name>"));
        assertFalse(dataSet.contains("Red Rock"));
        // The template is requested with y flipped: at zoom 12 there are 4096 rows, so a tile with
        // y 0 is requested as 4095.
        assertTrue(StubServer.requests().contains("GET /kmltiles/closed/12/" + tile.x + "/" + ((1 << 12) - tile.y - 1) + ".kml"));
        MapInfoActivity stored = start(MapInfoActivity.class, next(info));
        assertEquals("1 of 1 (100%)", text(stored, R.id.mapinfo_calc_numdownloaded));
    }

    @Test
    public void aBlankOrTakenNameIsRefused() {
        // A name made only of a space counts as blank.
        MapInfoActivity info = start(MapInfoActivity.class, area(" ", 100, 12, 12));
        download(info);
        assertEquals("Please enter a name for the map.", message(ShadowAlertDialog.getLatestAlertDialog()));

        // An existing folder with the same name is enough to mark the name as taken.
        assertTrue(new File(info.getFilesDir(), "cachedMaps/Pine Lake").mkdirs());
        ((TextView) info.findViewById(R.id.mapinfo_field_title)).setText("Pine Lake");
        download(info);
        assertEquals("A map with this name already exists. Please choose another name.",
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // Neither refusal starts a screen.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aDownloadWithTilesMissingWarnsAndKeepsTheMap() throws Exception {
        // In the world's north-west corner the 3 x 3 square around the centre tile reaches past the
        // grid. The area is small: the first count may still see the chooser's full 1..16 range.
        final MapInfoActivity info = start(MapInfoActivity.class, area("Corner", 800, 1, 1)
                .putExtra(CachedMaps.EXTRA_LATITUDE, 85.047).putExtra(CachedMaps.EXTRA_LONGITUDE, -179.99));
        // At zoom 1 the grid is 2 × 2, so only the 4 tiles that exist of the 9 counted can be
        // fetched.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.mapinfo_calc_tilecount).equals("9");
            }
        });
        download(info);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // Waits for the completion dialog by title, because a missing-tile warning is
                // shown instead of moving straight on.
                return dialog != null && "Cache Map Download Complete".equals(shadowOf(dialog).getTitle().toString());
            }
        });
        // The positive button on the warning keeps the partial map and leads on to its view
        // intent.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        MapInfoActivity stored = start(MapInfoActivity.class, next(info));
        // 4 of 9 is 44.4 %, shown as 44%.
        assertEquals("4 of 9 (44%)", text(stored, R.id.mapinfo_calc_numdownloaded));
    }

    @Test
    public void aDownloadWithoutTilesKeepsNoMap() throws Exception {
        ContentValues setting = new ContentValues();
        // Points the tile server setting at a path that serves no tiles; populateAppDomainSettings
        // reloads the settings so the download picks up the change.
        setting.put("Value", "http://localhost:" + StubServer.port() + "/cycle/none/");
        DatabaseManager.getMainDatabase().update("appdomainsettings", setting, "Name=?", "TileServer");
        LibraryApplication.populateAppDomainSettings();

        final MapInfoActivity info = start(MapInfoActivity.class, area("Nothing", 100, 12, 13));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 100 m at zoom 12 to 13 counts one tile per level: 2.
                return text(info, R.id.mapinfo_calc_tilecount).equals("2");
            }
        });
        download(info);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && "Incomplete Map".equals(shadowOf(dialog).getTitle().toString());
            }
        });
        // With no tile fetched, the folder is removed and no record is kept in the index, unlike
        // the partial download above.
        assertFalse(new File(info.getFilesDir(), "cachedMaps/Nothing").exists());
        MapIndexDb db = new MapIndexDb();
        assertEquals(0, db.getParksForListView().getCount());
        db.close();
    }

    @Test
    public void aMapWithTooFewTilesIsNotShown() {
        MapIndexDb db = new MapIndexDb();
        // The record goes straight into the index with no files behind it, under the path
        // "/nowhere".
        long id = db.addMap(new MapInfo("Sparse", 30000, 100, 4, 12, 14, "/nowhere", 41.412, -79.875, 3000));
        db.close();
        MapInfoActivity stored = start(MapInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MapInfoActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse("map:" + id)));
        ShadowAlertDialog.reset();
        stored.findViewById(R.id.mapinfo_button_viewmap).performClick();
        // View Map refuses the incomplete record with a dialog and starts no map.
        assertEquals("Incomplete Map", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, shadowOf(stored).getNextStartedActivity());
    }

    @Test
    public void manualAreaIsACircleAroundTheLastFixThatDraggingItsRadiusMarkerResizes() {
        // A last known GPS fix plus granted location permissions lets the manual area start around
        // that fix.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.412);
        here.setLongitude(-79.875);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        SelectMapActivity select = openManualArea();
        SelectMapFragment fragment = manualArea(select);
        GoogleMap googleMap = ((GoogleMapController) fragment.getMapLifecycleHelper().getMapController()).getMap();
        // The second marker is the one that sets the radius; dragging it east resizes the circle
        // around the fix.
        Marker radiusMarker = googleMap.getMarkers().get(1);
        // 0.1° of longitude at latitude 41.412 is about 111.32 km × cos(41.412°) × 0.1 ≈ 8.35 km,
        // which is 5.20 mi.
        googleMap.dragMarker(radiusMarker, new LatLng(radiusMarker.getPosition().latitude, -79.875 + 0.1));
        assertEquals("Radius: 5.20 mi", ((TextView) fragment.getView().findViewById(R.id.radius_text)).getText().toString());

        fragment.getView().findViewById(R.id.selectmap_button_next).performClick();
        Intent info = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(41.412, info.getDoubleExtra(CachedMaps.EXTRA_LATITUDE, 0), 1e-3);
        // The radius handed on is the drawn circle's radius in metres.
        assertEquals(googleMap.getCircles().get(0).getRadius(), info.getDoubleExtra(CachedMaps.EXTRA_DISTANCE, 0), 0.01);
        // A manually drawn area offers the full zoom range 1 to 16.
        assertEquals(1, info.getIntExtra("MinZoom", 0));
        assertEquals(16, info.getIntExtra("MaxZoom", 0));
    }

    @Test
    public void manualAreaOpensWithoutAFix() {
        // Without a last known fix the manual area still opens with its one-mile circle.
        manualArea(openManualArea());
    }

    private static SelectMapActivity openManualArea() {
        CacheNewMapActivity newMap = start(CacheNewMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CacheNewMapActivity.class));
        newMap.findViewById(R.id.cachemaps_label_newdownload).performClick();
        return start(SelectMapActivity.class, next(newMap));
    }

    /** The manual area's fragment, which starts as a one-mile circle. */
    private static SelectMapFragment manualArea(SelectMapActivity select) {
        SelectMapFragment fragment = null;
        for (Fragment f : select.getSupportFragmentManager().getFragments()) {
            // Keeps the last SelectMapFragment found among the activity's fragments; other
            // fragments are ignored.
            fragment = f instanceof SelectMapFragment ? (SelectMapFragment) f : fragment;
        }
        assertEquals("Radius: 1.00 mi", ((TextView) fragment.getView().findViewById(R.id.radius_text)).getText().toString());
        GoogleMap googleMap = ((GoogleMapController) fragment.getMapLifecycleHelper().getMapController()).getMap();
        assertEquals(1, googleMap.getCircles().size());
        return fragment;
    }

    @Test
    public void onAnInternalInstallWithAnSdCardTheTilesMayGoToTheSdCard() throws Exception {
        // A mounted external storage and a source directory under /data/app make the install count
        // as internal with an SD card, which is when the save-location choice appears.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName)
                .applicationInfo.sourceDir = "/data/app/parks.apk";
        final MapInfoActivity info = start(MapInfoActivity.class, area("Pine Lake", 100, 12, 12));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.mapinfo_calc_tilecount).equals("1");
            }
        });
        ShadowAlertDialog.reset();
        info.findViewById(R.id.mapinfo_button_download).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save Location", shadowOf(choice).getTitle().toString());
        // The positive button picks the SD card.
        click(choice, AlertDialog.BUTTON_POSITIVE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(info).peekNextStartedActivity() != null;
            }
        });
        // Tiles on the SD card go under the app's external files folder, without the cachedMaps
        // folder used internally.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/files/Pine Lake");
        assertEquals(1, countFiles(folder));
    }

    @Test
    public void onGoogleMapsTheOfflineMapServesTheStoredTilesAndKeepsTheCameraOnThem() throws Exception {
        // Builds a one-tile map by hand: a blank 256 × 256 PNG at the centre tile's path for zoom
        // 13, plus its index record.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cachedMaps/Pine Lake");
        OsmTile center = OsmTile.findTile(41.412, -79.875, 13);
        File tile = new File(folder, center.getFilePath());
        assertTrue(tile.getParentFile().mkdirs());
        FileOutputStream out = new FileOutputStream(tile);
        Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MapIndexDb db = new MapIndexDb();
        long id = db.addMap(new MapInfo("Pine Lake", (int) tile.length(), 1, 1, 13, 13, folder.getPath(), 41.412, -79.875, 100));
        db.close();
        MapInfoActivity stored = start(MapInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MapInfoActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse("map:" + id)));
        stored.findViewById(R.id.mapinfo_button_viewmap).performClick();
        // The view intent is retargeted at the Google Maps activity so the same stored map is
        // shown in that map screen.
        Intent offline = next(stored).setClass(RuntimeEnvironment.getApplication(), CycleGoogleTileMapActivity.class);

        CycleGoogleTileMapActivity map = start(CycleGoogleTileMapActivity.class, offline);
        CycleGoogleTileMapFragment fragment = null;
        for (Fragment f : map.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof CycleGoogleTileMapFragment ? (CycleGoogleTileMapFragment) f : fragment;
        }
        GoogleMap googleMap = ((GoogleMapController) fragment.getMapLifecycleHelper().getMapController()).getMap();
        TileOverlay tiles = googleMap.getTileOverlays().get(0);
        assertTrue(tiles.getTile(center.x, center.y, 13) != TileProvider.NO_TILE);
        // The next row down at zoom 13 has no stored file, so the overlay returns NO_TILE.
        assertTrue(tiles.getTile(center.x, center.y + 1, 13) == TileProvider.NO_TILE);
        // Moving the camera far away tests that the map pulls the camera back onto the stored
        // tile.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        LatLng camera = googleMap.getCameraPosition().target;
        // The tolerances stay within one zoom-13 tile, which spans 360 / 8192 ≈ 0.044° of
        // longitude.
        assertEquals(OsmTile.tileCenter2lat(center.y, 13), camera.latitude, 0.02);
        assertEquals(OsmTile.tileCenter2lon(center.x, 13), camera.longitude, 0.03);
    }
}
