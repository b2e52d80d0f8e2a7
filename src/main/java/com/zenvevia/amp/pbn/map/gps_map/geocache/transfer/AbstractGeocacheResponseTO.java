/*
 * Base of the challenge server's response wrappers: subclasses supply the typed data list through
 * getData, while equality and hashing here look only at the success flag and the error message.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import java.util.List;

/**
 * Common part of the challenge server's wrapped responses: a success flag, an error message and
 * the list of data.
 */
public abstract class AbstractGeocacheResponseTO {
    protected boolean success;
    protected String errorMessage;

    public abstract List<?> getData();

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false; they are combined
        // with the message hash in the usual multiply-by-31 chain, and a null message adds 0.
        result = prime * result + (success ? 1231 : 1237);
        result = prime * result + ((errorMessage == null) ? 0 : errorMessage.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means two different subclasses never count as equal, even with
        // the same flag and message.
        if (getClass() != obj.getClass())
            return false;
        AbstractGeocacheResponseTO other = (AbstractGeocacheResponseTO) obj;
        if (success != other.success)
            return false;
        if (errorMessage == null) {
            if (other.errorMessage != null)
                return false;
        } else if (!errorMessage.equals(other.errorMessage))
            return false;
        return true;
    }
}
