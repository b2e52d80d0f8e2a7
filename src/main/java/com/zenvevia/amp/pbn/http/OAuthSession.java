package com.zenvevia.amp.pbn.http;

import android.content.SharedPreferences;
import android.util.Log;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.pbn.PBNApplication;
import com.zenvevia.amp.pbn.lib.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's OAuth session with the challenge server: a request token, then the access token
 * and user id that a login with user name and password (or a Facebook token) gives. The login
 * is kept in preferences until logout.
 */
public class OAuthSession {
	private static final String TAG = "OAuthSession";
	private static final String PREFS = "OAuthSession";
	private static final String REQUEST_TOKEN_SERVICE = "oauth/request_token";
	private static final String ACCESS_TOKEN_SERVICE = "oauth/access_token";
	private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

	private static OAuthSession session;

	private String requestToken;
	private String requestTokenSecret;
	private String accessToken;
	private String accessTokenSecret;
	private String userId;

	/**
	 * Only the login is restored from preferences; a request token lasts only as long as this
	 * object.
	 */
	private OAuthSession() {
		SharedPreferences prefs = LibraryApplication.context.getSharedPreferences(PREFS, 0);
		userId = prefs.getString("UserId", null);
		accessToken = prefs.getString("AccessToken", null);
		accessTokenSecret = prefs.getString("AccessTokenSecret", null);
	}

	/**
	 * Created on first use, under the class lock; LibraryApplication.context must be set by then.
	 */
	public static synchronized OAuthSession getInstance() {
		if (session == null) {
			session = new OAuthSession();
		}
		return session;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean haveValidLogin() {
		return accessToken != null && accessTokenSecret != null;
	}

	String getConsumerKey() {
		return PBNApplication.getPrxGuid();
	}

	String getConsumerSecret() {
		return LibraryApplication.context.getString(R.string.ocn_consumer_secret);
	}

	/**
	 * The token requests are signed with: the access token once logged in, else the request
	 * token, if any.
	 */
	String getToken() {
		return accessToken != null ? accessToken : requestToken;
	}

	String getTokenSecret() {
		// The secret always goes with the token that getToken picks.
		return accessToken != null ? accessTokenSecret : requestTokenSecret;
	}

	/**
	 * Asks the server for a request token, with which the user name and password login is signed.
	 */
	public String getRequestToken() {
		// Cleared first, so a failed request leaves no request token and returns null.
		requestToken = null;
		requestTokenSecret = null;
		OAuthService service = new OAuthService(getOcnHost() + REQUEST_TOKEN_SERVICE);
		// post gives null on failure, which decodeForm turns into an empty map.
		Map<String, String> values = OAuthService.decodeForm(post(service, new HashMap<String, String>()));
		if (service.isSuccess()) {
			requestToken = values.get("oauth_token");
			requestTokenSecret = values.get("oauth_token_secret");
		}
		return requestToken;
	}

	/**
	 * Signed with the request token from getRequestToken, if one was fetched.
	 */
	public LoginResponse logIn(String userName, String password) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("x_auth_mode", "client_auth");
		parameters.put("x_auth_username", userName);
		parameters.put("x_auth_password", password);
		return requestAccessToken(parameters);
	}

	public LoginResponse logIn(String facebookToken) {
		// A Facebook login is signed without any request token.
		requestToken = null;
		requestTokenSecret = null;
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("x_auth_mode", "facebook");
		parameters.put("x_auth_token", facebookToken);
		return requestAccessToken(parameters);
	}

	public synchronized void logout() {
		requestToken = null;
		requestTokenSecret = null;
		setLogin(null, null, null);
	}

	private LoginResponse requestAccessToken(Map<String, String> parameters) {
		// The old login is cleared first, so the request is signed with the request token or none,
		// and a failed login leaves the user logged out.
		setLogin(null, null, null);
		LoginResponse response = new LoginResponse();
		OAuthService service = new OAuthService(getOcnHost() + ACCESS_TOKEN_SERVICE);
		String body = post(service, parameters);
		// The request token is dropped after the exchange, whether or not it succeeded.
		requestToken = null;
		requestTokenSecret = null;
		try {
			// If getting the status throws, the response keeps status 0 and no message.
			response.status = service.getResponseStatus();
		} catch (RuntimeException e) {
			Log.e(TAG, "no response to the login", e);
			return response;
		}
		if (service.isSuccess()) {
			Map<String, String> values = OAuthService.decodeForm(body);
			// Missing fields give null; a success without oauth_token_secret leaves haveValidLogin
			// false.
			setLogin(values.get("user_id"), values.get("oauth_token"), values.get("oauth_token_secret"));
			response.userId = userId;
		} else if (body != null && body.trim().startsWith("{")) {
			try {
				JSONObject error = new JSONObject(body);
				response.errorMessage = error.optString("ErrorMessage", null);
			} catch (JSONException e) {
				Log.e(TAG, "login error is not JSON: " + body);
			}
		}
		return response;
	}

	/**
	 * Sends the parameters as a signed form; returns the response body, or null when there is
	 * none.
	 */
	private String post(OAuthService service, Map<String, String> parameters) {
		// Set on the service so the parameters are signed as well as sent.
		service.formParameters = parameters;
		try {
			service.sendRequestOnly(OAuthService.encodeForm(parameters), FORM_CONTENT_TYPE);
			return FileService.getStringForInputStream(service.getResponseStream());
		} catch (Exception e) {
			Log.e(TAG, "request failed", e);
			return null;
		}
	}

	/**
	 * Fields and preferences change together; putString with null removes the key, so the
	 * constructor reads null back. commit writes before returning.
	 */
	private synchronized void setLogin(String userId, String accessToken, String accessTokenSecret) {
		this.userId = userId;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		SharedPreferences.Editor editor = LibraryApplication.context.getSharedPreferences(PREFS, 0).edit();
		editor.putString("UserId", userId);
		editor.putString("AccessToken", accessToken);
		editor.putString("AccessTokenSecret", accessTokenSecret);
		editor.commit();
	}

	private String getOcnHost() {
		return LibraryApplication.context.getString(R.string.ocn_host);
	}

	/**
	 * The outcome of a login: the user id on success, else the HTTP status and the server's
	 * message, if it gave one.
	 */
	public static class LoginResponse {
		private String userId;
		private String errorMessage;
		/**
		 * 0 when no status could be read.
		 */
		private int status;

		public String getUserId() {
			return userId;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public int getStatus() {
			return status;
		}
	}
}
