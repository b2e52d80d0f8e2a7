// Stand-in for Google Maps Android API (play-services-maps): Projection, a spherical Mercator projection
// of the camera onto the map view's pixels (256 px world at zoom 0).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final float MIN_ZOOM = 2.0f;
    /**
     * Fixed here, whereas the real maximum zoom depends on map type and location.
     */
    static final float MAX_ZOOM = 21.0f;
    private static final double TILE_SIZE = 256;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360 * TILE_SIZE;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE;
    }

    private static double longitude(double worldX) {
        return worldX / TILE_SIZE * 360 - 180;
    }

    private static double latitude(double worldY) {
        double n = Math.PI - 2 * Math.PI * worldY / TILE_SIZE;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double scale() {
        return Math.pow(2, camera.zoom);
    }

    /**
     * Ignores tilt and bearing, which the real projection takes into account.
     */
    public Point toScreenLocation(LatLng location) {
        double s = scale();
        double x = (worldX(location.longitude) - worldX(camera.target.longitude)) * s + width / 2.0;
        double y = (worldY(location.latitude) - worldY(camera.target.latitude)) * s + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double s = scale();
        double wx = worldX(camera.target.longitude) + (point.x - width / 2.0) / s;
        double wy = worldY(camera.target.latitude) + (point.y - height / 2.0) / s;
        return new LatLng(latitude(wy), longitude(wx));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** The camera that shows the bounds whole inside the view less the padding. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        double west = worldX(bounds.southwest.longitude), east = worldX(bounds.northeast.longitude);
        if (east < west) {
            east += TILE_SIZE;
        }
        double north = worldY(bounds.northeast.latitude), south = worldY(bounds.southwest.latitude);
        double zoomX = log2(Math.max(1, width - 2 * padding) / Math.max(east - west, 1e-9));
        double zoomY = log2(Math.max(1, height - 2 * padding) / Math.max(south - north, 1e-9));
        float zoom = clampZoom((float) Math.min(zoomX, zoomY));
        LatLng center = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
        // Keeps the current tilt and bearing, whereas the real bounds update gives a camera with
        // bearing 0 and tilt 0.
        return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
