package com.zenvevia.amp.lib.messaging;

import com.zenvevia.amp.lib.host.HostProvider;

import javax.inject.Inject;

/**
 * Downloads the push messages of the message inbox.
 */
public class DownloadMessagesCallable {

	/**
	 * Both fields are set only by member injection.
	 */
	@Inject
	HostProvider hostProvider;

	@Inject
	MessageManager messageManager;
}
