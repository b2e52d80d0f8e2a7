/*
 * Signs a user in and prepares local data for the geocache screens. After the fields pass
 * validation, LoginTask logs in on a background thread. On success it also registers the device
 * for push messages and binds the location update service. Back on the UI thread, it fetches
 * completed objectives and challenge status, writes both into the user database, and makes
 * geolocations visible. It then either finishes back to the caller or opens the menu. Pressing
 * back logs the session out, and both back and destruction unbind the location service.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.PBNApplication;
import com.zenvevia.amp.pbn.http.OAuthService;
import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GeocacheObjectTO;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocacheLoginActivity extends OcnActivity {
	
	/**
	 * True when the caller passed "ChallengeStarted". A successful login then finishes back to the
	 * caller instead of opening the menu.
	 */
	private boolean returnToChallenge;
	private static final String TAG = "GeocacheLoginActivity";
	/**
	 * Path appended after the device guid when building the push registration URL.
	 */
	private static final String C2DM_REGISTER_STRING = "/Android/C2DM/Register";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	showSponsorBar = true;
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.geocache_login);

		setupRegisterButton();
		setupLoginButton();
		setupForgotPasswordButton();
		// Read once at creation, defaulting to false when the extra is absent.
		returnToChallenge = getIntent().getBooleanExtra("ChallengeStarted", false);
    }
	
	/**
	 * Logs out before unbinding; onDestroy unbinds again, so unbinding can run twice for one exit.
	 */
	public void onBackPressed() {
        super.onBackPressed();
        OAuthSession session = OAuthSession.getInstance();
		session.logout();
		stopLocationUpdates();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocationUpdates();
	}		

	private void stopLocationUpdates(){
		serviceManager.unbindLocationUpdateService(this);
	}
	
	private void startLocationUpdates(){
		serviceManager.bindLocationUpdateService(this);
	}

	private void setupForgotPasswordButton(){
		Button forgotButton = (Button) findViewById(R.id.forgot_button);
		forgotButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	// The username field is read at click time, and its trimmed text is passed as
	        	// "Email" to prefill the reset screen.
	        	EditText usernameET = (EditText) findViewById(R.id.username);
	        	
	        	Intent intent = new Intent(GeocacheLoginActivity.this, GeocacheForgotPasswordActivity.class);
				intent.putExtra("Name", "Forgot Password");
				intent.putExtra("Email", usernameET.getText().toString().trim());
				startActivity(intent);
			}
        });
	}
	
	private void setupRegisterButton(){
		TextView registerButton = (TextView) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent intent = new Intent(GeocacheLoginActivity.this, UserRegistrationActivity.class);
				intent.putExtra("Name", "Create Account");
				startActivity(intent);
			}
		});
	}
	
	private void setupLoginButton(){
		// Declared final so the click listener can read the current field text on each press.
		final EditText usernameET = (EditText) findViewById(R.id.username);
		final EditText passwordET = (EditText) findViewById(R.id.password);
		
		Button loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				String username = usernameET.getText().toString();
				String password = passwordET.getText().toString();
				
				// The task is started only when both fields are non-blank.
				boolean validLogin =validateLoginFields(username, password);
				
				if(validLogin){ 
					LoginTask task = new LoginTask();
					task.execute(username, password);
					
					InputMethodManager inputManager = (InputMethodManager)
		            getSystemService(Context.INPUT_METHOD_SERVICE); 

					// The soft keyboard is hidden after the task starts, so the progress dialog is
					// not covered.
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		            InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
	}
	
	/**
	 * Checks the username first and stops at the first failure, so at most one toast shows. For
	 * example, a username of "  " trims to empty and gives no_username_toast without the password
	 * being checked.
	 */
	private boolean validateLoginFields(String username, String password){
		boolean validFields = true;
		
		if(username == null || username.trim().length() == 0){
			validFields = false;
			
			Toast toast = Toast.makeText(GeocacheLoginActivity.this, R.string.no_username_toast, Toast.LENGTH_LONG);
			toast.show();
		}else if(password == null || password.trim().length() == 0){
			validFields = false;
			
			Toast toast = Toast.makeText(GeocacheLoginActivity.this, R.string.no_password_toast, Toast.LENGTH_LONG);
			toast.show();
		}
		
		return validFields;
	}
	
	 /**
	  * Takes username and password as parameters and yields whether login succeeded. The network
	  * login and device registration run in doInBackground, and the database writes run in
	  * onPostExecute.
	  */
	 private class LoginTask extends AsyncTask<String, Void, Boolean> {
	     
	     private ProgressDialog dialog;
	     /**
	      * Assigned by loginUser on the background thread and read later by onPostExecute's error
	      * branch for the error message and status.
	      */
	     GeoLocationUserService userService;
	     
	     @Override
	     protected void onPreExecute() {
	         super.onPreExecute();
	         
	         // Shows an indeterminate progress dialog that onPostExecute dismisses before handling
	         // the result.
	         dialog = ProgressDialog.show(GeocacheLoginActivity.this, "", 
	         getString(R.string.logging_in_progress_text), true);
	     }
	     
	     /**
	      * Reached from doInBackground through loginUser, so registration and service binding
	      * start before onPostExecute runs.
	      */
	     private void handleLogin(boolean loginSuccessful){
	    	 if(loginSuccessful){
	 			registerDevice();
	 			startLocationUpdates();
	 		}
	     }
	     
	     private boolean loginUser(String userName, String password){
	    	userService = GeoLocationUserService.getInstance();
	 		boolean loginSuccessful = userService.loginUser(userName, password);
	 		// The username is saved whether or not the login succeeded.
	 		userService.saveUserName(userName);
	 		handleLogin(loginSuccessful); 	
	 		return loginSuccessful;
	 	}
	     
	     
		private void registerDevice(){
			// Register this device for push messages; failures are only logged
			String url = getString(R.string.ocn_host) + "Devices/" + PBNApplication.getPrxGuid() + C2DM_REGISTER_STRING;

			JSONObject obj = new JSONObject();

			TelephonyManager systemService = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

			try{
				obj.put("RegistrationId", Messaging.getRegistrationId());
				obj.put("IMEI", Messaging.getGcmDeviceId());

				HttpAmpService service = new OAuthService(url);
				// The JSON body is sent as application/json, and any exception from building or
				// sending it is caught below.
				service.sendRequestOnly(obj.toString(), "application/json");
			}catch(JSONException e){
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	     
	     @Override
	     protected Boolean doInBackground(String... params) {
	    	 
	    	 // Trimming here means " bob " logs in as "bob". Blank values were already rejected
	    	 // before the task was started.
	    	 String username = params[0].trim();
	    	 String password = params[1].trim();
	    	 
	         return loginUser(username, password);
	     }
	     
	     @Override
	     protected void onPostExecute(Boolean result) {
	         super.onPostExecute(result);
	         
	         //dismiss the progress dialog
	         dialog.dismiss();

	         //On success
	         if(result) {
	        	// The OK result is set before the fetches, so it stays set even if a fetch below
	        	// fails and the screen remains open.
	        	setResult(Activity.RESULT_OK);
	        	GeoLocationUserService userService = GeoLocationUserService.getInstance();
	        
	        	List<GeocacheObjectTO> objectivesList = null;
	        	try {
	        		// An IOException leaves the list null, which the check below treats as a
	        		// failed login setup.
	        		objectivesList = userService.getCompletedObjectives();

				} catch (IOException e) {
					e.printStackTrace();
				}
	        	// When objectives fail to load, the challenge status is never requested and
	        	// nothing is written to the database.
	        	if(objectivesList == null) {
					Toast.makeText(GeocacheLoginActivity.this, getString(R.string.login_problem_message2), Toast.LENGTH_LONG).show();
				} else {
					List<GeocacheObjectTO> statusList = null;
					try 
					{
						statusList = userService.getChallengeStatus();
					} catch (IOException e) {
						e.printStackTrace();
					}
		        	Log.d(TAG, "objectives size after login: " + objectivesList.size());
		        	// A null status list means the challenge-status fetch failed; it is handled like a
		        	// failed objectives fetch.
		        	if(statusList == null) {
		        		Toast.makeText(GeocacheLoginActivity.this, getString(R.string.login_problem_message2), Toast.LENGTH_LONG).show();
		        		return;
		        	}
		        	Log.d(TAG, "statuses size after login: " + statusList.size());
		        	// Both tables are written only after both lists have loaded, so a status
		        	// failure leaves the objective data unwritten too.
		        	updateDatabase(objectivesList, "ObjectiveMet");
		        	updateDatabase(statusList, "ChallengeStatus");
					GeoLocationManager.setGeoLocationsVisible(true);
	
	        		//advance to next screen
					if(returnToChallenge) {
						finish();
					} else {
						Intent intent = new Intent(GeocacheLoginActivity.this, GeocacheMenuActivity.class);
						// CLEAR_TOP reuses an existing menu instance in the task and removes the
						// screens above it.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					 }
		        }
		        
	         //On error
	         } else {
	        	String toastMessage = null;        	 
	        	
	        	// Picks a message in this order: the service's own error text, then
	        	// incorrect_login for status 401 or 403, then the generic problem message. For
	        	// example, status 500 with no error text falls through to login_problem_message2.
	        	if(userService.getErrorMessage() != null) {
	        		toastMessage = userService.getErrorMessage();
	        	} else if(userService.getStatus() != 0) {   
		        	int statusCode = userService.getStatus();
		        	
		        	boolean badUsernamePasswordCombo = (statusCode == 403 || statusCode == 401);
		        	
		        	if(badUsernamePasswordCombo) { 
		        		toastMessage = getString(R.string.incorrect_login);
		        	} 
	        	}	        	
	        	if(toastMessage == null) 
	        		toastMessage = getString(R.string.login_problem_message2);
	        	
		        Toast.makeText(GeocacheLoginActivity.this, toastMessage, Toast.LENGTH_LONG).show();
	         }
	     }
	     
	     /**
	      * Upserts each transfer object inside one locked transaction. It tries an update keyed on
	      * ObjectiveId for ObjectiveMet, matched case-insensitively, or on ChallengeId for any
	      * other table. It inserts the row when no row was updated.
	      */
	     private void updateDatabase(List<GeocacheObjectTO> transferObjectList, String tableName)
		 {
	    	 Log.d(TAG, "updating database after login for table: " + tableName);
	    	 
			 DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
			 
			 try 
			 {
				 // Lock is taken before the transaction begins, and the finally block releases
				 // them in reverse order even if a row throws.
				 db.lock();
				 db.beginTransaction();
	
				 for (GeocacheObjectTO transferObject : transferObjectList) 
				 {
					 // Canonicalized before conversion, so the values written reflect the
					 // canonical form.
					 transferObject.canonicalize();
				
					 ContentValues values = transferObject.asContentValues();
				
					 Log.d(TAG, "values has " + values.toString());
					 	
					 long updatedRows;
					 if (tableName.equalsIgnoreCase("ObjectiveMet"))
						 updatedRows = db.update(tableName, values, "ObjectiveId = ?", transferObject.getId());
					 else
						 updatedRows = db.update(tableName, values, "ChallengeId = ?", transferObject.getId());
				
					 Log.d(TAG, "updated objectives after login in updateDatabase: " + updatedRows);
				
					 // if there was no such record in the database, it needs to be inserted
					 if(updatedRows == 0) 
					 {
						 long id = db.insert(tableName, values);
						 Log.d(TAG, "inserted row with id after login " + id);
					 }
					 else
					 {
						 Log.d(TAG, "successfully updated after login" + updatedRows + " rows.");
					 }
				 }
				 // Reached only when every row was updated or inserted without an exception. An
				 // exception skips this call and propagates after the finally block.
				 db.setTransactionSuccessful();
			 }
			 finally 
			 {
				 db.endTransaction();
				 db.unlock();
			 }
			
		}	     
	 }
}
