/*
 * Lets the user take a photo with the camera or pick one from the gallery, turns the result into a
 * file path, and opens the profile photo upload screen with it. handleTakePhoto and
 * handleChoosePhoto start the other app with request codes 1 and 2. onActivityResult uses that
 * code to call handleTakePhotoResult or handleChooseImageResult and passes any non-null path to
 * handleImagePath. The camera's target path is chosen before the camera starts and kept in
 * photoPath, which is saved in the instance state so it survives the fragment being recreated
 * while the camera app is in front.
 */
package com.zenvevia.amp.lib.photoshare;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.sn.ProfileUploadPhotoActivity;
import com.zenvevia.amp.lib.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera (request 1) or picks one from the gallery (request 2), and hands
 * the photo's file path to handleImagePath, which opens the photo upload screen.
 */
public abstract class AbstractPhotoFragment extends AmpFragment {
	private static final String TAG = "AbstractPhotoFragment";
	protected static final int TAKE_PHOTO_REQUEST = 1;
	protected static final int CHOOSE_PHOTO_REQUEST = 2;
	private static final String PHOTO_PATH_STATE = "PhotoPath";

	/**
	 * Target file of the last camera request; null until handleTakePhoto runs, or after a restore
	 * whose state held none.
	 */
	private String photoPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity may be destroyed while the camera runs; without this restore
		// handleTakePhotoResult would return null and the taken photo would be dropped.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString(PHOTO_PATH_STATE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PHOTO_PATH_STATE, photoPath);
	}

	public void handleTakePhoto() {
		// The path is fixed before the camera starts because the camera writes to EXTRA_OUTPUT,
		// and the result intent is not read for this request.
		File photo = new File(getPhotoFolder(), getFileName());
		photoPath = photo.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		startActivityForResult(intent, TAKE_PHOTO_REQUEST);
	}

	public void handleChoosePhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PHOTO_REQUEST);
	}

	/**
	 * The file name of the next photo taken.
	 */
	public String getFileName() {
		// The current milliseconds keep successive names apart: "Photo_", then the millisecond
		// count, then ".jpg".
		return "Photo_" + System.currentTimeMillis() + ".jpg";
	}

	public String handleTakePhotoResult() {
		// Returns the stored path without checking that the camera actually wrote the file.
		return photoPath;
	}

	/**
	 * The chosen image's file path: the file itself, the media store's path, or else a copy of
	 * its content in the app's photo folder. Null when it cannot be read.
	 */
	public String handleChooseImageResult(Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		// A file URI already names a path on disk, so no lookup is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Asks the media store for the image's DATA column; the resolver may return a null cursor,
		// and then this step is skipped.
		Cursor cursor = getActivity().getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			String path = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			// The media store path is used only if that file exists; otherwise the content is
			// copied below.
			if (path != null && new File(path).exists()) {
				return path;
			}
		}
		// The copy gets a name made from "chosen_" and the current milliseconds, so repeated picks
		// do not overwrite each other.
		File copy = new File(getPhotoFolder(), "chosen_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
			return copy.getAbsolutePath();
		} catch (IOException e) {
			// Any read or write failure, including a URI that cannot be opened, yields null, so
			// onActivityResult opens nothing.
			Log.d(TAG, "cannot read " + uri + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results for either request end here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String imagePath = null;
		if (requestCode == TAKE_PHOTO_REQUEST) {
			imagePath = handleTakePhotoResult();
		} else if (requestCode == CHOOSE_PHOTO_REQUEST) {
			imagePath = handleChooseImageResult(data);
		}
		// A null path opens nothing. It comes from an unreadable choice, an unknown request code,
		// or a lost photoPath.
		if (imagePath != null) {
			handleImagePath(imagePath);
		}
	}

	public void handleImagePath(String imagePath) {
		Intent intent = new Intent(getActivity(), ProfileUploadPhotoActivity.class);
		// The path goes as "ImagePath". The activity title goes as "Name", and String.valueOf
		// turns a null title into "null".
		intent.putExtra("ImagePath", imagePath);
		intent.putExtra("Name", String.valueOf(getActivity().getTitle()));
		startActivity(intent);
	}

	public void setTextColor(TextView textView) {
		// The color comes from the itemtextcolor setting; if it is missing or empty, the view
		// keeps its current color.
		String color = LibraryApplication.getAppDomainSetting("itemtextcolor");
		if (!Utils.isNullOrEmpty(color)) {
			textView.setTextColor(ColorService.getColorInt(color));
		}
	}

	private File getPhotoFolder() {
		// getExternalFilesDir returns null when external storage is unavailable, so the photos
		// folder under the internal files directory is used instead; mkdirs does nothing if the
		// folder exists.
		File folder = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (folder == null) {
			folder = new File(getActivity().getFilesDir(), "photos");
		}
		folder.mkdirs();
		return folder;
	}
}
