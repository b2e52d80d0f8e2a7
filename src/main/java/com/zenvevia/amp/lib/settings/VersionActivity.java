/*
 * Shows one line of text: the app name, its version name and, in parentheses, the application's
 * version field.
 */
package com.zenvevia.amp.lib.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;

/**
 * Shows the app's name and version.
 */
public class VersionActivity extends AMPActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or findViewById finds no version_text view.
		setContentView(R.layout.version);
		((TextView) findViewById(R.id.version_text)).setText(getString(R.string.app_name) + " "
				+ LibraryApplication.getAppVersionName() + " (" + LibraryApplication.version + ")");
	}
}
