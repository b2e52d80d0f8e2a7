package com.zenvevia.amp.lib.di;

/**
 * Implemented by activities that hold an activity component for themselves and their fragments.
 */
public interface HasActivityComponent {
	/**
	 * The component the activity and its fragments inject themselves from.
	 */
	ActivityComponent getComponent();
}
