package com.zenvevia.amp.lib.locations;

import android.content.Context;
import android.location.Location;

/**
 * Location manager of the devices with Google services. A fake fix, when one is set, stands in
 * for the device's fixes.
 */
public class GoogleLocationManager extends AmpLocationManager {

    /**
     * Static, so one fake fix applies to every instance; passing null to setFakeLocation turns the
     * fake off.
     */
    private static Location fakeLocation;

    public GoogleLocationManager(Context ctx) {
        super(ctx);
    }

    public static void setFakeLocation(Location location) {
        fakeLocation = location;
    }

    protected boolean useFake() {
        return fakeLocation != null;
    }

    protected Location getFakeLocation() {
        return fakeLocation;
    }
}
