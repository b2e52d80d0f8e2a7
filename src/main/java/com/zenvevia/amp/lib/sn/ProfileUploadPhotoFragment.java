/*
 * Variant of the post screen that uploads one image to Facebook with a caption. The image path
 * comes from the "ImagePath" argument and is shown as a small preview. The post button starts an
 * upload through the injected helper with this fragment as delegate, and the helper's
 * finishedPhotoUpload callback dismisses the dialog and finishes the activity. The take and choose
 * buttons start the parent's photo flows, and a new path arrives through handleImagePath, which
 * replaces both the preview and the path used for the next upload.
 */
package com.zenvevia.amp.lib.sn;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

public class ProfileUploadPhotoFragment extends ProfilePostFragment implements FacebookHelper.UploadFacebookPhotoDelegate {
	private final String TAG = "ProfileUploadPhotoFragment";
	/**
	 * Quality values for the helper's photo upload; within this class only COMPRESS_HIGH_QUAL is
	 * passed.
	 */
	public static final int COMPRESS_NONE = 20;
	public static final int COMPRESS_LOW_QUAL = 20;
	public static final int COMPRESS_MED_QUAL = 50;
	public static final int COMPRESS_HIGH_QUAL = 80;
	public static final int COMPRESS_FULL_QUAL = 100;

	/**
	 * Path of the image to upload; set by setupImage and read by the post button.
	 */
	public String imagePath;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:"+rootId);

		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.profile_upload_photo);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Reads the "ImagePath" argument, so the fragment must have been given arguments.
		Bundle args = getArguments();
		String image = args.getString("ImagePath");
		setupImage(image);
	}
	
	
	/**
	 * Frees the image view's cached drawing bitmap if there is one, then decodes the file at path
	 * bounded by an 80 by 100 rectangle and sets it as the view's background.
	 */
	public void setupImage(String path) {
		this.imagePath = path;
		ImageView imageView = (ImageView) getView().findViewById(R.id.photo_to_upload);
		Bitmap bitmap = imageView.getDrawingCache();
		if (bitmap != null) {
			bitmap.recycle();
		}
		Bitmap newImage = ImageFinder.getBitmap(imagePath, new Rect(0,0,80,100));
		DrawableWrapper.setBackgroundDrawable(imageView, new BitmapDrawable(getActivity().getResources(), newImage));
	}
	
	/**
	 * Uploads only with an active Facebook session. The caption is taken from comment_box at click
	 * time, and the shared dialog field stores the progress dialog so finishedPhotoUpload can
	 * dismiss it.
	 */
	@Override
	public void setupPostButton(View view) {
		Button postButton = (Button) view.findViewById(R.id.post_button);
		
		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (helper.fbSessionActive()) {
		    		AnalyticsManager.snPhotoPosted();
                    dialog = ProgressDialog.show(getActivity(), "", "Uploading Photo. . .", true);
				    EditText captionView = (EditText) getView().findViewById(R.id.comment_box);
					String caption = captionView.getEditableText().toString();

					helper.uploadPhoto(getActivity(), imagePath, caption, ProfileUploadPhotoFragment.this, COMPRESS_HIGH_QUAL);
				} else {
					AlertService.presentAlert(getActivity(), "", getString(R.string.fb_photo_share_login_message));
				}
			}       
		});
	}
	
	/**
	 * Both buttons start the parent's photo flows; the chosen or taken image comes back through
	 * handleImagePath.
	 */
	@Override
	public void setupPhotoButton(View view) {
		Button takeNewButton = (Button) view.findViewById(R.id.take_new_photo_button);
		takeNewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleTakePhoto();
			}
		});
		
		Button chooseNewButton = (Button) view.findViewById(R.id.choose_new_photo_button);
		chooseNewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleChoosePhoto();
			}
		});
	}

	/**
	 * Dismisses the dialog if one was shown, then finishes the activity.
	 */
	@Override
	public void finishedPhotoUpload() {
		Log.d(TAG, "finished photo upload. dismiss dialog");
		if (dialog != null) {
			dialog.dismiss();
		}
		getActivity().finish();
	}

	@Override
	public void runOnUiThread(Runnable runnable) {

		
	}


	/**
	 * A newly taken or chosen image replaces both the preview and the path the next upload sends.
	 */
	@Override
	public void handleImagePath(String imagePath) {
		setupImage(imagePath);
	}
}
