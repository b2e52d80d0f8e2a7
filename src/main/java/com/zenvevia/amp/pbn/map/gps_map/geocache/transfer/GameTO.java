/*
 * Holds one game's fields as received and maps them to ContentValues keyed by bracketed column
 * names. The dates stay strings and are never parsed here. changeType is exposed through
 * GeoResponseObjectTO but is not written into the content values.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;

public class GameTO implements GeoResponseObjectTO {

    private String id;
    private String name;
    private String description;
    private String difficulty, rules;

    /**
     * Read and written through the getters and setters whose names end in Utc; they are stored as
     * strings.
     */
    private String endDate, startDate, dateCreated;

    private String changeType;

    @Override
    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    /**
     * Kept as a string and written to the PointValue column unchanged.
     */
    private String pointValue;

    /**
     * An int, so it is 0 until setRevision is called.
     */
    private int revision;

    public GameTO() {
        super();
    }


    public void setId(String id) {
        this.id = id;
    }


    @Override
    public String toString() {
        // Labels startDate and endDate as startDateUtc and endDateUtc, matching their accessor
        // names.
        return "GameTO [id=" + id + ", name=" + name + ", description="
                + description + ", rules=" + rules + ", difficulty=" + difficulty
                + ", startDateUtc=" + startDate + ", endDateUtc=" + endDate
                + ", pointValue=" + getPointValue() + ", dateCreated=" + dateCreated + ", changeType=" + changeType
                + ", revision=" + revision + "]";
    }


    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getEndDateUtc() {
        return endDate;
    }

    public void setEndDateUtc(String endDateUtc) {
        this.endDate = endDateUtc;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getStartDateUtc() {
        return startDate;
    }

    public void setStartDateUtc(String startDateUtc) {
        this.startDate = startDateUtc;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Revision is written as an Integer and every other column as a String. A field that was never
     * set is written as a null value rather than left out.
     */
    @Override
    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();
        values.put("[Name]", name);
        // The game id goes into the "_id" column.
        values.put("[_id]", id);
        values.put("[DateCreated]", dateCreated);
        values.put("[Description]", description);
        values.put("[Difficulty]", difficulty);
        values.put("[EndDateUtc]", endDate);
        values.put("[Revision]", revision);
        values.put("[Rules]", rules);
        values.put("[StartDateUtc]", startDate);
        values.put("[PointValue]", pointValue);
        return values;
    }


    /**
     * GeoResponseObjectTO does not declare this method, so it can only be called through a GameTO
     * reference. Its body is empty.
     */
    public void canonicalize() {

    }


}
