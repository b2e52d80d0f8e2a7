/*
 * Collects a screen name, an email typed twice and a password from the registration layout, checks
 * them, and sends them in a background task to the registration path under the ocn_host string. A
 * click on the register button first copies the four text fields into the activity's fields with
 * loadContent, then runs the screen name, email and password checks in that order.
 * RegisterUserTask posts the request off the UI thread and turns the HTTP status into a toast back
 * on the UI thread. After a successful registration it returns to GeocacheMenuActivity.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.pbn.PBNApplication;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.OcnRegisterTO;

import java.util.Calendar;
import java.util.Date;

public class UserRegistrationActivity extends OcnActivity {

    /**
     * Used by verifyPassword: a 7-character password fails and an 8-character one can pass.
     */
    private static final int PASSWORD_MIN_LENGTH = 8;
    String screenName, email, password, email2;
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before calling super.onCreate, so the value is already in place while the parent
        // class sets itself up.
        showSponsorBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocn_registration);
        // Must follow setContentView, because findViewById can only find the button once the
        // layout has been inflated.
        setupRegisterButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        setVisible(true);
    }

    /**
     * Fills the activity fields that the verify methods and the click handler read, so it has to
     * run before them. The screen name and both emails are trimmed, but the password is kept as
     * typed, so its spaces count toward its length.
     */
    private void loadContent() {
        EditText password1ET = (EditText) this.findViewById(R.id.password);
        EditText screenNameET = (EditText) this.findViewById(R.id.nickname);
        EditText emailET = (EditText) this.findViewById(R.id.email);
        EditText emailET2 = (EditText) this.findViewById(R.id.confirm_email);

        this.password = password1ET.getText().toString();
        this.screenName = screenNameET.getText().toString().trim();
        this.email = emailET.getText().toString().trim();
        this.email2 = emailET2.getText().toString().trim();
    }

    private void setupRegisterButton() {
        Button registerButton = (Button) this.findViewById(R.id.register_btn);

        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadContent();
                // The && short-circuits, so only the first failing check shows an alert, and the
                // task starts only when all three pass.
                if (verifyScreenName() && verifyEmail() && verifyPassword()) {
                    RegisterUserTask task = new RegisterUserTask(screenName, email, password, calendar.getTime());
                    task.execute();
                }
            }
        });
    }

    private boolean verifyEmail() {
        boolean success = false;
        if (email == null) {
            AlertService.presentAlert(this, null, getString(R.string.email_invalid));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AlertService.presentAlert(this, null, getString(R.string.email_invalid));
        } else if (email2 == null) {
            AlertService.presentAlert(this, null, getString(R.string.ocn_comfirm_email_empty));
        } else if (!email2.equalsIgnoreCase(email)) {
            AlertService.presentAlert(this, null, getString(R.string.ocn_emails_not_match));
        } else {
            success = true;
        }

        return success;
    }

    /**
     * After trimming, the name must be 4 to 15 characters long, both ends included: "abc" fails
     * and a 16-character name fails. Both cases show the same message.
     */
    private boolean verifyScreenName() {
        boolean success = false;
        if (screenName == null || screenName.length() < 4 || screenName.length() > 15) {
            AlertService.presentAlert(this, null, getString(R.string.username_too_short));
        } else {
            success = true;
        }

        return success;
    }

    /**
     * The password needs at least 8 characters and at least one A-Z letter. "password" fails the
     * second test and "Password" passes; both failures show the same message.
     */
    private boolean verifyPassword() {
        boolean success = false;
        if (password == null || password.length() < PASSWORD_MIN_LENGTH) {
            AlertService.presentAlert(this, null, getString(R.string.password_too_short));
        } else if (!password.matches(".*[A-Z].*")) {
            AlertService.presentAlert(this, null, getString(R.string.password_too_short));
        } else {
            success = true;
        }

        return success;
    }

    /**
     * Result handed from doInBackground to onPostExecute. If the request throws, it keeps its
     * defaults: status 0, success false, error null.
     */
    class RegistrationResponse {
        int status;
        boolean success;
        String error;
    }

    /**
     * The execute parameters are not used; the values to send come in through the constructor.
     */
    private class RegisterUserTask extends AsyncTask<String, Void, RegistrationResponse> {

        private String screenName;

        private String email;

        private String password;

        /**
         * Relative path, appended to the ocn_host string in doInBackground.
         */
        private final String registerUrl;

        ProgressDialog dialog;

        public RegisterUserTask(String screenName, String email, String password, Date birthday) {
            registerUrl = "register/";
            this.screenName = screenName;
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate progress dialog that blocks the form until onPostExecute dismisses it.
            dialog = ProgressDialog.show(UserRegistrationActivity.this, "", "Sending Registration...", true);
        }

        @Override
        protected RegistrationResponse doInBackground(String... params) {
            // The application GUID is sent along with the credentials in the registration body.
            String appguid = PBNApplication.getPrxGuid();

            OcnRegisterTO registerTO = new OcnRegisterTO(email, password, appguid);
            registerTO.setScreenName(screenName);

            String url = getString(R.string.ocn_host) + registerUrl;
            HttpAmpService httpService = new HttpAmpService(url);
            RegistrationResponse response = new RegistrationResponse();
            try {
                httpService.sendRequestOnly(registerTO);
                int status = httpService.getResponseStatus();
                response.status = status;
                // Any of 200, 201, 202 or 204 counts as success; every other status keeps the
                // server's error message.
                if (status == 200 || status == 202 || status == 201 || status == 204) {
                    response.success = true;
                    // Holds the background thread for 1.5 s before returning, so the progress
                    // dialog stays up that long after a successful reply.
                    SystemClock.sleep(1500);

                } else {
                    response.success = false;
                    response.error = httpService.getErrorMessage();
                }

            } catch (Exception e) {
                // The exception is only printed. The response goes back with success false and
                // error null, and onPostExecute then shows register_error.
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(RegistrationResponse response) {
            super.onPostExecute(response);

            dialog.dismiss();

            // A failure gets a specific toast only when its error message is non-empty. For
            // example, status 500 with an empty message falls through to the generic
            // register_error toast.
            if (response != null && (response.success || (response.error != null && response.error.length() != 0))) {
                if (!response.success) {
                    // Because of the outer check, a 409 reaches this branch only if the server
                    // also sent a non-empty error message.
                    if (response.status == 409) {
                        // A duration of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(UserRegistrationActivity.this, R.string.email_already_registered, 1).show();
                    } else {
                        Toast.makeText(UserRegistrationActivity.this, response.error, 1).show();
                    }
                } else {
                    Toast.makeText(UserRegistrationActivity.this, R.string.register_success, 1).show();

                    Intent intent = new Intent(UserRegistrationActivity.this, GeocacheMenuActivity.class);
                    // If GeocacheMenuActivity is already in the back stack, CLEAR_TOP finishes
                    // every activity above it, this one included.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    UserRegistrationActivity.this.startActivity(intent);

                }
            } else {
                Toast.makeText(UserRegistrationActivity.this, R.string.register_error, 1).show();
            }
        }
    }
}
