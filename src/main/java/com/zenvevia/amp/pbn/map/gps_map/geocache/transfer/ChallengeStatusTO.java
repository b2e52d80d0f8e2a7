/*
 * Holds one challenge's status for a user and turns it into ContentValues keyed by bracketed
 * column names. The row is always marked as started and synched. A status of "Quit" or
 * "Completed", in any case, sets the matching flag; any other status leaves both flags false. The
 * flags are stored as the strings "true" and "false".
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;
import android.util.Log;

public class ChallengeStatusTO implements GeocacheObjectTO {

    private String userId;
    private String status;
    private String challengeId;

    public ChallengeStatusTO(String challengeId, String status, String userId) {
        super();
        this.challengeId = challengeId;
        this.status = status;
        this.userId = userId;
    }


    @Override
    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();
        values.put("[ChallengeId]", challengeId);
        values.put("[Started]", Boolean.toString(true));

        boolean quit = false, completed = false;

        // status must not be null here, because equalsIgnoreCase is called on it.
        if (status.equalsIgnoreCase("Quit")) {
            quit = true;
        } else if (status.equalsIgnoreCase("Completed")) {
            completed = true;
        }
        values.put("[Completed]", Boolean.toString(completed));
        values.put("[Quit]", Boolean.toString(quit));
        values.put("[Synched]", Boolean.toString(true));
        Log.d("GameStatusTO", "processing game id:" + challengeId + " started:true quit:" + quit + " completed:" + completed);
        return values;
    }


    @Override
    public String getId() {
        return challengeId;
    }


    @Override
    public void canonicalize() {
    }


    @Override
    public String getDateCompleted() {
        return null;
    }
}
