/*
 * A FrameLayout with only a Context constructor and no behavior of its own.
 */
package com.zenvevia.amp.pbn.map.cached.kindle;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialSelectionMapView extends FrameLayout {

    public RadialSelectionMapView(Context context) {
        super(context);
    }
}
