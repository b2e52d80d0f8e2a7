/*
 * Carries one geocache record from the server and turns it into a row for the local store. The
 * change type is exposed to callers but is not part of the row, and the class has no setters.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;

/**
 * Geocache definition from the server, written to the local Geocache table keyed by its id.
 */
public class GeocacheTO implements GeoResponseObjectTO {

    private String id;
    private String name;
    private String description;
    private String difficultyName;
    private double latitude;
    private double longitude;
    private String creationDate;
    private String siteName;
    private int revision;
    private String changeType;

    public GeocacheTO() {
        super();
    }

    /**
     * The column names are bracketed, and the id goes to [_id]. creationDate is stored as the
     * server's string, unparsed. Each call builds a new ContentValues.
     */
    @Override
    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();
        values.put("[_id]", id);
        values.put("[Name]", name);
        values.put("[Description]", description);
        values.put("[DifficultyName]", difficultyName);
        values.put("[Latitude]", latitude);
        values.put("[Longitude]", longitude);
        values.put("[CreationDate]", creationDate);
        values.put("[SiteName]", siteName);
        values.put("[Revision]", revision);
        return values;
    }

    @Override
    public String getChangeType() {
        return changeType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
