package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.GPSObjectEditActivity;
import com.zenvevia.amp.pbn.map.gps_map.GPSPhotoActivity;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;

import java.text.DecimalFormat;
import java.util.List;

//TODO:Rename this
public class WaypointEditActivity extends GPSObjectEditActivity {

	public static final int OBJECT_TAG = 2;
	public static final String ICON_BUNDLE = "IconBundle";
	public static final String RESULT_TYPE = "IconType";
	public static final int RESULT_TYPE_ICON = 1;
	public static final int RESULT_TYPE_PHOTO = 2;

	private int mapID;

	private Waypoint mWypt;
	private EditText nameET;
	private EditText notesET;

	//Used to track whether or not we still need to save this waypoint.
	private boolean newlyCreatedWaypoint;

	private int waypointId;

	private final int CHOOSE_ICON = 1;
	private final int CHOOSE_PHOTO = 2;

	private String TAG = "WaypointEditActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		waypointId = getIntent().getIntExtra("Id", 0);
		mapID = getIntent().getIntExtra("mapId", 0);
		// Both ids are read before the superclass sees them, since the super call takes the object
		// id and map id.
		super.onCreate(savedInstanceState, OBJECT_TAG, mapID, waypointId);

		//Display views for adding a new waypoint
		setContentView(R.layout.waypoint_edit);

		Log.d(TAG, "Map id is " + mapID);

		//set waypoint from Waypoint id extra
		setupWaypoint();

		//Check to see if we need to immediately show either the icon or photo activity
		boolean takePhoto = getIntent().getBooleanExtra("TakePhoto", false);
		boolean setIcon = getIntent().getBooleanExtra("SetIcon", false);
		// A TakePhoto or SetIcon launch opens the chooser at once and marks the waypoint as still
		// needing a save; if the chooser is cancelled, onActivityResult deletes it.
		if (takePhoto) {
			showPhotoActivity();
			newlyCreatedWaypoint = true;
		}
		else if (setIcon) {
			showIconActivity();
			newlyCreatedWaypoint = true;
		}
		else {
			newlyCreatedWaypoint = false;
		}
	}

	@Override
	public int getId() {
		return mWypt.getId();
	}

	/**
	 * Show activity for setting the waypoint photo
	 */
	private void showPhotoActivity() {
		Log.d(TAG, "show photo activity");
		Intent intent = new Intent();
		intent.setClass(this, WaypointPhotoActivity.class);
		int resultCode = RESULT_TYPE_PHOTO;
		intent.putExtra("mapId", mapID);
		intent.putExtra("WaypointId", waypointId);

		//Set name for the actionbar
		intent.putExtra("Name", "Waypoint Photo");
		// The request code RESULT_TYPE_PHOTO sends the result to the photo branch of
		// onActivityResult.
		startActivityForResult(intent, resultCode);
	}

	/**
	 * Get the specified waypoint and set up its views.
	 */
	private void setupWaypoint() {
		// An id of 0 means no waypoint was passed; mWypt stays unset and none of the views are
		// filled in.
		if (waypointId == 0) {
			Log.d(TAG, "I don't have a real waypoint");

		}
		else {
			Log.d(TAG, "waypoint id is " + waypointId);
			getWaypoint();
			// A null or empty name is replaced with "Waypoint" before the name field is filled in,
			// so the field never starts blank.
			if (mWypt.getName() == null || mWypt.getName().isEmpty()) {
				mWypt.setName("Waypoint");
			}
			setupLatLonViews();
			setupDateView();
			setupNameView();
			setupNotesView();
			setupIconView();
		}

	}

	/**
	 * Get the waypoint associated to the waypointId.
	 */
	private void getWaypoint() {
		if (waypointId != 0) {
			mWypt = WaypointsService.getWaypoint(waypointId);
		}
	}

	/**
	 * Display the waypoint name and watch it for changes.
	 */
	private void setupNameView() {
		nameET = (EditText)findViewById(R.id.wypt_name_text);
		nameET.setText(mWypt.getName());

		nameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d(TAG, "nameET has focus");
				}
				else {
					Log.d(TAG, "nameET does not have focus");
				}
			}
		});
		nameET.addTextChangedListener(this);

	}

	/**
	 * Display waypoint date.
	 */
	private void setupDateView() {
		TextView dateTV = (TextView)findViewById(R.id.wypt_date_text);
		dateTV.setText(DateFormat.format("MMMM dd, yyyy", mWypt.getDate()));
	}

	/**
	 * Display Latitude and Longitude
	 */
	private void setupLatLonViews() {
		TextView latTV = (TextView)findViewById(R.id.latitude_text);
		TextView lonTV = (TextView)findViewById(R.id.longitude_text);

		if (mWypt.getPoint() != null) {
			double lat = mWypt.getPoint().latitude;
			double lon = mWypt.getPoint().longitude;

			latTV.setText(Double.toString(lat));
			lonTV.setText(Double.toString(lon));
		}
	}

	/**
	 * Setup view for displaying photo or icon.
	 */
	private void setupIconView() {
		setIconImage();

		ImageButton iconButton = (ImageButton)findViewById(R.id.icon_button);
		iconButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "clicked icon button");
				showIconActivity();
			}
		});
	}

	/**
	 * Display either the photo / icon activity
	 */
	private void showIconActivity() {

		//If waypoint has photos come up to edit them.
		//otherwise show waypoint icons. 
		Intent intent = new Intent();
		int resultCode;

		// The request code picks the branch in onActivityResult: a waypoint with photos goes to
		// the photo screen, otherwise to the icon grid.
		if (mWypt.hasPhotos()) {
			intent.setClass(this, WaypointPhotoActivity.class);
			resultCode = RESULT_TYPE_PHOTO;
		}
		else {
			intent.setClass(this, WaypointIconActivity.class);
			resultCode = RESULT_TYPE_ICON;
		}

		intent.putExtra("mapId", mapID);
		intent.putExtra("WaypointId", waypointId);
		intent.putExtra("Name", "Waypoint");
		startActivityForResult(intent, resultCode);
	}

	/**
	 * Display waypoint notes
	 */
	private void setupNotesView() {
		notesET = (EditText)findViewById(R.id.wypt_notes_text);
		notesET.setText(mWypt.getNotes());
		notesET.addTextChangedListener(this);
	}

	/**
	 * If waypoint has photos then display the 
	 * category button. Configure it to select categories
	 * and update the display.
	 * 
	 * If no photos display nothing.
	 */
	private void setupCategoryView() {
		final LinearLayout catLayout = (LinearLayout)findViewById(R.id.category_layout);
		if (mWypt.hasPhotos() && mWypt.getPrimaryPhoto() != null) {
			Log.d(TAG, "waypoint has photos");
			catLayout.setVisibility(View.VISIBLE);

			final List<Waypoint.WaypointCategory> catList = WaypointsService.getCategories();
			final ArrayAdapter<Waypoint.WaypointCategory> adapter = new ArrayAdapter<Waypoint.WaypointCategory>(this,
					R.layout.dialog_list_item, catList);


			final Button button = (Button)findViewById(R.id.wypt_category_btn);

			if (mWypt.getCategory() != null && mWypt.getCategory().getCategoryName() != null
					&& mWypt.getCategory().getCategoryName().trim().length() > 0) {
				button.setText(mWypt.getCategory().getCategoryName());
			}
			else {
				button.setText("Category");

			}
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					//hide keyboard
					InputMethodManager inputManager = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE); 

					inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					//Show categories. 
					new AlertDialog.Builder(WaypointEditActivity.this)
					.setTitle("Select a category")
					.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Waypoint.WaypointCategory cat = catList.get(which);
							mWypt.setCategory(cat);
							button.setText(cat.getCategoryName());
							dialog.dismiss();
						}
					})
					.show();
				}
			});
		}
		else {
			Log.d(TAG, "wypt has photos?" + mWypt.hasPhotos());
			Log.d(TAG, "primary photo null?" + (mWypt.getPrimaryPhoto() == null ? true : false));
			catLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * If Waypoint has a photo show
	 * the photo in the center button instead
	 * of the Icon.
	 */
	private void setIconImage() {
		if (mWypt != null) {
			ImageButton button = (ImageButton)findViewById(R.id.icon_button);

			// Both checks are needed: the hasPhotos flag alone doesn't guarantee a primary photo,
			// and the photo path is read from it.
			if (mWypt.hasPhotos() && mWypt.getPrimaryPhoto() != null) {
				Log.d(TAG, "setting photo");
				//Set the photo
				boolean isLandscape = false;
				BitmapFactory.Options options = new BitmapFactory.Options();
				//Decode image size
				BitmapFactory.Options options2 = new BitmapFactory.Options();
				// With inJustDecodeBounds set, only the width and height are read, so the
				// orientation check costs no pixel memory.
				options2.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(mWypt.getPrimaryPhoto().getPhotoPath(), options2);
				//Check to see if it is in landscape or portrait
				if (options2.outWidth > options2.outHeight) {
					isLandscape = true;
				}

				//Set in sample size
				options.inSampleSize = 2;

				Log.d(TAG, "icon button width/height: " + button.getLayoutParams().width
						+ "/" + button.getLayoutParams().height);

				final float scale = getResources().getDisplayMetrics().density;
				Bitmap bitmap;
				// The requested size follows the orientation: a 4000x3000 photo is asked for at
				// 132x70, a 3000x4000 one at 70x132.
				if (isLandscape) {
					bitmap = ImageFinder.getBitmap(mWypt.getPrimaryPhoto().getPhotoPath(), 132, 70);
				}
				else {
					bitmap = ImageFinder.getBitmap(mWypt.getPrimaryPhoto().getPhotoPath(), 70, 132);
				}

				button.setImageBitmap(bitmap);

			}
			else if (mWypt.getType() != null) {
				Log.d(TAG, "setting icon");
				//Strip the .png from the end. GetIdentifier automatically
				//handles looking in the drawable folder
				String imageName = (mWypt.getType().getIconPath().split("\\."))[0];
				int iconId = this.getResources().getIdentifier(imageName, "drawable", getPackageName());
				button.setImageResource(iconId);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		switch (requestCode) {
		// The icon grid can hand back either an icon or a photo, so RESULT_TYPE inside the data
		// decides which setter runs.
		case RESULT_TYPE_ICON:
			if (resultCode == RESULT_OK)
			{
				Log.d(TAG, "result ok");
				if (data != null && data.getExtras() != null) {
					int resultType = data.getIntExtra(RESULT_TYPE, 0);
					Bundle typeBundle = data.getBundleExtra(ICON_BUNDLE);

					if (resultType == RESULT_TYPE_ICON) {
						Log.d(TAG, "result type icon");
						WaypointType type = new WaypointType(typeBundle);
						setIcon(type);
					}
					else if (resultType == RESULT_TYPE_PHOTO) {
						Log.d(TAG, "result type photo");
						WaypointsService.GPSPhoto photo = new WaypointsService.GPSPhoto(typeBundle);
						setPhoto(photo);
					}
					setupCategoryView();
				}
			}
			else
			{
				//Cancel adding waypoint
				Log.d(TAG, "Deleting waypoint. Unexpected result code: " + resultCode);
				// A cancel deletes the waypoint through the GPS object service only while it is
				// still being created.
				if (newlyCreatedWaypoint) {
					cancelWaypointCreate();
				}

			}
			break;
		case RESULT_TYPE_PHOTO:
			if (resultCode == RESULT_OK)
			{
				// This branch reads data and its extras before any null check, so the photo screen
				// has to return an Intent that has extras.
				Log.d(TAG, "intent has extras:" + data.getExtras().toString());
				int resultType = data.getIntExtra(RESULT_TYPE, 0);
				Bundle typeBundle = data.getBundleExtra(ICON_BUNDLE);
				if (resultType == RESULT_TYPE_PHOTO) {
					Log.d(TAG, "result type photo");
					// A photo result with no bundle still refreshes the category view but leaves
					// the waypoint's photo unchanged.
					if (typeBundle != null) {
						WaypointsService.GPSPhoto photo = new WaypointsService.GPSPhoto(typeBundle);
						setPhoto(photo);
					}
					setupCategoryView();
				}
				else {
					Log.d(TAG, "result type is not photo. it is " + resultType);
				}
			}
			else
			{
				if (newlyCreatedWaypoint) {
					cancelWaypointCreate();
				}
				Log.d(TAG, "photo result not ok");
			}
			break;

		default:
			Log.d(TAG, "Unexpected request code: " + requestCode);
			break;
		}


		// The superclass always gets the result after the waypoint handling, whatever the request
		// code.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Cancel (delete) the added waypoint.
	 */
	private void cancelWaypointCreate()
	{
		this.setDeleted(true);
		getGpsObjectSvc().doDelete();
	}

	/**
	 * Set waypoints type object and then
	 * update icon image in this activity
	 * @param type
	 */
	private void setIcon(WaypointType type) {
		Log.d(TAG, "Have new type");
		mWypt.setType(type);
		setIconImage();
		mWypt.saveToDb();
	}


	/**
	 * Set new photo on this waypoint which updates
	 * the icon image in this activity. (It
	 * shows the new photo instead of the icon)
	 * @param photo
	 */
	private void setPhoto(WaypointsService.GPSPhoto photo) {
		Log.d(TAG, "setting new photo with id " + photo.getPhotoID());
		// Only the first photo becomes the primary photo; later results for a waypoint that
		// already has photos are ignored.
		if (!mWypt.hasPhotos())
		{
			Log.d(TAG, "set photo");
			//set hasPhotos and photo
			mWypt.setHasPhotos(true);
			mWypt.setPrimaryPhoto(photo);
			setIconImage();
			mWypt.saveToDb();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWypt == null) {
			return;
		}

		// The category row is rebuilt on every resume, so it shows once a photo has been attached.
		setupCategoryView();

		// Distance and bearing are only shown when a last known location exists; otherwise those
		// views stay as they are.
		Location loc = locationManager.getLastLocation();
		if (loc != null) {

			setupWaypointLocation(loc);
		}
		else {
			Log.d(TAG, "Loc is null");
		}		
	}

	private void setupPhotoIcon() {
		ImageView photoIcon = (ImageView)findViewById(R.id.photo_icon);
		photoIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//start photo viewing activity
				Intent intent = new Intent(getApplicationContext(), GPSPhotoActivity.class);
				//TODO: this currently goes to the general photo activity. I need
				//some way for it to go to the specific photo for this waypoint. 

				intent.putExtra("mapId", mapID);
				intent.putExtra("Id", objectId);
				startActivity(intent);
			}
		});
	}

	/**
	 * Display distance and bearing to the waypoint.
	 * TODO:
	 * I could make this into a widget. Also, 
	 * put views in waypoint activity to select distance in km/miles and 
	 * bearing in mils/degrees
	 */
	private void setupWaypointLocation(Location location) {
		Log.d(TAG, "My last location was " + location.getLatitude() + ", " + location.getLongitude());
		//Get distance and bearing.
		LatLngPair gp = mWypt.getPoint();
		Location wyptLoc = new Location(LocationManager.GPS_PROVIDER);
		wyptLoc.setLatitude(gp.latitude);
		wyptLoc.setLongitude(gp.longitude);
		// distanceTo returns meters and is converted for display; bearingTo returns degrees east
		// of true north, from -180 to 180.
		float distanceMeters = location.distanceTo(wyptLoc);
		float bearing = location.bearingTo(wyptLoc);

		TextView distTV = (TextView)findViewById(R.id.distance_text);
		TextView bearingTV = (TextView)findViewById(R.id.bearing_text);

		distTV.setText(TrackManager.toMilesString(distanceMeters));

		// With "#.##" the bearing is shown with at most two decimals and no trailing zeros, so
		// 45.5 shows as "45.5°".
		DecimalFormat df = new DecimalFormat("#.##");

		String bearingString = df.format(bearing) + "\u00B0";

		bearingTV.setText(bearingString);
	}

	@Override
	protected void saveObject() {
		// The name and notes are copied from the fields at save time, and the category picked in
		// the dialog was already set on the waypoint.
		mWypt.setName(nameET.getText().toString());
		mWypt.setNotes(notesET.getText().toString());
		//TODO: get category here.
		mWypt.saveToDb();
		setSaved(true);
		// Clearing the flag records that the waypoint no longer needs saving.
		newlyCreatedWaypoint = false;
	}

}
