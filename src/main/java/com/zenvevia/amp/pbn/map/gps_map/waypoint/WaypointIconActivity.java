package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.pbn.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the waypoint icons in a grid.
 */
public class WaypointIconActivity extends AMPActivity {

	private int mapId;
	private final int PHOTO_RESULT = 1;
	private final String TAG = "WaypointIconActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflate our UI from its XML layout description.
		setContentView(R.layout.waypoint_icon_edit);

		setupPhotoButton();
		GridView grid = (GridView)findViewById(R.id.gridview);
		grid.setAdapter(new ImageAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) 
			{
				ImageAdapter adapter = (ImageAdapter)parent.getAdapter();
				// The adapter's getItem always returns null, so the chosen type is read straight
				// from its list.
				WaypointType type = adapter.mThumbIds.get(position);

				Log.d(TAG, "Selected type is " + type.getName());
				//Return result
				//to the calling activity and finish this one. 

				Intent data = new Intent();
				// The type travels as a Bundle and WaypointEditActivity rebuilds it with new
				// WaypointType(bundle).
				data.putExtra(WaypointEditActivity.ICON_BUNDLE, type.getBundle());
				data.putExtra(WaypointEditActivity.RESULT_TYPE, WaypointEditActivity.RESULT_TYPE_ICON);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		Log.d(TAG, "onActivityResult. is data null?" + (data == null));
		// A photo taken from here is passed up with RESULT_TYPE_PHOTO, so the edit screen takes it
		// as a photo even though it opened this grid with the icon request code.
		if (requestCode == PHOTO_RESULT)
		{
			//pass result back to edit waypoint
			if (data != null) {
				Bundle bundle = data.getBundleExtra(WaypointEditActivity.ICON_BUNDLE);
				// With no bundle this screen stays open and sets no result, so the user can still
				// pick an icon.
				if (bundle != null) {
					Intent newIntent = new Intent();
					//Add photo result
					newIntent.putExtra(WaypointEditActivity.ICON_BUNDLE, bundle);
					newIntent.putExtra(WaypointEditActivity.RESULT_TYPE, WaypointEditActivity.RESULT_TYPE_PHOTO);
					Log.d(TAG, "intent has extras:" + newIntent.getExtras().toString());
					
					Log.d(TAG, "setting result and finishing");
					setResult(RESULT_OK, newIntent);

					finish();
				}
			}
		}





		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Setup button for adding a photo. 
	 * We make sure to warn users if no camera is
	 * present.
	 * Otherwise we start the photo activity and
	 * add result.
	 */
	private void setupPhotoButton() {
		ImageButton button = (ImageButton)findViewById(R.id.take_photo_button);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PackageManager pm = LibraryApplication.context.getPackageManager();
				// Either a front or a back camera is enough to start the photo screen; with
				// neither, a dialog is shown instead.
				if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ||
						pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
					Intent intent = new Intent(WaypointIconActivity.this, WaypointPhotoActivity.class);
					intent.putExtra("WaypointId", getIntent().getIntExtra("WaypointId", 0));
					intent.putExtra("mapId", getIntent().getIntExtra("mapId", 0));
					startActivityForResult(intent, PHOTO_RESULT);
				}
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(WaypointIconActivity.this);
					builder.setMessage(R.string.no_camera_message);
					builder.setTitle(R.string.no_camera_title);
					builder.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// User clicked OK button
							dialog.cancel();
						}
					});

					builder.show();

				}
			}
		});
	}

	//TODO: I might need to change this into a simpleAdapter.
	//otherwise the user will have to click on the picture.
	//also add text showing what the icon is
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
			mThumbIds = WaypointsService.getWaypointTypes();
		}

		private List<WaypointType> mThumbIds = new ArrayList<WaypointType>();


		public int getCount() {
			return mThumbIds.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a new ImageView for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {  // if it's not recycled, initialize some attributes
				imageView = new ImageView(mContext);

				final float scale = mContext.getResources().getDisplayMetrics().density;
				// This converts 55dp to pixels, rounded to the nearest pixel; at density 2.0 it
				// gives 110 px.
				int dimension = (int)(55 * scale + 0.5f);

				imageView.setLayoutParams(new AbsListView.LayoutParams(dimension, dimension));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setBackgroundColor(0xFF6D6E71);
			} else {
				// Recycled views already have their size and background, so only the image is
				// changed.
				imageView = (ImageView) convertView;
			}


			//The icon path may be empty.
			String addIcon = mThumbIds.get(position).getIconPath();

			// An empty icon path is passed on unchanged to getIdentifier, which returns 0 for a
			// name it can't find, so the cell then shows no image.
			if (!addIcon.isEmpty()) {
				Log.d(TAG, "AddIcon file name is " + addIcon);
				//Make sure to strip the .png from the end. getIdentifier 
				//automatically places it in the drawable folder
				addIcon = addIcon.split("\\.")[0];
			}
			imageView.setImageResource(getResources().getIdentifier(addIcon, "drawable", getPackageName()));

			return imageView;
		}

	}

}
