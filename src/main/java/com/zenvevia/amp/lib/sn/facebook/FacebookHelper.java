/*
 * Wraps the Facebook SDK's process-wide active session: getSession opens it from the cached token
 * or builds an unopened one with the configured app id, and the status callback reacts to each
 * state change the SDK reports. On open it requests the user's profile and stores the name and
 * e-mail in static fields shared by every instance; on close it clears them. The listener gets the
 * open/closed state on each change and setupUI once the profile request ends. Posting and photo
 * upload send Graph requests through the active session and answer asynchronously.
 */
package com.zenvevia.amp.lib.sn.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.sn.PbnProfileFragment;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Facebook through the SDK's active session, which all helpers share. The logged-in user's name
 * and e-mail are read once the session opens.
 */
public class FacebookHelper {
	private static final String TAG = "FacebookHelper";
	public static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

	/**
	 * Static, so every helper sees the details read by whichever helper's callback ran last; null
	 * until a profile request succeeds and again after the session closes.
	 */
	private static String loginName;
	private static String email;

	/**
	 * Optional and per instance; every call site checks it for null.
	 */
	private FacebookStateChangeListener stateChangeListener;

	/**
	 * One final object, so getStatusCallback always hands out the same callback.
	 */
	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	public interface FacebookStateChangeListener {
		void onStateChange(boolean loggedIn);
		void setupUI();
	}

	public interface UploadFacebookPhotoDelegate {
		void finishedPhotoUpload();
		void runOnUiThread(Runnable runnable);
	}

	@Inject
	public FacebookHelper() {
	}

	public static String getAppId() {
		// The app-domain setting wins; the facebook_app_id string resource is the fallback.
		return LibraryApplication.getAppDomainSetting(PbnProfileFragment.ADS_FACEBOOK_APP_ID, LibraryApplication.context.getString(R.string.facebook_app_id));
	}

	/**
	 * The active session, opened from the token cache when there is one, else a new closed one.
	 */
	public Session getSession() {
		Session session = Session.getActiveSession();
		// The app id is set on Settings before opening from the cache so the reopened session uses
		// it.
		if (session == null) {
			Settings.setApplicationId(getAppId());
			session = Session.openActiveSessionFromCache(LibraryApplication.context);
			// No cached token: an unopened session is made active so later calls find it.
			if (session == null) {
				session = new Session.Builder(LibraryApplication.context).setApplicationId(getAppId()).build();
				Session.setActiveSession(session);
			}
		}
		return session;
	}

	public void setStateChangeListener(FacebookStateChangeListener listener) {
		this.stateChangeListener = listener;
	}

	public Session.StatusCallback getStatusCallback() {
		return statusCallback;
	}

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		Log.d(TAG, "session state " + state);
		// Any opened state, including a token update, fetches the profile, but only OPENED is
		// logged as a login.
		if (state.isOpened()) {
			if (state == SessionState.OPENED) {
				AnalyticsManager.facebookLogin();
			}
			Request.newMeRequest(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					// A failed request leaves the earlier name and e-mail in place; setupUI runs
					// either way.
					if (user != null) {
						loginName = user.getName();
						email = (String) user.getProperty("email");
					}
					if (stateChangeListener != null) {
						stateChangeListener.setupUI();
					}
				}
			}).executeAsync();
		} else if (state.isClosed()) {
			loginName = null;
			email = null;
		}
		// Runs synchronously on each change, so onStateChange comes before setupUI, which waits
		// for the profile request.
		if (stateChangeListener != null) {
			stateChangeListener.onStateChange(state.isOpened());
		}
	}

	/**
	 * Reads the SDK's active session directly, so it is false until some session is active and
	 * opened.
	 */
	public boolean fbSessionActive() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	public boolean isLoggedIn() {
		return fbSessionActive();
	}

	public boolean hasOpenSession() {
		return fbSessionActive();
	}

	public String getLoginName() {
		return loginName;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Posts the message to the user's feed; the listener gets the raw response, or null on error.
	 */
	public void postWithoutPrompt(Activity activity, String message, final FacebookPostListener listener) {
		Bundle params = new Bundle();
		params.putString("message", message);
		Request request = new Request(Session.getActiveSession(), "me/feed", params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				// Success hands back the raw response body; any Graph error arrives as null with
				// no error details.
				listener.finishedFacebookRequest(response.getError() == null ? response.getRawResponse() : null);
			}
		});
		new RequestAsyncTask(request).execute();
	}

	/**
	 * Uploads the photo at path as a JPEG of the given quality (0-100) with the caption.
	 */
	public void uploadPhoto(Activity activity, String path, String caption, final UploadFacebookPhotoDelegate delegate, int compress) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// A missing or unreadable file still calls finishedPhotoUpload, at once, so the delegate
		// hears back in this case too.
		if (bitmap == null) {
			Log.d(TAG, "no photo at " + path);
			delegate.finishedPhotoUpload();
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole JPEG is built in memory; a quality outside 0-100 makes compress throw.
		bitmap.compress(Bitmap.CompressFormat.JPEG, compress, out);
		Bundle params = new Bundle();
		params.putByteArray("picture", out.toByteArray());
		params.putString("caption", caption);
		Request request = new Request(Session.getActiveSession(), "me/photos", params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				Log.d(TAG, "photo upload error: " + response.getError());
				// Called for success and failure alike; only the log shows which it was.
				delegate.finishedPhotoUpload();
			}
		});
		new RequestAsyncTask(request).execute();
	}

	/**
	 * True when each element of subset is found in superset, so an empty subset gives true;
	 * duplicates are checked again without changing the result.
	 */
	public boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}
}
