/*
 * Runs the base class's database loading first, then calls the main and user database getters of
 * PbnDatabaseManager and both variants of DatabaseManager.getDatabase.
 */
package com.zenvevia.amp.pbn.sync;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.io.IOException;

import javax.inject.Inject;

public class PbnLoadingService extends LoadingService {
	
	@Inject
	public PbnLoadingService() {
		super();
	}

	@Override
	protected void getDatabasesToLoad() throws IOException {
		super.getDatabasesToLoad();

        // The return values of these three calls are not kept; only the getDatabase(false) result
        // below is passed to setDatabase.
        PbnDatabaseManager.getPbnMainDatabase();
        PbnDatabaseManager.getPbnUserDatabase();
        DatabaseManager.getDatabase(true);
		DatabaseService ds = DatabaseManager.getDatabase(false);
		setDatabase(ds);
	}

}
