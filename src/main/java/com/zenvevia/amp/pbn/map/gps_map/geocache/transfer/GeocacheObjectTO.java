/*
 * Contract for user progress records: each one gives ContentValues, an id, a canonicalize step and
 * a completion date string. Several implementers return null for that date.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;

public interface GeocacheObjectTO {
    ContentValues asContentValues();

    String getId();

    void canonicalize();

    String getDateCompleted();
}
