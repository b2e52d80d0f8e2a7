/*
 * Value object for one content location. The constructor fixes the name, coordinates and item id,
 * while callers set keywords, distance and icon path afterward. getLocation and getPosition build
 * a new Location or LatLng from the stored coordinates on each call, and getDistanceToLocation
 * measures from a given fix.
 */
package com.zenvevia.amp.lib.map;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevia.amp.lib.DistanceConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * A location of the content: its item, name, position and keywords.
 */
public class AmpLocation {
    private String name;
    private double latitude;
    private double longitude;
    private int itemId;
    /**
     * Starts empty; getKeywords returns this list itself, so callers add keywords straight into
     * it.
     */
    private List<String> keywords = new ArrayList<String>();
    private float distance;
    private String iconPath;

    /**
     * Float coordinates widen to double here, so they carry only float precision.
     */
    public AmpLocation(String name, float latitude, float longitude, int itemId) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Location getLocation() {
        // The name fills the Location's provider field.
        Location location = new Location(name);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * The distance from the given fix to this location, in miles.
     */
    public double getDistanceToLocation(Location location) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters, from the given fix to this location, into
        // results[0].
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
        return DistanceConverter.toMiles(results[0]);
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
