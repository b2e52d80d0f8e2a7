/*
 * Carries one position fix of a user to the server. The time is turned into an ISO string once, at
 * construction, through GeoLocationManager.toIsoString, and the class has no getters or setters.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationManager;

import java.util.Date;

/**
 * A location fix of the logged-in user, sent to the challenge server.
 */
public class LocationUpdateTO {

    private String userId;
    private double latitude;
    private double longitude;
    private String eventTimeUtc;

    public LocationUpdateTO(String userId, double latitude, double longitude, Date date) {
        super();
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.eventTimeUtc = GeoLocationManager.toIsoString(date);
    }
}
