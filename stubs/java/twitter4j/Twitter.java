// Stand-in for the Twitter client library and service: sign-in approves every request token at
// once (its authorization URL is already the callback with a verifier), and posted statuses are
// kept in memory.
package twitter4j;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Twitter {
	public static final String SCREEN_NAME = "parkvisitor";
	private static final Map<String, String> verifiers = new HashMap<String, String>();
	private static final List<String> statuses = new ArrayList<String>();

	private AccessToken accessToken;

	public RequestToken getOAuthRequestToken(String callbackURL) throws TwitterException {
		String token = UUID.randomUUID().toString();
		String verifier = UUID.randomUUID().toString();
		synchronized (verifiers) {
			verifiers.put(token, verifier);
		}
		String url = callbackURL + (callbackURL.contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + verifier;
		return new RequestToken(token, url);
	}

	public AccessToken getOAuthAccessToken(RequestToken requestToken, String verifier) throws TwitterException {
		String expected;
		synchronized (verifiers) {
			expected = verifiers.remove(requestToken.getToken());
		}
		if (expected == null || !expected.equals(verifier)) {
			throw new TwitterException("Invalid verifier");
		}
		accessToken = new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString(), SCREEN_NAME);
		return accessToken;
	}

	public void setOAuthAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Only keeps the text in memory and returns nothing, whereas Twitter4J's updateStatus posts it
	 * to the service and returns the resulting Status.
	 */
	public void updateStatus(String status) throws TwitterException {
		if (accessToken == null) {
			throw new TwitterException("Not signed in");
		}
		if (status.length() > 140) {
			throw new TwitterException("Status is over 140 characters");
		}
		synchronized (statuses) {
			statuses.add(status);
		}
	}

	/**
	 * The statuses posted so far, oldest first.
	 */
	public static List<String> getPostedStatuses() {
		synchronized (statuses) {
			return new ArrayList<String>(statuses);
		}
	}
}
