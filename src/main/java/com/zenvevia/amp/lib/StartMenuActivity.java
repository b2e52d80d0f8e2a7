package com.zenvevia.amp.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Start menu of an app that serves several app domains.
 */
public class StartMenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		throw new UnsupportedOperationException();
	}
}
