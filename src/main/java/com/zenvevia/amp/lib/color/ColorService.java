package com.zenvevia.amp.lib.color;

import android.graphics.Color;
import android.util.Log;

/**
 * Turns the colour strings of the content ("r,g,b" or "r,g,b,a" with alpha 0.0-1.0, or "#rrggbb")
 * into colour ints.
 */
public class ColorService {
    private static final String TAG = "ColorService";

    /**
     * @return the colour, or 0 (transparent) when the string is missing or can't be read
     */
    public static int getColorInt(String colorString) {
        // Every failure path returns this 0, so transparent black and "no colour" look the same.
        int color = 0;
        if (colorString == null || colorString.trim().length() == 0) {
            return color;
        }
        try {
            String value = colorString.trim();
            if (value.startsWith("#")) {
                // parseColor also takes "#aarrggbb". A bad hex string throws and ends up as 0.
                return Color.parseColor(value);
            }
            // empty parts (as in "255,255,255,,1.0") are skipped
            java.util.List<String> parts = new java.util.ArrayList<String>();
            for (String part : value.split(",")) {
                if (part.trim().length() > 0) {
                    parts.add(part.trim());
                }
            }
            // Fewer than three non-empty parts throws here, which gives 0.
            int r = Integer.parseInt(parts.get(0));
            int g = Integer.parseInt(parts.get(1));
            int b = Integer.parseInt(parts.get(2));
            int a = 255;
            if (parts.size() > 3) {
                // The alpha is a fraction, e.g. "255,0,0,0.5": (int)(0.5 * 255) = 127, so
                // argb(127, 255, 0, 0). With no fourth part, 255 means opaque.
                a = (int) (Double.parseDouble(parts.get(3)) * 255);
            }
            color = Color.argb(a, r, g, b);
        } catch (Exception e) {
            Log.e(TAG, "can't read colour " + colorString);
        }
        return color;
    }

    public static String getColorHex(int color) {
        // Always 8 hex digits with alpha first, e.g. 0xFF00FF00 gives "#FF00FF00", not the
        // "#rrggbb" form.
        return String.format("#%08X", color);
    }
}
