/*
 * Registers sync services by name, turning the challenge and geocache names into web service URLs
 * with fixed table names and passing any other name to the base service.
 */
package com.zenvevia.amp.pbn;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.PostLoadingService;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationUserService;

import javax.inject.Inject;

public class PbnPostLoadingService extends PostLoadingService
{
	@Inject
	public PbnPostLoadingService()
	{
	}
	
	@Override
	public void addServiceToSync(String serviceName, String tableName)
	{
		GeoLocationUserService service = GeoLocationUserService.getInstance();
		String ocnHost = LibraryApplication.context.getString(R.string.ocn_host);
		String prxGUID = PBNApplication.getPrxGuid();
		
		// Names match case-insensitively, and the tableName argument is ignored for these five;
		// the objectivemet and challengestatus URLs come from GeoLocationUserService, not from the
		// host and GUID.
		if (serviceName.equalsIgnoreCase("objectivemet"))
		{
			addServiceToSync(service.getCompletedObjectivesUrl(), "objectivemet", 0);
		}
		else if(serviceName.equalsIgnoreCase("challengestatus"))
		{
			addServiceToSync(service.getChallengeStatusUrl(), "challengestatus", 0);
		}
		else if (serviceName.equalsIgnoreCase("game"))
		{
			// The %d stays in the URL as a format placeholder for whoever formats the string.
			addServiceToSync(ocnHost +  prxGUID + "/challenges/%d/?$top=128&$skip=0", "Game", 0);
		}
		else if (serviceName.equalsIgnoreCase("geocache"))
		{
			addServiceToSync(ocnHost + prxGUID + "/geolocations/%d/?$top=128&$skip=0", "Geocache", 0);
		}
		else if (serviceName.equalsIgnoreCase("objective"))
		{
			addServiceToSync(ocnHost + prxGUID + "/challenges/objectives/%d/?$top=128&$skip=0", "Objective", 0);
		}
		else
		{
			super.addServiceToSync(serviceName, tableName);
		}
	}
}
