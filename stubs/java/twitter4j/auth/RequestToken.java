// Stand-in for the Twitter client library: a request token of the stand-in sign-in service.
package twitter4j.auth;

public class RequestToken {
	private final String token;
	private final String authorizationURL;

	public RequestToken(String token, String authorizationURL) {
		this.token = token;
		this.authorizationURL = authorizationURL;
	}

	public String getToken() {
		return token;
	}

	public String getAuthorizationURL() {
		return authorizationURL;
	}
}
