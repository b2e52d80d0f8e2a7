package com.zenvevia.amp.lib.qrcode;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;

/**
 * QR code scanner screen. It needs the device camera; without one it says so and closes.
 */
public class QrCaptureActivity extends AMPActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_CAMERA_ANY is true for any camera on the device, whichever way it faces.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			Toast.makeText(this, R.string.qr_no_camera, Toast.LENGTH_LONG).show();
			// finish() does not end onCreate, so the return is needed to stop the rest from
			// running.
			finish();
			return;
		}
		throw new UnsupportedOperationException();
	}
}
