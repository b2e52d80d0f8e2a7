// Stand-in for Google Maps Android API (play-services-maps): MapsInitializer. Nothing to load here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static int initialize(Context context) {
        // Always reports success here.
        return 0;
    }
}
