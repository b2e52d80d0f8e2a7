/*
 * Signs HTTP requests as OAuth 1.0 HMAC-SHA1. getAuthorizationHeader gathers the oauth_ values,
 * the URL's query parameters and the formParameters set before sending, and signs them all. It
 * returns a header that carries only the oauth_ values. Keys and tokens come from the shared
 * OAuthSession. The same encode serves the signature, the header and encodeForm, so the body sent
 * matches what was signed.
 */
package com.zenvevia.amp.pbn.http;

import android.util.Base64;

import com.zenvevia.amp.lib.http.HttpAmpService;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * An HttpAmpService whose requests carry an OAuth 1.0 HMAC-SHA1 signature made with the app's
 * consumer credentials and the token of the OAuthSession.
 */
public class OAuthService extends HttpAmpService {
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Parameters of a form-encoded body; they are part of the signature.
	 */
	Map<String, String> formParameters = new HashMap<String, String>();

	public OAuthService(String url) {
		super(url);
	}

	/**
	 * Whether requests are signed with an access token, i.e. for a logged-in user.
	 */
	public boolean haveAccessToken() {
		return OAuthSession.getInstance().getAccessToken() != null;
	}

	@Override
	protected String getAuthorizationHeader(String method, String url) {
		OAuthSession session = OAuthSession.getInstance();
		Map<String, String> oauth = new HashMap<String, String>();
		oauth.put("oauth_consumer_key", session.getConsumerKey());
		oauth.put("oauth_nonce", Long.toHexString(random.nextLong()));
		oauth.put("oauth_signature_method", "HMAC-SHA1");
		// Seconds since the epoch, as OAuth timestamps are counted.
		oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
		oauth.put("oauth_version", "1.0");
		// With no token yet, as when asking for a request token, oauth_token is left out of both
		// the header and the signature.
		if (session.getToken() != null) {
			oauth.put("oauth_token", session.getToken());
		}

		// The copy is signed and the original becomes the header, so query and form values join
		// only the copy. putAll overwrites equal names: a form value replaces a query value of the
		// same name, which in turn replaces an oauth_ value.
		Map<String, String> signed = new HashMap<String, String>(oauth);
		URI uri = URI.create(url);
		signed.putAll(decodeForm(uri.getRawQuery()));
		signed.putAll(formParameters);
		oauth.put("oauth_signature", signature(method, uri, signed, session.getConsumerSecret(), session.getTokenSecret()));

		StringBuilder header = new StringBuilder("OAuth ");
		for (Map.Entry<String, String> entry : oauth.entrySet()) {
			// "OAuth " is six characters long, so a separator goes before every entry but the
			// first.
			if (header.length() > 6) {
				header.append(", ");
			}
			header.append(entry.getKey()).append("=\"").append(encode(entry.getValue())).append("\"");
		}
		return header.toString();
	}

	/**
	 * The signature of RFC 5849: HMAC-SHA1 of method, base URI and sorted parameters, keyed with
	 * the consumer secret and the token secret.
	 */
	public static String signature(String method, URI uri, Map<String, String> parameters, String consumerSecret, String tokenSecret) {
		List<String> pairs = new ArrayList<String>();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			pairs.add(encode(entry.getKey()) + "=" + encode(entry.getValue()));
		}
		// Pairs are sorted as whole encoded strings; for example, {b=2, a=1} gives "a=1&b=2".
		Collections.sort(pairs);
		StringBuilder normalized = new StringBuilder();
		for (String pair : pairs) {
			if (normalized.length() > 0) {
				normalized.append("&");
			}
			normalized.append(pair);
		}
		int port = uri.getPort();
		String baseUri = uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase()
				+ (port == -1 || port == 80 ? "" : ":" + port) + uri.getRawPath();
		String base = method.toUpperCase() + "&" + encode(baseUri) + "&" + encode(normalized.toString());
		// Without a token secret, the key is the encoded consumer secret followed by a bare "&".
		String key = encode(consumerSecret) + "&" + encode(tokenSecret == null ? "" : tokenSecret);
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String value) {
		try {
			// URLEncoder form-encodes, and these replacements turn that into percent-encoding: "a
			// b*~" becomes "a%20b%2A~". A null value throws NullPointerException.
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * This uses the signature's own encode, so the body matches the signed parameters; an empty
	 * map gives an empty string.
	 */
	public static String encodeForm(Map<String, String> parameters) {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			if (form.length() > 0) {
				form.append("&");
			}
			form.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
		}
		return form.toString();
	}

	public static Map<String, String> decodeForm(String form) {
		Map<String, String> parameters = new HashMap<String, String>();
		if (form == null || form.length() == 0) {
			return parameters;
		}
		try {
			for (String pair : form.split("&")) {
				int equals = pair.indexOf('=');
				// A pair without "=" gets an empty value, and a repeated name keeps its last
				// value: "a=1&b&a=3" gives {a=3, b=}. URLDecoder also turns "+" into a space.
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				parameters.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return parameters;
	}
}
