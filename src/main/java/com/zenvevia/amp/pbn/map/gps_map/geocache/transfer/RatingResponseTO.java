package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

/**
 * Average rating of a geocache and how many ratings it is made of.
 */
public class RatingResponseTO {

    /**
     * There are no setters; an instance carries only the rating and count it was filled with.
     */
    private double rating;
    private int numberOfRatings;

    public double getRating() {
        return rating;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    @Override
    public String toString() {
        return "RatingResponseTO [rating=" + rating + ", numberOfRatings=" + numberOfRatings + "]";
    }
}
