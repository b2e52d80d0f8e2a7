/*
 * Static helper that sets a view's background through View.setBackground, which exists from API
 * level 16.
 */
package com.zenvevia.amp.lib.image;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background drawable.
 */
public class DrawableWrapper {

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
