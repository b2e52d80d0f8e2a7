package com.zenvevia.amp.lib.di;

import android.app.Activity;

/**
 * Implemented by the application, which owns the application component and builds activity
 * components on request.
 */
public interface HasApplicationComponent {
	ApplicationComponent getComponent();
	void buildApplicationComponent();
	/**
	 * Returns an activity component built for the given activity.
	 */
	ActivityComponent provideActivityComponent(Activity activity);
}
