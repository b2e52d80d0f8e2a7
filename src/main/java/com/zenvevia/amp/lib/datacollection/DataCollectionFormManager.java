package com.zenvevia.amp.lib.datacollection;

import android.content.Context;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Remembers which user data forms were submitted, so each is asked for once.
 */
public class DataCollectionFormManager {
	private static final String PREFS = "DataCollectionForms";

	/**
	 * The key is "submitted_" plus the id, e.g. form 7 uses "submitted_7". A form never marked
	 * counts as not submitted, so it is shown.
	 */
	public static boolean showForm(int formId) {
		return !LibraryApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getBoolean("submitted_" + formId, false);
	}

	public static void setFormSubmitted(int formId) {
		// commit writes synchronously, so showForm sees the change at once.
		LibraryApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("submitted_" + formId, true).commit();
	}
}
