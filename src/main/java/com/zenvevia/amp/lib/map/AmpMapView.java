/*
 * Frame layout for the map screens; the constructor does not set navManager, so it stays null
 * until an injector fills it.
 */
package com.zenvevia.amp.lib.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * The map view of the AmpMapActivity screens.
 */
public class AmpMapView extends FrameLayout {

    @Inject
    NavigationManager navManager;

    public AmpMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
