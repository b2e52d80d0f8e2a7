// Stand-in for the Twitter client library: a signed-in user's token.
package twitter4j.auth;

public class AccessToken {
	private final String token;
	private final String tokenSecret;
	private final String screenName;

	public AccessToken(String token, String tokenSecret, String screenName) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.screenName = screenName;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getScreenName() {
		return screenName;
	}
}
