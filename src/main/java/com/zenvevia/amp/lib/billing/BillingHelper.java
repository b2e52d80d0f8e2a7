package com.zenvevia.amp.lib.billing;

import android.content.Intent;

/**
 * Results of the store's purchase screens. No store is reachable here, so no purchase screen is
 * ever started and no result is the helper's.
 */
public class BillingHelper {

	/**
	 * Always false: the result is never the helper's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
