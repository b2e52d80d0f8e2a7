package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.NavigationManager;

import javax.inject.Inject;

/**
 * The messages of the message inbox.
 */
public class MessageManager {

	/**
	 * Assigned by MessageManager_MembersInjector after the constructor has run, so it is still
	 * null inside the constructor.
	 */
	@Inject
	NavigationManager navManager;

	@Inject
	public MessageManager() {
	}
}
