/*
 * Holds a location manager and a host provider, both set by member injection after construction.
 */
package com.zenvevia.amp.lib.ff;

import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

public class FriendFinderService {
	@Inject AmpLocationManager locationManager;
	@Inject HostProvider hostProvider;
}
