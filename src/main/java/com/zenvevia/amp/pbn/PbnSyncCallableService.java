/*
 * Builds the sync callable for a table, mapping the challenge, geocache and objective tables to
 * their web services and id column names. All other tables are left to the base service.
 */
package com.zenvevia.amp.pbn;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.pbn.lib.R;

public class PbnSyncCallableService extends SyncCallableService
{
	@Override
	public SyncWebServiceCallable getCallableForTableName(String service, String tableName, int revisionNumber)
	{
		String mappedName = null;
		String mappedService = null;
		// These are the defaults unless a branch below changes them; only idName is changed, and
		// only for the two status tables.
		String revisionName = "Revision";
		String idName = "Id";
		boolean multipleTables = false;

		String ocnHost = LibraryApplication.context.getString(R.string.ocn_host);
		String prxGUID = PBNApplication.getPrxGuid();
		
		if (tableName.equalsIgnoreCase("game"))
		{
			mappedName = "Game";
			mappedService = ocnHost +  prxGUID + "/challenges/%d/?$top=128&$skip=0";
		}
		else if (tableName.equalsIgnoreCase("geocache"))
		{
			mappedName = "Geocache";
			mappedService = ocnHost + prxGUID + "/geolocations/%d/?$top=128&$skip=0";
		}
		else if (tableName.equalsIgnoreCase("objective"))
		{
			mappedName = "Objective";
			mappedService = ocnHost + prxGUID + "/challenges/objectives/%d/?$top=128&$skip=0";
		}
		else if (tableName.equalsIgnoreCase("objectivemet"))
		{
			mappedName = "ObjectiveMet";
			// The two status tables reuse the service URL passed in, so a null service leaves
			// mappedService null and falls through to the base callable.
			mappedService = service;
			idName = "ObjectiveId";
		}
		else if (tableName.equalsIgnoreCase("challengestatus"))
		{
			mappedName = "ChallengeStatus";
			mappedService = service;
			idName = "ChallengeId";
		}

		SyncWebServiceCallable callable = null;
		// Any table name not matched above leaves mappedName null and is handled by the base
		// class.
		if (mappedName == null || mappedService == null)
		{
			callable = super.getCallableForTableName(service, tableName, revisionNumber);
		}
		else
		{
			callable = new SyncWebServiceCallable(mappedName, mappedService, idName, revisionName, revisionNumber, multipleTables);
		}

		return callable;
	}
}
