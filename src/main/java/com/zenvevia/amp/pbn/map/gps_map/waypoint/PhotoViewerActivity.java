/*
 * Shows one waypoint photo and lets the user delete it, share a compressed JPEG copy, open the
 * waypoint's options, or make it the waypoint's primary photo and go back to the GPS map. onCreate
 * reads the waypoint id, map id, image path and photo id from the launching intent, then wires
 * every button. The bitmap decoded in setupImageView is kept in a field and is the source for
 * every shared copy. Deleting removes the GPSPhotos row and then the file, and reports the deleted
 * id back through the activity result.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.GPSOptionsActivity;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class PhotoViewerActivity extends AMPActivity {

    public static final String PREFS_NAME = "PhotoViewer";
    private static final String TAG = "PhotoViewerActivity";

    /**
     * Used three ways: as the GPSPhotos ID when deleting, as the DeletedId result extra, and as
     * the waypoint's PrimaryPhotoId on Done.
     */
    private int photoId;
    private int waypointId;
    private int mapId;

    private String photoPath;

    /**
     * Decoded once and reused by every share, so a shared copy is re-encoded from this
     * display-sized bitmap rather than copied from the file on disk.
     */
    private Bitmap bitmap;

    @Inject NavigationManager navManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PbnActivityComponent) getComponent()).inject(this);
        setContentView(R.layout.photo_viewer);

        // A missing int extra falls back to 0, and a missing ImagePath leaves photoPath null.
        waypointId = getIntent().getIntExtra("WaypointId", 0);
        mapId = getIntent().getIntExtra("mapId", 0);
        photoPath = getIntent().getStringExtra("ImagePath");
        photoId = getIntent().getIntExtra("ImageId", 0);

        setupImageView();
        setupDeleteButton();
        setupSendButton();
        setupOptionsButton();
        setupDoneButton();
    }

    private void setupImageView() {
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        // The screen width is passed as the size argument so the image is decoded for display
        // rather than at its stored size.
        bitmap = ImageFinder.getBitmap(photoPath, LibraryApplication.getScreenWidth());
        imageView.setImageBitmap(bitmap);
    }

    private void setupDeleteButton() {
        Button deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View arg0) {
                showDeleteAlert();
            }
        });
    }

    private void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Delete this photo?");

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        // The steps run in a fixed order: remove the row and file, then setResult, then finish.
        // The result has to be set before finish so the caller receives DeletedId.
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                //Delete the photo
                deletePhoto();

                //set the return intent to let
                // the calling activity
                // know this photo has been deleted
                Intent data = new Intent();
                data.putExtra("DeletedId", photoId);
                setResult(RESULT_OK, data);

                //Go back
                finish();
            }
        });

        builder.show();
    }

    private void deletePhoto() {
        // The unlock sits in finally so the user-database lock is released even if the delete
        // throws.
        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try{
            database.lock();
            database.delete("GPSPhotos",
                    "ID=?",
                    Integer.toString(photoId));
        }
        finally{
            database.unlock();
        }

        //Delete File
        File file = new File(photoPath);
        // File.delete signals failure by returning false rather than throwing, so this step cannot
        // stop the result from being sent.
        file.delete();
    }

    private void setupSendButton() {
        Button shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                boolean sendOriginalImg = false;
                File tempFile = null;

                // Creating a temp file
                try {
                    // createTempFile gives a unique wypt_ name in the app cache directory. If it
                    // fails, the error is logged and nothing is shared.
                    tempFile = File.createTempFile("wypt_", ".jpg", getCacheDir());
                } catch (IOException e) {
                    Log.e(TAG, "Problem creating temp file. Not continuing", e);
                    return;
                }

                // Not a typo, null is needed to make the java compiler happy
                FileOutputStream finalCompressedImage = null;

                try {
                    finalCompressedImage = new FileOutputStream(tempFile, false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // The copy is JPEG at quality 50, the same level as the Medium choice in
                // showCompressAlert.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, finalCompressedImage);

                try {
                    finalCompressedImage.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                Uri uri;
                if (sendOriginalImg) {
                    uri = Uri.parse("file://" + photoPath);
                } else {
                    // The authority has to match a FileProvider registered for this package.
                    // Otherwise getUriForFile throws IllegalArgumentException.
                    uri = FileProvider.getUriForFile(PhotoViewerActivity.this, getPackageName() + ".fileprovider", tempFile);
                }

                Log.d(TAG, "uri:" + uri.toString());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // the receiving app reads the copy through the app's FileProvider
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // setType replaces the earlier text/html value, so the chooser filters on
                // image/jpg.
                intent.setType("image/jpg");
                startActivity(intent);

                // deleteOnExit only acts when the VM ends, so the copy stays in the cache for the
                // receiving app to read after startActivity returns.
                tempFile.deleteOnExit();
            }
        });
    }

    /**
     * Lists four quality levels in a dialog. Tapping a row writes a temp copy at that level,
     * starts the share and dismisses the dialog.
     */
    private void showCompressAlert() {

        // These values are the row positions in items, so reordering items means renumbering them.
        final int LOW = 0;
        final int MED = 1;
        final int HIGH = 2;
        final int FULL = 3;

        String[] items = {"Low Quality", "Medium Quality", "High Quality","Send Original Image"};

        LayoutInflater factory = LayoutInflater.from(this);
        final View content = factory.inflate(R.layout.photo_compression, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setView(content);

        ListView lv = (ListView) content.findViewById(R.id.photolist);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, items);
        lv.setAdapter(adapter);

        final AlertDialog dialog =  builder.create();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean image_method = false;
                File file = null;
                FileOutputStream finalCompressedImage = null;
                try {
                    file = File.createTempFile("wypt_", ".jpg", getCacheDir());
                } catch (IOException e) {
                    Log.e("PhotoViewerActivity", "Problem creating temp file. Not continuing", e);
                    return;
                }

                try {
                    finalCompressedImage = new FileOutputStream(file, false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Example: tapping the second row gives position 1, which is MED, and produces
                // JPEG quality 50. FULL writes PNG, where the quality argument has no effect
                // because PNG is lossless.
                if(position == LOW){
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, finalCompressedImage);
                }else if(position == MED){
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, finalCompressedImage);
                }else if(position == HIGH){
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, finalCompressedImage);
                }else if(position == FULL){
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, finalCompressedImage);
                }

                try {
                    finalCompressedImage.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                Uri uri;
                if(image_method){
                    uri = Uri.parse("file://"+photoPath);
                }else{
                    uri = FileProvider.getUriForFile(PhotoViewerActivity.this, getPackageName() + ".fileprovider", file);
                }

                Log.d(TAG, "uri:" + uri.toString());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/jpg");
                startActivity(intent);
                // The dialog is dismissed only after the share has started, and not at all if the
                // temp file could not be created.
                dialog.dismiss();

                //Don't forget to delete file when we're done.
                file.deleteOnExit();
            }
        });

        dialog.show();
    }

    /**
     * Opens GPSOptionsActivity for the owning waypoint by sending Type "Waypoint", its id as Id,
     * and mapId.
     */
    public void showOptions() {
        Intent intent = new Intent(getApplicationContext(), GPSOptionsActivity.class);

        //add the waypoint id here
        intent.putExtra( "Type", "Waypoint");
        intent.putExtra( "Id", waypointId);
        intent.putExtra( "mapId", mapId);

        startActivity(intent);
    }

    private void setupDoneButton() {
        Button doneButton = (Button) findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Make this photo the waypoint's primary photo
                ContentValues values = new ContentValues();
                // Done always stores this photo as the waypoint's primary photo before leaving.
                values.put("PrimaryPhotoId", photoId);
                WaypointsService.updateWaypoint(waypointId, values);

                Intent intent = new Intent();
                // The empty intent gets its destination from navManager, which is why injection
                // comes first in onCreate.
                navManager.setGpsMapClass(intent);
                // With CLEAR_TOP and SINGLE_TOP, a map activity already in the back stack is
                // reused and gets the intent through onNewIntent, and the activities above it,
                // this one included, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    private void setupOptionsButton() {
        Button optionsButton = (Button) findViewById(R.id.options_button);
        optionsButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showOptions();
            }
        });
    }
}
