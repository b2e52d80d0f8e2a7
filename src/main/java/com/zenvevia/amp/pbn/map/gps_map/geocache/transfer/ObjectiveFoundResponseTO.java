/*
 * Found-objective record whose completion time arrives as a string. asContentValues parses that
 * string with GeoLocationManager.parseDate. It then writes the objective id, a synched flag of
 * "true" and the found time in milliseconds.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;
import android.util.Log;

import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationManager;

import java.util.Date;

public class ObjectiveFoundResponseTO implements GeocacheObjectTO {

    private String objectiveId;
    private String dateCompleted;
    private Date dateFound;

    @Override
    public ContentValues asContentValues() {
        // Parses the string again on every call and overwrites dateFound with the result.
        dateFound = GeoLocationManager.parseDate(dateCompleted);
        ContentValues values = new ContentValues();
        values.put("[ObjectiveId]", objectiveId);
        values.put("[Synched]", Boolean.toString(true));
        // Stored as epoch milliseconds (a Long), not as the original string.
        values.put("[DateFound]", dateFound.getTime());
        return values;
    }

    @Override
    public void canonicalize() {
    }

    @Override
    public String getId() {
        // Writes a debug log entry each time it is called.
        Log.d("OBJFOUND", "objfound getid:" + objectiveId);
        return objectiveId;
    }

    @Override
    public String getDateCompleted() {
        return dateCompleted;
    }

}
