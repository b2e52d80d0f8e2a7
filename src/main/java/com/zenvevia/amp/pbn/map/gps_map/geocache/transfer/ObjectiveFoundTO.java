/*
 * Records that a user found an objective in a challenge, built from a Date. The constructor keeps
 * the Date and also stores its ISO string from GeoLocationManager.toIsoString. asContentValues
 * uses the Date when one is present. Without one, it reads a millisecond count back out of
 * eventTimeUtc. The DateFound column is written only when that yields a time other than zero.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;
import android.util.Log;

import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationManager;

import java.util.Date;

public class ObjectiveFoundTO implements GeocacheObjectTO {

    private String userId;

    private String objectiveId;

    /**
     * transient, so serializers that skip transient fields leave it out and it is null after
     * reading back. getDate then falls back to eventTimeUtc.
     */
    private transient Date date;

    private String eventTimeUtc;

    private String challengeId;


    public ObjectiveFoundTO(Date date,
                            String geocacheId, String userId,
                            String challengeId) {
        super();
        // The geocacheId argument is kept as objectiveId and written to the GeocacheId column.
        this.objectiveId = geocacheId;
        this.userId = userId;
        this.challengeId = challengeId;
        this.date = date;
        handleDate(date);
    }

    private void handleDate(Date date) {
        eventTimeUtc = GeoLocationManager.toIsoString(date);
    }

    private Date getDate() {
        Date nDate = null;
        if (date != null) {
            nDate = date;
        } else {
            // Takes the text between "(" and the first "-", or failing that the first "+". For
            // "(123-0500)" that gives "123". With no "(", the text starts at index 0. With neither
            // "-" nor "+", endIndex stays -1 and substring throws.
            int beginIndex = eventTimeUtc.indexOf("(") + 1;
            int endIndex = eventTimeUtc.indexOf("-");
            if (endIndex == -1) {
                endIndex = eventTimeUtc.indexOf("+");
            }
            String dateString = eventTimeUtc.substring(beginIndex, endIndex);
            Log.d("GeocacheFoundTO", "date String is " + dateString);
            long millis = 0;

            try {
                millis = Long.parseLong(dateString);
            } catch (NumberFormatException e) {
                Log.e("GeocacheFoundTO", "not a number");
            }
            // A string that is not a number, or a literal 0, leaves nDate null, so asContentValues
            // leaves DateFound out.
            if (millis != 0) {
                nDate = new Date(millis);
            }
        }
        return nDate;
    }


    @Override
    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();
        Log.d("GeocacheFoundTO", "attempting update with id " + objectiveId);
        values.put("[GeocacheId]", objectiveId);
        values.put("[Synched]", Boolean.toString(true));
        Date nDate = getDate();
        if (nDate != null) {
            values.put("[DateFound]", nDate.getTime());
            Log.d("GeocacheFoundTO", "attempting update with time:" + nDate.getTime());
        }
        return values;
    }


    @Override
    public void canonicalize() {

    }


    @Override
    public String getId() {
        return objectiveId;
    }

    @Override
    public String getDateCompleted() {
        return null;
    }

}
