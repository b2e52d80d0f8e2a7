package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.map.AmpLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of the tour being followed on the map, and how far the user got.
 */
public class TourService {

    /**
     * Static, so there is one tour per process, shared by every screen.
     */
    private static List<AmpLocation> tourLocations = new ArrayList<AmpLocation>();
    /**
     * -1 means no stop has been reached yet.
     */
    private static int indexInTour = -1;

    public static void setTourLocations(List<AmpLocation> locations) {
        // The list is kept, not copied, so later changes by the caller show here. A null list
        // makes every lookup throw.
        tourLocations = locations;
        indexInTour = -1;
    }

    public static List<AmpLocation> getTourLocations() {
        return tourLocations;
    }

    public static int getIndexInTour() {
        return indexInTour;
    }

    public static void incrementIndexInTour() {
        // Not bounded. Past the last stop, both getters return null.
        indexInTour++;
    }

    /**
     * @return the stop reached last, or null before the first one
     */
    public static AmpLocation getCurrentTourLocation() {
        return getTourLocation(indexInTour);
    }

    /**
     * @return the next stop, or null after the last one
     */
    public static AmpLocation getNextTourLocation() {
        return getTourLocation(indexInTour + 1);
    }

    private static AmpLocation getTourLocation(int index) {
        return index >= 0 && index < tourLocations.size() ? tourLocations.get(index) : null;
    }
}
