/*
 * Map view for the parking screens. It differs from AmpMapView only by a NavigationManager field,
 * which the constructor leaves unset until an injector assigns it.
 */
package com.zenvevia.amp.lib.map.parking;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.AmpMapView;

import javax.inject.Inject;

/**
 * The map view of the parking screens.
 */
public class ParkingMapView extends AmpMapView {

    @Inject
    NavigationManager navigationManager;

    public ParkingMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
