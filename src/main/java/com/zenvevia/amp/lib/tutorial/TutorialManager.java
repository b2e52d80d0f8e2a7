/*
 * Keeps one boolean per tutorial item in the private "TutorialPrefs" preferences, keyed by the
 * prefix plus the item id, so item 7 uses "TutorialSeen_7". An item never marked reads as unseen.
 * Writes use apply, so they return before the value reaches disk.
 */
package com.zenvevia.amp.lib.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Remembers which tutorial items the user has seen, so a startup tutorial shows once.
 */
public class TutorialManager {
	private static final String TUTORIAL_PREFS = "TutorialPrefs";
	private static final String SEEN_PREFIX = "TutorialSeen_";

	public static boolean haveSeenTutorial(int itemId) {
		SharedPreferences prefs = LibraryApplication.context.getSharedPreferences(TUTORIAL_PREFS, Context.MODE_PRIVATE);
		return prefs.getBoolean(SEEN_PREFIX + itemId, false);
	}

	public static void setTutorialSeen(int itemId) {
		SharedPreferences prefs = LibraryApplication.context.getSharedPreferences(TUTORIAL_PREFS, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(SEEN_PREFIX + itemId, true).apply();
	}
}
