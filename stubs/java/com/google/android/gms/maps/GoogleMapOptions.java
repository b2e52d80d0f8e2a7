// Stand-in for Google Maps Android API (play-services-maps): GoogleMapOptions.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private boolean compassEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    void applyTo(GoogleMap map) {
        map.setMapType(mapType);
        UiSettings ui = map.getUiSettings();
        ui.setCompassEnabled(compassEnabled);
        ui.setRotateGesturesEnabled(rotateGesturesEnabled);
        ui.setTiltGesturesEnabled(tiltGesturesEnabled);
        ui.setScrollGesturesEnabled(scrollGesturesEnabled);
        ui.setZoomControlsEnabled(zoomControlsEnabled);
    }
}
