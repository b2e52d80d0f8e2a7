/*
 * Objective received in a sync response, turned into ContentValues with its id in "_id".
 * challengeId and targetId are written into their own columns. changeType is available through
 * GeoResponseObjectTO but is not stored.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;

public class ObjectiveTO implements GeoResponseObjectTO {

    private String challengeId;
    private String targetId;
    private String objectiveId;
    private String dateUpdated;
    private String description;
    private String objectiveType;
    private int pointValue;
    private String name;
    private String revision;
    private String changeType;


    @Override
    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();

        values.put("[_id]", objectiveId);
        values.put("[ChallengeId]", challengeId);
        values.put("[TargetId]", targetId);
        values.put("[Name]", name);
        values.put("[Description]", description);
        // pointValue is written as an Integer. revision and dateUpdated are written as strings.
        values.put("[PointValue]", pointValue);
        values.put("[ObjectiveType]", objectiveType);
        values.put("[Revision]", revision);
        values.put("[DateUpdated]", dateUpdated);

        return values;
    }

    @Override
    public String getChangeType() {
        return changeType;
    }

    @Override
    public String getId() {
        return objectiveId;
    }

    @Override
    public String getName() {
        return name;
    }
}
