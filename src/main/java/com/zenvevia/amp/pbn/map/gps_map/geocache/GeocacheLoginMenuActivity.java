/*
 * Login menu for the geocache feature, offering a Facebook login, an account login screen and a
 * registration screen. onCreate wires the buttons and closes any Facebook session that
 * facebookHelper reports active, or else restores or builds one. Every session change is routed
 * through callback into onSessionStateChange. The first opened session with an access token starts
 * LoginTask, which signs in to the user service in the background, registers the device for push
 * messages and starts location updates. Back on the UI thread it stores completed objectives and
 * challenge statuses in the local user database, then either finishes or opens
 * GeocacheMenuActivity.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.PBNApplication;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GeocacheObjectTO;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocacheLoginMenuActivity extends OcnActivity {
	/**
	 * Path suffix that registerDevice appends after "Devices/" and the device guid.
	 */
	private static final String C2DM_REGISTER_STRING = "/Android/C2DM/Register";
    public static final String GEOLOCATION_PREFS = "GeoLocationPrefs";
	public static final String GEOLOCATION_VISIBLE_PREF = "GeoLocationsVisible";
	public static final String GEOLOCATION_USERNAME = "GeoLocationUserName";
	private final String TAG="GeocacheLoginMenuActivity";
	/**
	 * Request code for GeocacheLoginActivity; onActivityResult passes the result on only when it
	 * carries this code together with RESULT_OK.
	 */
	public static final int OCN_LOGIN_REQUEST = 56446;
	/**
	 * Set in onSessionStateChange; LoginTask.doInBackground checks this field before it uses the
	 * token passed to execute.
	 */
	private String accessToken;
    private String fbUserName;
    /**
     * A second LoginButton built by SetUpFacebookTask, separate from the one in the layout.
     */
    private   LoginButton mFacebookLoginButton;

    public static final String ADS_FACEBOOK_APP_ID = "facebookAppId";

    /**
     * Shown by LoginTask, while loadingDialog belongs to SetUpFacebookTask; onDestroy dismisses
     * either one if it is still showing.
     */
    ProgressDialog dialog;
    ProgressDialog loadingDialog;
	/**
	 * Taken from the "ChallengeStarted" extra and forwarded to GeocacheLoginActivity; after a
	 * successful Facebook login it chooses between finishing and opening the geocache menu.
	 */
	private boolean returnToChallenge;
	
	/**
	 * Becomes true on the first opened state and is not reset here, so a later opened state, such
	 * as the one onResume replays, never starts a second LoginTask.
	 */
	boolean databaseSynced=false;
	@Inject
	PbnFacebookHelper facebookHelper;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		this.showSponsorBar = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.geocache_login_menu);
		((PbnActivityComponent) this.getComponent()).inject(this);
		setupFacebookLoginButton();
		setupRegisterButton();
		setupLoginButton();
		setupWhyRegisterButton();
		returnToChallenge = getIntent().getBooleanExtra("ChallengeStarted", false);

    	   session = Session.getActiveSession();

    	    // A session that facebookHelper reports active is closed and its token cleared, so the
    	    // menu starts logged out; that closed session stays the active one.
    	    if (session != null && facebookHelper.fbSessionActive()) {
    	   	session.closeAndClearTokenInformation();
    	    }

    	    // Only without an active session: restore one from the saved state with a
    	    // SharedPreferences token cache, otherwise build a new one with getAppId, and make it
    	    // active. If it loaded a cached token it is opened for reading at once, so callback
    	    // fires without a button press.
    	    if (session == null) {

    	        if (savedInstanceState != null) {
    	            SharedPreferencesTokenCachingStrategy tokenCachingStrategy = new SharedPreferencesTokenCachingStrategy(this);
    	            session = Session.restoreSession(this, tokenCachingStrategy, callback, savedInstanceState);
    	        }
    	        if (session == null) {
    	            session = new Session.Builder(this).setApplicationId(getAppId()).build();
    	        }
    	        Session.setActiveSession(session);

    	        if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
    	            session.openForRead(new Session.OpenRequest(this).setCallback(callback).setPermissions(Arrays.asList("email", "user_birthday")));
    	        }
    	    }

		 // onPause, onResume, onDestroy and onSaveInstanceState all dereference uiHelper, so it
		 // has to exist before onCreate returns.
		 uiHelper = new UiLifecycleHelper(this, callback);
	        uiHelper.onCreate(savedInstanceState);
	}
	public UiLifecycleHelper uiHelper;

	public Session session;

	/**
	 * Uses the domain setting stored under ADS_FACEBOOK_APP_ID, and falls back to the fb_app_id
	 * string resource only when that setting is null.
	 */
	public String getAppId()
    {
		String facebookAppId = LibraryApplication.getAppDomainSetting(ADS_FACEBOOK_APP_ID);
		if(facebookAppId==null){
			Log.i(TAG, "Facebook app Id setting not found in CMS");
			facebookAppId=getString(R.string.fb_app_id);
		}
		Log.d(TAG, "getAppId FB: " + facebookAppId);
		return facebookAppId;
    }


	protected Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	        onSessionStateChange(session, state, exception);
	    }
	};

	@Override
	public void onPause() {
	    super.onPause();
	    uiHelper.onPause();
	}

	@Override
	public void onResume() {
		
	    super.onResume();
	    // Replays the current opened or closed state so the Facebook button label matches the
	    // session; databaseSynced keeps this from logging in again.
	    session = Session.getActiveSession();
	    if (session != null &&
	           (session.isOpened() || session.isClosed()) ) {
	        onSessionStateChange(session, session.getState(), null);
	    }
	    uiHelper.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Dismissing a dialog that is still showing avoids leaking its window once the activity is
		// gone.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		uiHelper.onDestroy();
		stopLocationUpdates();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}
	@Override
	public void onBackPressed()
	{
		// Leaving with back logs the OAuthSession singleton out and unbinds the location service.
		super.onBackPressed();
		OAuthSession oAuthSession = OAuthSession.getInstance();
		oAuthSession.logout();
		stopLocationUpdates();
	}
	
	private void stopLocationUpdates() {
		serviceManager.unbindLocationUpdateService(this);
	}
	
	private void startLocationUpdates() {
		serviceManager.bindLocationUpdateService(this);
	}
	
	private void setupWhyRegisterButton() {
		TextView infoButton;
		infoButton = ((TextView) findViewById(R.id.prx_why_register_text));
		infoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GeocacheLoginMenuActivity.this, GeocacheInfoPageActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Opens GeocacheLoginActivity for a result, so its successful login can be relayed through
	 * onActivityResult.
	 */
	private void setupLoginButton() {
		View loginButton = findViewById(R.id.prx_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GeocacheLoginMenuActivity.this, GeocacheLoginActivity.class);
				String name = "Login";
				intent.putExtra("Name", name);
				intent.putExtra("ChallengeStarted", returnToChallenge);
				startActivityForResult(intent, OCN_LOGIN_REQUEST);
			}
		});
	}

	/**
	 * Registration is started without a result, so finishing it does not close this menu.
	 */
	private void setupRegisterButton() {
		View registerButton = findViewById(R.id.prx_register);
		registerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GeocacheLoginMenuActivity.this, UserRegistrationActivity.class);
				String name = "Create Account";
				intent.putExtra("Name", name);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		 // The Facebook session gets every result first so it can finish its own login flow; this
		 // relies on the active session that onCreate set or kept.
		 Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

	    if (requestCode == OCN_LOGIN_REQUEST && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
	
	/**
	 * The layout's button gets the app id and read permissions; the actual login is then driven by
	 * callback and uiHelper.
	 */
	private void setupFacebookLoginButton() {
		Log.d(TAG, "Setting up facebook");
		LoginButton authButton = (LoginButton) findViewById(R.id.facebook_login_button);
		
		authButton.setApplicationId(getAppId());
		authButton.setReadPermissions(Arrays.asList("basic_info", "email", "user_birthday"));

		  SetUpFacebookTask task =  new SetUpFacebookTask();
		   task.execute();
	}


	
	/**
	 * Shows loadingDialog while it builds mFacebookLoginButton with a custom background and again
	 * closes the session if facebookHelper reports it active; onPostExecute dismisses the dialog.
	 */
	private class SetUpFacebookTask extends AsyncTask<Void, Void, Boolean> {

		protected void onPreExecute() {
			super.onPreExecute();
		
			loadingDialog = ProgressDialog.show(GeocacheLoginMenuActivity.this, "Facebook Login", "Loading Menu...", true);
		}

		@Override
		protected Boolean doInBackground(Void... object) {
			Boolean isSetUp = false;
	
			mFacebookLoginButton = new LoginButton(GeocacheLoginMenuActivity.this);
			if(mFacebookLoginButton==null){
				isSetUp=false;
			}else{
				mFacebookLoginButton.setBackgroundResource(R.drawable.com_facebook_loginbutton_prx);
				isSetUp = true;
				
				 if(session!=null){
		    	   	   if(facebookHelper.fbSessionActive()){
		    	   		session.closeAndClearTokenInformation();
		    		   }
		    	    }
			}
			return isSetUp;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
	
			loadingDialog.dismiss();
		}
	};
	
	
	protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
		Log.d(TAG, "onSessionStateChange");
	    // The username is fetched asynchronously here for logging; LoginTask fetches it again on
	    // its own thread before saving it.
	    if (state.isOpened() && !databaseSynced) {
	    	 Request.executeMeRequestAsync(Session.getActiveSession(), new Request.GraphUserCallback() {
					
					@Override
					public void onCompleted(GraphUser fbUser, Response response) {
	       				if (fbUser != null) {
	       				   fbUserName = fbUser.getUsername();
	       				   Log.d(TAG, "username fb: "+fbUserName);
	       				}
					}
				});
       		// Set before the Graph request completes, so any state change that arrives in the
       		// meantime cannot start another login.
       		databaseSynced =true;

            Log.d(TAG, "finished logging into FB");

    	   // The relabel and LoginTask happen only when the session has a token; without one,
    	   // databaseSynced stays true and no login runs.
    	   accessToken = session.getAccessToken();
    	   if(accessToken!=null){ 
    	   TextView fbButtonText = (TextView) findViewById(R.id.fb_btn_text);
   		   fbButtonText.setText(getString(R.string.prx_logged_in));
       
   		 LoginTask task =  new LoginTask();
  		 task.execute(accessToken);
    	   }

	    } else if (state.isClosed()) {
		    // A closed session restores the login label, whether the user logged out or onCreate
		    // closed it.
		    Log.d(TAG, "finishing logging out of FB");
		    TextView fbButtonText = (TextView) findViewById(R.id.fb_btn_text);
			fbButtonText.setText(getString(R.string.prx_fb_login_btn_label));
	    }
	}

	/**
	 * Runs the server login off the UI thread; onPostExecute then downloads and stores the user's
	 * geocache progress on the UI thread.
	 */
	private class LoginTask extends AsyncTask<String, Void, Boolean> {
		
		GeoLocationUserService userService;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			dialog = ProgressDialog.show(GeocacheLoginMenuActivity.this, "", GeocacheLoginMenuActivity.this.getString(R.string.syncing_prx), true);
		}

		
		/**
		 * Called from loginUser on the background thread; push registration and location updates
		 * happen only after a successful login.
		 */
		private void handleLogin(boolean loginSuccess)
		{
			//register device for push notifications
			if(loginSuccess){
				registerDevice();
				startLocationUpdates();
			}

		}
		
		/**
		 * After the token login, a blocking me-request, which is allowed on this background
		 * thread, supplies the username; it is saved even when login failed, as null if the
		 * request returned no user.
		 */
		private boolean loginUser(String accessToken)
		{
			userService = GeoLocationUserService.getInstance();
			boolean loginSuccess = userService.loginUser(accessToken);
			GraphUser fbUser = Request.newMeRequest(Session.getActiveSession(), null).executeAndWait().getGraphObjectAs(GraphUser.class);
			userService.saveUserName(fbUser != null ? fbUser.getUsername() : null);
			handleLogin(loginSuccess);
			return loginSuccess;

		}
		
		/**
		 * The URL is ocn_host + "Devices/" + guid + C2DM_REGISTER_STRING, so host H and guid G
		 * give H + "Devices/" + G + "/Android/C2DM/Register". Any failure is printed and
		 * swallowed, so it never changes the login result.
		 */
		private void registerDevice() {
			String baseUrl = getString(R.string.ocn_host);
			String appenders = "Devices/" + PBNApplication.getPrxGuid() + C2DM_REGISTER_STRING;
			String url = baseUrl + appenders;

			JSONObject obj = new JSONObject();

			TelephonyManager tele = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);

			try {
				obj.put("RegistrationId", Messaging.getRegistrationId());
				obj.put("IMEI", Messaging.getGcmDeviceId());
				HttpAmpService httpService = new HttpAmpService(url);
				httpService
						.sendRequestOnly(obj.toString(), "application/json");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		@Override
		protected Boolean doInBackground(String... pairs) {
			// pairs[0] holds the same token the field held when onSessionStateChange started this
			// task.
			if(accessToken!=null){
				return loginUser(pairs[0]);
			}else{
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean loginSuccess) {
			super.onPostExecute(loginSuccess);
		
			dialog.dismiss();
			if(loginSuccess==true)
			{
				//User was successfully logged in
				// so set result to OK
				setResult(RESULT_OK);
				// The result is already RESULT_OK, so an early return below after a failed
				// download still reports success to the caller.
				GeoLocationUserService userService = GeoLocationUserService.getInstance();
				List<GeocacheObjectTO> locationList = null;
				try {
					locationList = userService.getCompletedObjectives();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A failed fetch (IOException) leaves the list null; this shows the toast and
				// stops before any table is written or geolocations are made visible.
				if(locationList==null)
				{
					String toastMessage = getString(R.string.login_problem_message2);
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(GeocacheLoginMenuActivity.this, toastMessage, duration);
					toast.show();
					
					return;
				}

				List<GeocacheObjectTO> chalStatusList = null;
				try {
					chalStatusList = userService.getChallengeStatus();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(chalStatusList==null)
				{
					Toast.makeText(GeocacheLoginMenuActivity.this, getString(R.string.login_problem_message2), Toast.LENGTH_LONG).show();
					return;
				}
				
				Log.d(TAG, "objectives size after login: " + locationList.size());
				Log.d(TAG, "statuses size after login: " + chalStatusList.size());
				// Both tables are written only after both downloads have succeeded, so neither is
				// filled from a partial sync.
				updateDatabase(locationList, "ObjectiveMet");
				updateDatabase(chalStatusList, "ChallengeStatus");
				
				//setup prefs to say to display geolocations on gps map
				GeoLocationManager.setGeoLocationsVisible(true);
				// With CLEAR_TOP, an existing GeocacheMenuActivity in the task is brought forward
				// and the activities above it are closed.
				if(returnToChallenge)
				{
					//return to Challenge detail

					finish();
				}else{

				Intent intent = new Intent(GeocacheLoginMenuActivity.this, GeocacheMenuActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				}
			}
			else
			{
				//Display a toast saying that there was a problem during login
				String toastMessage = (userService.getErrorMessage()!=null)?userService.getErrorMessage():getString(R.string.login_problem_message2);
				// The toast prefers the user service's own error message and falls back to
				// login_problem_message2.
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(GeocacheLoginMenuActivity.this, toastMessage, duration);
				toast.show();
			}
			
		}

		/**
		 * Upserts each record: canonicalize it, update the rows whose ObjectiveId (for
		 * "ObjectiveMet", matched ignoring case) or ChallengeId matches its id, and insert it when
		 * zero rows changed. A record whose id has no row yet therefore gets a new row. The lock
		 * is held for the whole loop and released in finally, even if a write throws.
		 */
		private void updateDatabase(List<GeocacheObjectTO> records, String table) {
			Log.d(TAG, "updating database after login for table: " + table);
			DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
			String statement;
			
			try {
				database.lock();
				for (GeocacheObjectTO record : records) {
					
					record.canonicalize();
					final ContentValues values = record.asContentValues();

					Log.d(TAG,"values has " + values.toString());
					long rows;
					if (table.equalsIgnoreCase("ObjectiveMet"))
					{
						statement = "ObjectiveId = ?";
						rows = database.update(table, values, statement, record.getId());	
					}
					else
					{
						statement = "ChallengeId = ?";
						rows = database.update(table, values, statement, record.getId());
					}
					
					Log.d(TAG, "updated objectives after login in updateDatabase: " + rows);
					if (rows == 0) {
						long rowId = database.insert(table, values);
						Log.d(TAG, "inserted row with id after login " + rowId);
					} else {
						Log.d(TAG, "successfully updated after login" + rows + " rows.");
					}
				}
			} finally {
				database.unlock();
			}
		}
	}
}
