package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * One row of a synced table as the content server sends it.
 */
public interface ObjectTO {

    /**
     * RowTO accepts null here and then reports revision 0.
     */
    String getRevisionName();

    long getId();

    int getRevision();

    /**
     * @return the row's columns, keyed by bracketed column name ("[_id]")
     */
    ContentValues asContentValues();

    /**
     * Normalises the values before they are stored.
     */
    void canonicalize();

    /**
     * Writes the rows that depend on this one, after it is stored.
     */
    void doExtraDbWork();
}
