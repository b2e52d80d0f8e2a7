package com.zenvevia.amp.lib.transfer;

import java.util.List;

/**
 * The changes of one synced table since a revision: the rows added or updated, the ids of the rows
 * deleted, and the table's revision after them.
 */
public abstract class AbstractResponseTO {

    public abstract int getRevision();

    public abstract List<? extends ObjectTO> getAddedOrUpdated();

    /**
     * Deleted rows arrive as ids only, with no column values.
     */
    public abstract List<Long> getDeleted();
}
