/*
 * Holds the list of games that a response reports as added or updated. The getter and setter pass
 * the same list reference along.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import java.util.List;

public class GameResponseTO {
    private List<GameTO> addedOrUpdated;

    public void setAddedOrUpdated(List<GameTO> addedOrUpdated) {
        this.addedOrUpdated = addedOrUpdated;
    }

    public List<GameTO> getAddedOrUpdated() {
        return addedOrUpdated;
    }

}
