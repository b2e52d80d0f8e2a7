package com.zenvevia.amp.lib.sn;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Uploads the photo given as "ImagePath" to Facebook with a caption.
 */
public class ProfileUploadPhotoActivity extends AmpFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Hosts ProfileUploadPhotoFragment and leaves the intent, with its "ImagePath", as given.
		super.onCreate(savedInstanceState, new ProfileUploadPhotoFragment());
	}
}
