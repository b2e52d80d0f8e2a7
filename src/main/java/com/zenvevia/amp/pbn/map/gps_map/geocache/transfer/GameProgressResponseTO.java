/*
 * Response wrapper holding a list of game progress entries next to the success flag and
 * errorMessage inherited from AbstractGeocacheResponseTO.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import java.util.List;

public class GameProgressResponseTO extends AbstractGeocacheResponseTO {
    private List<GameProgressTO> data;

    @Override
    public List<GameProgressTO> getData() {
        return data;
    }

    /**
     * Returns the inherited success field.
     */
    public boolean hasSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "GameProgressResponseTO [data=" + data + ", errorMessage="
                + errorMessage + ", success=" + success + "]";
    }


}
