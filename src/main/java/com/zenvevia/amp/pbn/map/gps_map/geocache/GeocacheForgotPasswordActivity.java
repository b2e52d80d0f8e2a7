package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.pbn.lib.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When a user has forgotten their password, they can request it to be sent to them
 */
public class GeocacheForgotPasswordActivity extends OcnActivity {

	private static final String TAG = "GeocacheForgotPasswordActivity";
	
	private static final String FORGOT_PASSWORD_STRING = "/users/forgotpassword";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showSponsorBar = true;
		// The layout is set before super.onCreate, so the superclass already sees this screen's
		// views.
		setContentView(R.layout.geocache_forgot_password);
		super.onCreate(savedInstanceState);
		
		EditText userEmail = (EditText) findViewById(R.id.useremail);
		String savedEmail = (String) getIntent().getStringExtra("Email");
		if (savedEmail != null) {
			Log.d(TAG, "savedEmail: " + savedEmail);
			userEmail.setText(savedEmail);
		}
		
		setupForgotPasswordButton();
		// Location polling stops while the user is on this screen.
		stopLocationUpdates();
	}
	
	/**
	 * This screen should not be active, so no need to poll for locations
	 */
	private void stopLocationUpdates() {
		Intent locationIntent= new Intent(this, LocationUpdateService.class);
		stopService(locationIntent);
	}
	
	/**
	 * Restart the location update service.
	 */
	private void startLocationUpdates() {
		Intent locationIntent= new Intent(this, LocationUpdateService.class);
		startService(locationIntent);
	}
	
	/**
	 * Validate the email dialog, and submit to AMP to eventually have their password
	 * sent to them
	 */
	private void setupForgotPasswordButton() {
		Button sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText userEmail = (EditText) findViewById(R.id.useremail);
				String email = userEmail.getText().toString().trim();
				// After the trim, an empty or whitespace-only email gets the invalid-email message
				// and no request is sent.
				if ((email != null) && (email.trim().length() != 0)) {
					
					// don't process in the UI thread
					ForgotPasswordTask task = new ForgotPasswordTask();
					task.execute(email);					
				} else {
					String text = getString(R.string.invalid_email);
					Toast.makeText(GeocacheForgotPasswordActivity.this, text, Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}
	
	private class ForgotPasswordTask extends AsyncTask<String, Void, String> {
		
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(GeocacheForgotPasswordActivity.this, "", getString(R.string.requesting_password_message), true);
		}
		
		/**
		 * Send the email they specified to the server. If we receive
		 * any errors, report them to the UI
		 */
		@Override
		protected String doInBackground(String... params) {
			String email = params[0];
			String url = getString(R.string.ocn_host) + FORGOT_PASSWORD_STRING;
			HttpAmpService service = new HttpAmpService(url);
			JSONObject obj = new JSONObject();
			// The default message covers JSON and network exceptions, which are caught and only
			// logged.
			String message = getString(R.string.login_problem_message2);
			try {
				obj.put("Email", email);
				service.sendRequestOnly(obj.toString(), "application/json");
				if (service.isSuccess()) {
					message = String.format(getString(R.string.password_reset_message), email);
				} else {
					// On a non-success status, the server's response body is shown to the user as
					// it is.
					message = FileService.getStringForInputStream(service.getResponseStream());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return message;
		}
		
		@Override
		protected void onPostExecute(String message) {
			super.onPostExecute(message);
			// The progress dialog is dismissed on the UI thread before the result toast is shown.
			dialog.dismiss();
			Toast.makeText(GeocacheForgotPasswordActivity.this, message, Toast.LENGTH_LONG).show();
		}
	}
	
}
