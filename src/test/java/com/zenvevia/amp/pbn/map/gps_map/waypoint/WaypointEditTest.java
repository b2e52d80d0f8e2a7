/*
 * Drives the waypoint editor, the icon chooser, the photo screen and the photo viewer under
 * Robolectric, and checks each outcome by querying the user database directly. Each test builds a
 * fresh waypoint, opens the editor on its id, and then passes activity results between the screens
 * by hand with receiveResult, because Robolectric launches no real activities. The order matters:
 * the editor starts a chooser or photo screen, that screen sets its result, and only then is the
 * result delivered back to the editor.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.PbnKindleMapActivity;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.zenvevia.amp.testsupport.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The waypoint editor, its icon chooser, the waypoint's photos and the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class WaypointEditTest {
    /**
     * Rebuilt before every test, so each test opens the editor on a new waypoint id.
     */
    private Waypoint waypoint;

    @Before
    public void syncContentAndSaveAWaypoint() {
        // The content setup runs before the waypoint is created, so the waypoint is built after it
        // has finished.
        ContentServer.start();
        ContentServer.launch(new Intent());
        waypoint = new Waypoint(new LatLngPair(41.42, -79.86), true);
    }

    private WaypointEditActivity openEditor(Intent extras) {
        // putExtra returns the same intent, so the caller's intent, with flags such as SetIcon or
        // TakePhoto, is the one that gets the id and map 11 added.
        Intent intent = extras.putExtra("Id", waypoint.getId()).putExtra("mapId", 11);
        // setup() runs the activity through create, start and resume, so anything the editor
        // launches from those steps is already queued when this returns.
        return Robolectric.buildActivity(WaypointEditActivity.class, intent).setup().get();
    }

    /**
     * Returns the first column of the first row as an int, so it reads both COUNT(*) results and
     * single integer columns such as Type or ID; it expects the query to return at least one row.
     */
    private static int count(String sql) {
        android.database.Cursor cursor = PbnDatabaseManager.getPbnUserDatabase().rawQuery(sql);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void editorSavesTheNameNotesAndChosenIcon() {
        WaypointEditActivity editor = openEditor(new Intent());
        assertEquals("Waypoint", ((EditText) editor.findViewById(R.id.wypt_name_text)).getText().toString());
        assertEquals("41.42", ((TextView) editor.findViewById(R.id.latitude_text)).getText().toString());
        // Save starts disabled, and the check at the second assertion shows that editing the
        // fields enables it.
        assertFalse(editor.findViewById(R.id.save_button).isEnabled());
        editor.findViewById(R.id.icon_button).performClick();
        // Cancelling the chooser for an existing waypoint leaves its row in place, unlike the
        // SetIcon case below.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, count("SELECT COUNT(*) FROM Waypoints WHERE ID = " + waypoint.getId()));

        ((EditText) editor.findViewById(R.id.wypt_name_text)).setText("Eagle Nest");
        ((EditText) editor.findViewById(R.id.wypt_notes_text)).setText("Two chicks");
        assertTrue(editor.findViewById(R.id.save_button).isEnabled());
        editor.findViewById(R.id.save_button).performClick();
        assertEquals("Eagle Nest", WaypointsService.getWaypoint(waypoint.getId()).getName());
        assertEquals("Two chicks", WaypointsService.getWaypoint(waypoint.getId()).getNotes());

        editor.findViewById(R.id.icon_button).performClick();
        Intent chooserIntent = shadowOf(editor).getNextStartedActivity();
        WaypointIconActivity chooser = Robolectric.buildActivity(WaypointIconActivity.class, chooserIntent).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gridview);
        // Clicks grid position 1; the test expects this to be stored as Type 2.
        grid.performItemClick(null, 1, 1);
        // The chooser's own result code and intent are copied back to the editor, because
        // Robolectric does not deliver them itself.
        shadowOf(editor).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Here count reads the Type column rather than counting rows.
        assertEquals(2, count("SELECT Type FROM Waypoints WHERE ID = " + waypoint.getId()));
    }

    /**
     * Once an icon has been chosen, a later cancel must neither delete the waypoint nor reset its
     * Type.
     */
    @Test
    public void cancellingTheChooserAfterAnIconWasChosenKeepsTheWaypoint() {
        WaypointEditActivity editor = openEditor(new Intent());
        editor.findViewById(R.id.icon_button).performClick();
        Intent chooserIntent = shadowOf(editor).getNextStartedActivity();
        WaypointIconActivity chooser = Robolectric.buildActivity(WaypointIconActivity.class, chooserIntent).setup().get();
        ((GridView) chooser.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        shadowOf(editor).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        editor.findViewById(R.id.icon_button).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertEquals(1, count("SELECT COUNT(*) FROM Waypoints WHERE ID = " + waypoint.getId()));
        assertEquals(2, count("SELECT Type FROM Waypoints WHERE ID = " + waypoint.getId()));
    }

    @Test
    public void newWaypointIsDeletedWhenItsIconIsNotChosen() {
        // With SetIcon the editor starts the chooser itself during setup, so it is the next
        // started activity.
        WaypointEditActivity editor = openEditor(new Intent().putExtra("SetIcon", true));
        Intent chooserIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(WaypointIconActivity.class.getName(), chooserIntent.getComponent().getClassName());

        // A cancel on this first choice deletes the waypoint and returns the user to the map
        // activity.
        shadowOf(editor).receiveResult(chooserIntent, Activity.RESULT_CANCELED, null);

        assertEquals(0, count("SELECT COUNT(*) FROM Waypoints WHERE ID = " + waypoint.getId()));
        assertEquals(PbnKindleMapActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoWaypointTakesAPhotoThatTheViewerCanDelete() throws Exception {
        // The camera feature is reported as present before the editor is opened.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // With TakePhoto the editor starts the photo screen at once.
        WaypointEditActivity editor = openEditor(new Intent().putExtra("TakePhoto", true));
        Intent photoIntent = shadowOf(editor).getNextStartedActivity();
        WaypointPhotoActivity photos = Robolectric.buildActivity(WaypointPhotoActivity.class, photoIntent).setup().get();
        Intent camera = shadowOf(photos).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test stands in for the camera by writing a 40×30 PNG to the EXTRA_OUTPUT path before
        // reporting RESULT_OK.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);

        // After the capture the photo screen finishes itself with RESULT_OK.
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // count reads the photo's ID, which assumes the item has exactly one photo row.
        int photoId = count("SELECT ID FROM GPSPhotos WHERE ItemID = " + waypoint.getId());
        // The new photo becomes the waypoint's primary photo.
        assertEquals(photoId, count("SELECT PrimaryPhotoId FROM Waypoints WHERE ID = " + waypoint.getId()));
        shadowOf(editor).receiveResult(photoIntent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertTrue(WaypointsService.getWaypoint(waypoint.getId()).hasPhotos());

        // The viewer is opened directly with the saved photo's path and id.
        Intent viewerIntent = new Intent().putExtra("WaypointId", waypoint.getId()).putExtra("ImagePath", photo.getPath())
                .putExtra("ImageId", photoId).putExtra("mapId", 11);
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, viewerIntent).setup().get();
        viewer.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // another app reads the copy through the app's content provider
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Decoding a bitmap proves the content URI serves the actual image bytes.
        assertNotNull(BitmapFactory.decodeStream(viewer.getContentResolver().openInputStream(shared)));
        viewer.findViewById(R.id.delete_button).performClick();
        // Deletion only happens after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the deletion and its result are done before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // If DeletedId were absent, the default of 0 would not match the photo id.
        assertEquals(photoId, shadowOf(viewer).getResultIntent().getIntExtra("DeletedId", 0));
        // Both the database row and the file on disk are removed, which leaves the GPSPhotos table
        // empty.
        assertEquals(0, count("SELECT COUNT(*) FROM GPSPhotos"));
        assertFalse(photo.exists());
    }
}
