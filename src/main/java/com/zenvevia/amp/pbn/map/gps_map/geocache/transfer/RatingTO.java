/*
 * Carries one user's numeric rating for a geocache. The constructor's geocacheId argument is
 * stored as geolocationId.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

public class RatingTO {

    private String userId;
    private float rating;
    private String geolocationId;

    public RatingTO(String geocacheId, String userId, float rating) {
        super();
        this.geolocationId = geocacheId;
        this.userId = userId;
        this.rating = rating;
    }
}
