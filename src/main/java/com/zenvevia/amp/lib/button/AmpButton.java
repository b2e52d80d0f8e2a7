/*
 * A button that takes its background and text colours from the app's colour settings at
 * construction, keeping the theme's colour for any setting that has none.
 */
package com.zenvevia.amp.lib.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.util.AppStyler;

/**
 * A button in the app's button colours ("buttoncolor", "buttontextcolor" settings).
 */
public class AmpButton extends Button {

	public AmpButton(Context context) {
		super(context);
		applyColors();
	}

	public AmpButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyColors();
	}

	private void applyColors() {
		// Skips in the layout editor and while LibraryApplication.context is still null, leaving
		// the theme colours.
		if (isInEditMode() || LibraryApplication.context == null) {
			return;
		}
		int background = AppStyler.getColorFromAdsField("buttoncolor");
		// NO_COLOR_DEFINED marks an unset colour, and each of the two colours is applied on its
		// own.
		if (background != AppStyler.NO_COLOR_DEFINED) {
			setBackgroundColor(background);
		}
		int text = AppStyler.getColorFromAdsField("buttontextcolor");
		if (text != AppStyler.NO_COLOR_DEFINED) {
			setTextColor(text);
		}
	}
}
