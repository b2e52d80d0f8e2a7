/*
 * Holds one beacon record and turns it into Android ContentValues for a database row, with
 * value-based equality and a readable text dump. Through the ObjectTO contract, getId and
 * getRevision expose the row id and revision, getRevisionName names the revision column, and
 * asContentValues supplies every field under a bracketed column key. Neither canonicalize nor
 * doExtraDbWork does anything, so rows are written from the fields exactly as they are held.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

public class BeaconTO implements ObjectTO
{

    public BeaconTO()
    {
    }

    /**
     * Most beacon attributes, including the deleted and enabled flags, are kept as strings and
     * stored as text values rather than converted to booleans.
     */
    private String beaconIdentifier;
    private String deleted;
    private String enabled;
    private String manufacturer;
    private String messageContent;
    private String proximity;
    private int revision;
    private String targetPath;
    private String triggerFrequency;
    /**
     * Public row id, written as the _id column; unlike the other fields it is left out of
     * hashCode.
     */
    public long xid;


    @Override
    public String getRevisionName()
    {
        // Same word as the [Revision] key put in asContentValues, without the brackets.
        return "Revision";
    }

    @Override
    public long getId()
    {
        return xid;
    }

    @Override
    public int getRevision()
    {
        return revision;
    }

    @Override
    public ContentValues asContentValues()
    {
        ContentValues cv = new ContentValues();

        // Each key wraps its column name in square brackets; null string fields are stored as null
        // values.
        cv.put("[_id]", xid);
        cv.put("[BeaconIdentifier]", beaconIdentifier);
        cv.put("[Deleted]", deleted);
        cv.put("[Enabled]", enabled);
        cv.put("[Manufacturer]", manufacturer);
        cv.put("[MessageContent]", messageContent);
        cv.put("[Proximity]", proximity);
        cv.put("[Revision]", revision);
        cv.put("[TargetPath]", targetPath);
        cv.put("[TriggerFrequency]", triggerFrequency);

        return cv;
    }

    /**
     * Empty, so no field is normalized before asContentValues reads it.
     */
    @Override
    public void canonicalize()
    {

    }

    /**
     * Empty, so nothing is done here besides what the row itself carries.
     */
    @Override
    public void doExtraDbWork()
    {

    }

    @Override
    public int hashCode()
    {
        // xid is not mixed into the hash, so two objects differing only in id share a hash while
        // equals still tells them apart; equal objects therefore always have equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((beaconIdentifier == null) ? 0 : beaconIdentifier.hashCode());
        result = prime * result + ((deleted == null) ? 0 : deleted.hashCode());
        result = prime * result + ((enabled == null) ? 0 : enabled.hashCode());
        result = prime * result + ((manufacturer == null) ? 0 : manufacturer.hashCode());
        result = prime * result + ((messageContent == null) ? 0 : messageContent.hashCode());
        result = prime * result + ((proximity == null) ? 0 : proximity.hashCode());
        result = prime * result + revision;
        result = prime * result + ((targetPath == null) ? 0 : targetPath.hashCode());
        result = prime * result + ((triggerFrequency == null) ? 0 : triggerFrequency.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BeaconTO other = (BeaconTO) obj;
        // The id is compared first, so records with different ids are never equal even when every
        // other field matches.
        if (xid != other.xid)
            return false;
        // Each string field is compared null-safely: two nulls match, and a null never matches a
        // non-null.
        if (beaconIdentifier == null)
        {
            if (other.beaconIdentifier != null)
                return false;
        }
        else if (!beaconIdentifier.equals(other.beaconIdentifier))
            return false;
        if (deleted == null)
        {
            if (other.deleted != null)
                return false;
        }
        else if (!deleted.equals(other.deleted))
            return false;
        if (enabled == null)
        {
            if (other.enabled != null)
                return false;
        }
        else if (!enabled.equals(other.enabled))
            return false;
        if (manufacturer == null)
        {
            if (other.manufacturer != null)
                return false;
        }
        else if (!manufacturer.equals(other.manufacturer))
            return false;
        if (messageContent == null)
        {
            if (other.messageContent != null)
                return false;
        }
        else if (!messageContent.equals(other.messageContent))
            return false;
        if (proximity == null)
        {
            if (other.proximity != null)
                return false;
        }
        else if (!proximity.equals(other.proximity))
            return false;
        if (revision != other.revision)
            return false;
        if (targetPath == null)
        {
            if (other.targetPath != null)
                return false;
        }
        else if (!targetPath.equals(other.targetPath))
            return false;
        if (triggerFrequency == null)
        {
            if (other.triggerFrequency != null)
                return false;
        }
        else if (!triggerFrequency.equals(other.triggerFrequency))
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        return "BeaconTO [id=" + xid + ", beaconIdentifer=" + beaconIdentifier + ", deleted=" + deleted + ", enabled=" + enabled + ", manufacturer=" + manufacturer +
                ", messageContent=" + messageContent + ", proximity=" + proximity + ", revision=" + revision + ", targetPath=" + targetPath +
                ", triggerFrequency=" + triggerFrequency + "]";
    }
}
