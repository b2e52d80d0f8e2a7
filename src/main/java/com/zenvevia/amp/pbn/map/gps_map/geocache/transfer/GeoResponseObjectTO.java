/*
 * Contract for objects received in a sync response. Each one gives ContentValues for storage, plus
 * its id, name and change type.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;

public interface GeoResponseObjectTO {
    ContentValues asContentValues();

    String getId();

    String getName();

    String getChangeType();
}
