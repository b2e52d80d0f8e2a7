/*
 * Response wrapper whose data is a list of found-objective records. Its equals and hashCode add
 * that list to the parent's comparison.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import java.util.List;

public class GeocachesCompletedResponseTO extends AbstractGeocacheResponseTO {
    private List<ObjectiveFoundTO> data;

    @Override
    public List<ObjectiveFoundTO> getData() {
        return data;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Combines the parent's hash with the list's hash using 31; a null list adds 0.
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Requires the exact same class, so a subclass instance never compares equal.
        if (getClass() != obj.getClass())
            return false;
        GeocachesCompletedResponseTO other = (GeocachesCompletedResponseTO) obj;
        // Two null lists count as equal. Otherwise the lists must hold equal elements in the same
        // order.
        if (data == null) {
            if (other.data != null)
                return false;
        } else if (!data.equals(other.data))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "GeocachesCompletedResponseTO [data=" + data + "]";
    }

}
