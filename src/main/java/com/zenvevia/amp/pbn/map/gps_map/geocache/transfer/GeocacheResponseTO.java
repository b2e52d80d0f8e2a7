/*
 * Holds the list of geocaches that a response reports as added or updated. The getter and setter
 * pass the same list reference along.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import java.util.List;

public class GeocacheResponseTO {
    private List<GeocacheTO> addedOrUpdated;

    public List<GeocacheTO> getAddedOrUpdated() {
        return addedOrUpdated;
    }

    public void setAddedOrUpdated(List<GeocacheTO> addedOrUpdated) {
        this.addedOrUpdated = addedOrUpdated;
    }


}
