package com.zenvevia.amp.lib.sn.facebook;

/**
 * Told when a Facebook post has finished; the response is null when the post failed.
 */
public interface FacebookPostListener {
	/**
	 * The raw response text. Null means the post failed, not an empty reply.
	 */
	void finishedFacebookRequest(String response);
}
