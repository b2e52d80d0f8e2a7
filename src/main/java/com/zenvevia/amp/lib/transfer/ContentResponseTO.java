/*
 * Holds one table's changes. The revision is fixed at construction, and the two lists start empty.
 * They are filled through the getters, which return the live lists rather than copies.
 */
package com.zenvevia.amp.lib.transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * The content server's answer for one table:
 * {"Revision": n, "AddedOrUpdated": [rows], "Deleted": [ids]}.
 */
public class ContentResponseTO extends AbstractResponseTO {
    private final int revision;
    private final List<ObjectTO> addedOrUpdated = new ArrayList<ObjectTO>();
    private final List<Long> deleted = new ArrayList<Long>();

    public ContentResponseTO(int revision) {
        this.revision = revision;
    }

    @Override
    public int getRevision() {
        return revision;
    }

    @Override
    public List<ObjectTO> getAddedOrUpdated() {
        return addedOrUpdated;
    }

    @Override
    public List<Long> getDeleted() {
        return deleted;
    }
}
