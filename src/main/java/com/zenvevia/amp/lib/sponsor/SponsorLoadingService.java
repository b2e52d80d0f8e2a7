package com.zenvevia.amp.lib.sponsor;

import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;

import javax.inject.Inject;

/**
 * Syncs the sponsor tables after launch.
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

	public void loadSponsors() {
		throw new UnsupportedOperationException();
	}
}
