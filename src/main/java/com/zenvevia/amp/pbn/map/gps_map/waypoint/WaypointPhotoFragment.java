/*
 * Shows the photos attached to one waypoint, lets the user add more by camera or library, and
 * reports the waypoint's primary photo back to the host activity. onActivityCreated reads the
 * waypoint and map ids from the arguments, loads the waypoint and its photo list, wires up the
 * instructions, camera button and grid, and opens the camera straight away when there are no
 * photos. Results from the chooser, the camera and the photo viewer all arrive in
 * onActivityResult. A new image is inserted into GPSPhotos, added to the grid, made primary if the
 * waypoint has none, and the activity finishes with RESULT_OK. Grid thumbnails go through
 * getImage's per-path soft-reference cache.
 */
package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.photoshare.AbstractPhotoFragment;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService.GPSPhoto;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.WeakHashMap;

public class WaypointPhotoFragment extends AbstractPhotoFragment {

	private GridView gridView;
	private int waypointId;
	private List<GPSPhoto> photoPaths;
	private Waypoint mWypt;
	/**
	 * Request code for the photo viewer, used to pick out its result in onActivityResult.
	 */
	private final int VIEW_IMAGE = 4;
	/**
	 * Soft references let thumbnails be reclaimed under memory pressure; getImage decodes the file
	 * again once a reference has been cleared.
	 */
	private WeakHashMap<String, SoftReference<Bitmap>> imageCache;

	private int mapId;
	
	private final String TAG = "WaypointPhotoFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView:" + rootId);
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.waypoint_icon_edit);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "waypoint map id: " + getArguments().getInt("mapId", 0));
		// Both ids fall back to 0 when the argument is missing.
		waypointId = getArguments().getInt("WaypointId", 0);
		Log.d(TAG, "waypointId: " + waypointId);
		mapId = getArguments().getInt("mapId", 0);
		Log.d(TAG, "waypoint mapId: " + mapId);
		mWypt = WaypointsService.getWaypoint(waypointId);
		photoPaths = WaypointsService.getPhotosFromDB(waypointId);
		imageCache = new WeakHashMap<String, SoftReference<Bitmap>>();
		setupInstructions();
		setupCameraButton();
		setupGridView();
		// With no photos there is nothing to show, so the camera opens at once; backing out of it
		// can finish the activity (see the cancel case below).
		if (photoPaths.size() == 0) {
			showCamera();
		}
	}

	private void setupGridView() {
		gridView = (GridView) getView().findViewById(R.id.gridview);
		// The adapter keeps a reference to the list it is given, so after photoPaths is reassigned
		// the grid needs a new adapter, which is why onActivityResult sets one each time.
		gridView.setAdapter(new ImageAdapter(getActivity(), photoPaths));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The grid position indexes photoPaths directly; the viewer's answer comes back
				// under VIEW_IMAGE.
				GPSPhoto photo = photoPaths.get(position);
				Intent photoViewerIntent = new Intent(getActivity(), PhotoViewerActivity.class);
				photoViewerIntent.putExtra("WaypointId", waypointId);
				photoViewerIntent.putExtra("ImagePath", photo.getPhotoPath());
				photoViewerIntent.putExtra("ImageId", photo.getPhotoID());
				photoViewerIntent.putExtra("mapId", mapId);
				photoViewerIntent.putExtra("Name", "Waypoint Photo");
				startActivityForResult(photoViewerIntent, VIEW_IMAGE);
			}
		});
	}

	private void setupInstructions() {
		TextView iconInstructions = (TextView) getView().findViewById(R.id.icon_instructions);
		iconInstructions.setText(R.string.photo_waypoint_instructions);
	}

	private void setupCameraButton() {
		ImageButton cameraButton = (ImageButton) getView().findViewById(R.id.take_photo_button);
		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCamera();
			}
		});
	}

	private void showCamera() {
		PackageManager pm = LibraryApplication.context.getPackageManager();
		boolean hasFrontCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
		boolean hasBackCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);

		// Either a front or a back camera is enough; with neither, OK sets a cancelled result and
		// closes the activity.
		if (!hasFrontCamera && !hasBackCamera) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.no_camera_message);
			builder.setTitle(R.string.no_camera_title);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					setPhotoResult(true);
					getActivity().finish();
				}
			});
			builder.show();

		} else {
			handleTakePhoto();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays null unless the chooser or camera returned OK, so the save block at the end runs
		// only for a newly gained image.
		String imagePath = null;
		Log.d(TAG, "onActivityResult");
		switch (requestCode) {
		case CHOOSE_PHOTO_REQUEST: // user selected image from photo library
			if (resultCode == Activity.RESULT_OK) {
				imagePath = handleChooseImageResult(data);
			}
			break;
		case TAKE_PHOTO_REQUEST: // user selected take photo with camera
			Log.d(TAG, "Intent: " + data);
			if (resultCode == Activity.RESULT_OK) { // camera took a new picture
				imagePath = handleTakePhotoResult();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Log.d(TAG, "cancelled");
				// Backing out of the camera closes the activity only when the waypoint has no
				// usable primary photo (null or id of 0 or less), for example when the camera
				// opened on its own because the list was empty; otherwise the user stays on the
				// grid.
				if (mWypt != null) {
					if (mWypt.getPrimaryPhoto() == null || mWypt.getPrimaryPhoto().getPhotoID() <= 0) {
						setPhotoResult(true);
						getActivity().finish();
					}
				}
			} else {
				Log.d(TAG, "result code is " + resultCode);
			}
			break;
		case VIEW_IMAGE: // image view
			// Image may have been deleted in the image viewer
			if (data != null) {
				// 0 means the viewer deleted nothing; otherwise the list is reloaded, and if the
				// deleted id was the primary photo, resetPrimaryPhoto picks the first photo left
				// or clears it.
				int deletedId = data.getIntExtra("DeletedId", 0);
				if (deletedId != 0) { // photo was deleted
					photoPaths = WaypointsService.getPhotosFromDB(waypointId);

					if (deletedId == mWypt.getPrimaryPhoto().getPhotoID()) { // deleted
																				// primary
																				// photo
						Log.d(TAG, "deleted primary photo");
						resetPrimaryPhoto();
					}
				}
			}
			// The grid is rebuilt even when nothing was deleted.
			gridView.setAdapter(new ImageAdapter(getActivity(), photoPaths));
			break;
		}
		if (imagePath != null) {
			// The id returned by the insert becomes the new GPSPhoto's id, so the grid and the
			// primary photo point at the stored row.
			int photoId = savePhotoToDB(imagePath);
			Log.d(TAG, "have photo with id " + photoId);
			photoPaths.add(new GPSPhoto(photoId, imagePath));
			gridView.setAdapter(new ImageAdapter(getActivity(), photoPaths));

			// If there is no primary photo yet, the first one in the list
			// becomes the primary icon
			if (mWypt != null && (mWypt.getPrimaryPhoto() == null || mWypt.getPrimaryPhoto().getPhotoID() <= 0)) {
				Log.d(TAG, "reset primary photo");
				resetPrimaryPhoto();
			} else {
				Log.d(TAG, "not resetting primary photo. wypt null?" + (mWypt == null));
			}
			setPhotoResult(false);
			getActivity().finish();
		}
	}

	/**
	 * A miss happens when no entry exists or the soft reference has been cleared; the file is then
	 * decoded with bounds 160 and 200 and cached under its path.
	 */
	public Bitmap getImage(String imagePath) {

		Bitmap bitmap = null;
		SoftReference<Bitmap> softImage = imageCache.get(imagePath);
		if (softImage != null) {
			bitmap = softImage.get();
		}
		if (bitmap == null) {
			Log.d(TAG, "bitmap null");
			bitmap = ImageFinder.getBitmap(imagePath, 160, 200);
			imageCache.put(imagePath, new SoftReference<Bitmap>(bitmap));
		}
		return bitmap;
	}

	private int savePhotoToDB(String imagePath) {
		int result;
		ContentValues vals = new ContentValues();
		vals.put("ItemID", waypointId);
		vals.put("PhotoPath", imagePath);

		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		try {
			// The finally block releases the database lock even when the insert throws; the new
			// row id is narrowed to int.
			database.lock();
			result = (int) database.insert("GPSPhotos", vals); // returns the
																// new row's id
		} finally {
			database.unlock();
		}
		Log.d(TAG, "inserted photo into db at id " + result);
		return result;
	}

	@Override
	public String getFileName() {
		// The name is unique per millisecond, for example WaypointPhoto_12345.jpg.
		StringBuffer buffer = new StringBuffer().append("WaypointPhoto_").append(System.currentTimeMillis()).append(".jpg");
		return buffer.toString();
	}

	// Sets the activity result with an intent extra that is the primary photo
	// associated with the user-defined waypoint, if any.
	protected void setPhotoResult(boolean canceled) {
		// IconType and Name are always set, IconBundle only with a primary photo; the flag picks
		// only the result code and the activity is not finished here, so callers do that.
		Intent data = new Intent();
		// The icon bundle is added only when there is a waypoint with a primary photo.
		if (mWypt != null && mWypt.getPrimaryPhoto() != null) {
			data.putExtra("IconBundle", mWypt.getPrimaryPhoto().getBundle());
			Log.d(TAG, "backPressed. primary photo has id " + mWypt.getPrimaryPhoto().getPhotoID());
		}
		data.putExtra("IconType", 2);// waypoint photo icon type
		data.putExtra("Name", "Waypoint Photo");
		Log.d(TAG, "intent has extras:" + data.getExtras().toString());
		if (!canceled) {
			getActivity().setResult(Activity.RESULT_OK, data);
		} else {
			getActivity().setResult(Activity.RESULT_CANCELED, data);
		}
		Log.d(TAG, "setting result and finishing. is data null?" + (data == null));
	}

	private void resetPrimaryPhoto() {
		// The first photo in the list becomes primary and is written to the waypoint row as
		// PrimaryPhotoId.
		if (photoPaths.size() >= 1) {
			Log.d(TAG, "resetting primary photo to photo with id " + photoPaths.get(0).getPhotoID() + " and path " + photoPaths.get(0).getPhotoPath());
			mWypt.setPrimaryPhoto(photoPaths.get(0));
			ContentValues values = new ContentValues();
			values.put("PrimaryPhotoId", photoPaths.get(0).getPhotoID());
			WaypointsService.updateWaypoint(waypointId, values);
		} else if (photoPaths.size() == 0) {
			// With no photos left only the in-memory waypoint is changed; no database update is
			// made on this path.
			mWypt.setPrimaryPhoto(null);
			mWypt.setHasPhotos(false);
		} else {
			Log.d(TAG, "not resetting primary photo. photoPathsSize:" + photoPaths.size());
		}
	}

	/**
	 * Feeds the grid from the list reference it was built with; each cell's bitmap comes from
	 * getImage.
	 */
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private List<GPSPhoto> photoPaths;

		public ImageAdapter(Context c, List<GPSPhoto> photoPaths) {
			mContext = c;
			this.photoPaths = photoPaths;
		}

		public int getCount() {
			return photoPaths.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// New cells get a fixed square size and style; a recycled convertView keeps those and
			// only receives a new bitmap.
			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				imageView = new ImageView(mContext);
				final float scale = mContext.getResources().getDisplayMetrics().density;
				// 55 dp converted to pixels and rounded, for example density 2.0 gives 110.5,
				// truncated to 110.
				int imageDim = (int) (55 * scale + 0.5f);
				imageView.setLayoutParams(new GridView.LayoutParams(imageDim, imageDim));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setBackgroundColor(-9605519);
			} else {
				imageView = (ImageView) convertView;
			}

			String imagePath = photoPaths.get(position).getPhotoPath();
			imageView.setImageBitmap(getImage(imagePath));
			return imageView;
		}
	}
}
