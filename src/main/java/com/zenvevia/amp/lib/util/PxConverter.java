/*
 * Both conversions read the display density from the application context and use the factor
 * densityDpi / 160.
 */
package com.zenvevia.amp.lib.util;

import android.util.DisplayMetrics;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Converts between density-independent pixels and device pixels.
 */
public class PxConverter {

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = LibraryApplication.context.getResources().getDisplayMetrics();
        // At 480 dpi the factor is 3: 10 dp gives 30 px, and 30 px converts back to 10 dp.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px) {
        DisplayMetrics metrics = LibraryApplication.context.getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }
}
