/*
 * Syncs each sponsor table named in the service-to-table map, starting from the revision
 * ContentSyncer holds for that table, and reports whether every sync succeeded.
 */
package com.zenvevia.amp.lib.sponsor;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.sync.ContentSyncer;

import java.util.Map;

import javax.inject.Inject;

/**
 * Syncs the sponsor tables after launch, each from its current revision.
 */
public class SponsorLoadingService {

	@Inject
	ServiceToTableMap serviceToTableMap;

	@Inject
	SyncCallableService callableSvc;

	@Inject
	HostProvider hostProvider;

	@Inject
	SponsorService sponsorService;

	@Inject
	public SponsorLoadingService() {
	}

	/**
	 * @return whether every sponsor table synced
	 */
	public boolean loadSponsors() {
		boolean synced = true;
		for (Map.Entry<String, String> service : serviceToTableMap.getSponsorMap().entrySet()) {
			// &= does not short-circuit, so the remaining tables still sync after a failure; an
			// empty map yields true.
			synced &= callableSvc.getCallableForTableName(service.getKey(), service.getValue(),
					ContentSyncer.getRevision(service.getValue())).call();
		}
		return synced;
	}
}
