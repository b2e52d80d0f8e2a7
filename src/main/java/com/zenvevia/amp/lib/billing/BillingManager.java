package com.zenvevia.amp.lib.billing;

import javax.inject.Inject;

/**
 * In-app billing. No store is reachable here: the billing helper is the store stand-in, which
 * answers that nothing was bought.
 */
public class BillingManager {

	/**
	 * Null until setupBilling runs.
	 */
	private BillingHelper billingHelper;

	@Inject
	public BillingManager() {
	}

	public void setupBilling() {
		billingHelper = new BillingHelper();
	}

	/**
	 * Returns null before setupBilling.
	 */
	public BillingHelper getBillingHelper() {
		return billingHelper;
	}
}
