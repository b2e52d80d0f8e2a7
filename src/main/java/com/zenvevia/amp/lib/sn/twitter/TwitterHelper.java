/*
 * Keeps one Twitter client per application context and restores a saved access token from private
 * preferences at construction, so a returning user starts signed in. Sign-in is two asynchronous
 * steps that must run in order on the same helper: login fetches a request token and opens
 * TwitterLoginActivity for result, then handleLoginCallback trades that token and the callback's
 * verifier for an access token, which it saves. Tweets go out on a background task that reports to
 * its delegate; logout wipes the saved token and the client's credentials.
 */
package com.zenvevia.amp.lib.sn.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The app's Twitter account: sign-in through the service's web page (the page's redirect to
 * amp://twitter comes back as the "Url" extra of request 8933), the saved token, and tweets.
 */
public class TwitterHelper {
	private static final String TAG = "TwitterHelper";
	public static final int LOGIN_REQUEST = 8933;
	public static final String CALLBACK_URL = "amp://twitter";
	private static final String TWITTER_PREFS = "TwitterPrefs";
	private static final String TOKEN_PREF = "Token";
	private static final String SECRET_PREF = "TokenSecret";
	private static final String NAME_PREF = "ScreenName";

	/**
	 * Replaced when a different application context is passed, and a new helper reloads its state
	 * from preferences.
	 */
	private static TwitterHelper sharedHelper;

	/**
	 * True after a restored token or a successful callback, false after logout or a failed
	 * callback.
	 */
	public boolean loggedIn;
	private String username;
	private Context context;
	private Twitter twitter;
	/**
	 * Written by login's background step and read by handleLoginCallback; only the latest
	 * attempt's token is kept.
	 */
	private RequestToken requestToken;
	private TweetTask tweetTask;

	public interface TweetDelegate {
		void handleTweetResult(boolean success);
	}

	private TwitterHelper(Context context) {
		// Only the application context is kept, so no activity is held.
		this.context = context.getApplicationContext();
		twitter = new TwitterFactory().getInstance();
		SharedPreferences prefs = this.context.getSharedPreferences(TWITTER_PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(TOKEN_PREF, null);
		// Secret and name are read only when a token exists; the three keys are saved together and
		// cleared together.
		if (token != null) {
			username = prefs.getString(NAME_PREF, null);
			twitter.setOAuthAccessToken(new AccessToken(token, prefs.getString(SECRET_PREF, null), username));
			loggedIn = true;
		}
	}

	/**
	 * The helper of the running application.
	 */
	public static synchronized TwitterHelper sharedHelper(Context context) {
		// Compares by identity, so calls with the same application object share one helper;
		// synchronized so two threads cannot both create one.
		if (sharedHelper == null || sharedHelper.context != context.getApplicationContext()) {
			sharedHelper = new TwitterHelper(context);
		}
		return sharedHelper;
	}

	public String getUsername() {
		return username;
	}

	public void logout() {
		// apply writes the cleared preferences in the background, while the in-memory state
		// changes at once.
		context.getSharedPreferences(TWITTER_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
		twitter.setOAuthAccessToken(null);
		username = null;
		loggedIn = false;
	}

	/**
	 * Gets a request token, then opens the sign-in page for the fragment's result.
	 */
	public void login(final Fragment fragment, final String packageName) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL + "/" + packageName);
					return requestToken.getAuthorizationURL();
				} catch (TwitterException e) {
					Log.d(TAG, "request token failed: " + e.getMessage());
					return null;
				}
			}

			@Override
			protected void onPostExecute(String url) {
				// Nothing opens when the request token failed or the fragment has lost its
				// activity, and the caller then gets no result at all.
				if (url != null && fragment.getActivity() != null) {
					Intent intent = new Intent(fragment.getActivity(), TwitterLoginActivity.class);
					intent.putExtra("Url", url);
					// The fragment's onActivityResult later receives request code 8933 with the
					// callback URL as "Url".
					fragment.startActivityForResult(intent, LOGIN_REQUEST);
				}
			}
		}.execute();
	}

	/**
	 * Completes the sign-in from the callback URL; the handler's message has arg1 1 when signed in.
	 */
	public void handleLoginCallback(final Uri uri, final Handler handler) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// Uses the request token from the last login and the callback's oauth_verifier
					// parameter; any exception, including a missing request token, counts as
					// failure.
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, uri.getQueryParameter("oauth_verifier"));
					context.getSharedPreferences(TWITTER_PREFS, Context.MODE_PRIVATE).edit()
							.putString(TOKEN_PREF, accessToken.getToken())
							.putString(SECRET_PREF, accessToken.getTokenSecret())
							.putString(NAME_PREF, accessToken.getScreenName())
							.apply();
					// Written on the background thread; loggedIn changes only afterwards, on the
					// main thread.
					username = accessToken.getScreenName();
					return true;
				} catch (Exception e) {
					Log.d(TAG, "sign-in failed: " + e.getMessage());
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean success) {
				// A failed callback sets loggedIn false even when a token had been restored
				// earlier.
				loggedIn = success;
				Message msg = handler.obtainMessage();
				// arg1 is 1 on success and 0 on failure.
				msg.arg1 = success ? 1 : 0;
				handler.sendMessage(msg);
			}
		}.execute();
	}

	public void postTweet(String text, TweetDelegate delegate) {
		// Only the newest task is remembered, so stopTweet cancels just the most recent tweet.
		tweetTask = new TweetTask(delegate);
		tweetTask.execute(text);
	}

	public void stopTweet() {
		if (tweetTask != null) {
			// A cancelled AsyncTask skips onPostExecute, so the delegate hears nothing, though the
			// tweet may already have gone out.
			tweetTask.cancel(true);
		}
	}

	private class TweetTask extends AsyncTask<String, Void, Boolean> {
		private TweetDelegate delegate;

		TweetTask(TweetDelegate delegate) {
			this.delegate = delegate;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Sends only the first argument; any TwitterException becomes false.
				twitter.updateStatus(params[0]);
				return true;
			} catch (TwitterException e) {
				Log.d(TAG, "tweet failed: " + e.getMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Runs on the main thread, only for a task that was not cancelled.
			delegate.handleTweetResult(success);
		}
	}
}
