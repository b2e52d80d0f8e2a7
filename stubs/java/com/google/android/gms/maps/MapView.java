// Stand-in for Google Maps Android API (play-services-maps, the getMap() era): MapView, an empty view that
// holds the GoogleMap state.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context) {
        this(context, new GoogleMapOptions());
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        map = new GoogleMap(this);
        options.applyTo(map);
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Empty here, but the real MapView needs these calls forwarded.
     */
    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onLowMemory() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }
}
