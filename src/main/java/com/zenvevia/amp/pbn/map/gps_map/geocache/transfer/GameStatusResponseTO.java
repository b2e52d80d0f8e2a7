/*
 * Response wrapper whose data is a list of challenge statuses. Its equals and hashCode add that
 * list to the parent's comparison.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import java.util.List;

public class GameStatusResponseTO extends AbstractGeocacheResponseTO {
    private List<ChallengeStatusTO> data;

    @Override
    public List<ChallengeStatusTO> getData() {
        return data;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the parent's hash and folds in the list's hash with the usual multiplier 31;
        // a null list adds 0.
        int result = super.hashCode();
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Requires the exact same class, so an instance of a subclass never equals this one.
        if (getClass() != obj.getClass())
            return false;
        GameStatusResponseTO other = (GameStatusResponseTO) obj;
        // Two null lists count as equal. Otherwise List.equals compares the elements in order.
        if (data == null) {
            if (other.data != null)
                return false;
        } else if (!data.equals(other.data))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "GameStatusResponseTO [data=" + data + "]";
    }


}
