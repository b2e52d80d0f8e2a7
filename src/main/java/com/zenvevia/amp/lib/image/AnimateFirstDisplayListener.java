/*
 * Loading listener that fades an image in over 500 ms only the first time its URI is shown in this
 * process. A static set shared by all instances remembers which URIs have already faded, so later
 * loads of the same URI show at once.
 */
package com.zenvevia.amp.lib.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time it is shown.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    /**
     * Synchronized so that add calls made from several threads keep the set consistent.
     */
    private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // add comes last, so a null bitmap or a target that is not an ImageView never records the
        // URI. add returns false for a URI already in the set, which skips the fade.
        if (loadedImage != null && view instanceof ImageView && displayedImages.add(imageUri)) {
            FadeInBitmapDisplayer.animate((ImageView) view, 500);
        }
    }
}
