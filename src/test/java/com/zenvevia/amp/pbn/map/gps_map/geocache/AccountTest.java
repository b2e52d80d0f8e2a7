/*
 * Tests account handling against the challenge server: registration checks, login, the login menu,
 * password resets and logout. The GeoTours rule gives each test a fresh copy of the server data,
 * with no one logged in. Most steps click a button and then poll the main looper until a toast or
 * a started screen shows that the background request finished. Results are checked in
 * OAuthSession, the user database, what the server kept, started services and the stub server's
 * request log.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts on the challenge server: registration, login with user name and password (signed
 * requests from then on), device registration, forgotten passwords and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The rule resets server data, sync, permissions and login state before each test.
     */
    @Rule
    public GeoTours tours = new GeoTours();

    @Test
    public void registrationChecksTheFieldsThenCreatesTheAccount() throws Exception {
        UserRegistrationActivity form = GeoTours.start(UserRegistrationActivity.class, new Intent());
        // A nickname of two letters is refused with the username alert before anything is sent.
        fill(form, "Bo", "bo@parks.example", "bo@parks.example", "Campfire2024");
        assertEquals(form.getString(R.string.username_too_short), alert());
        fill(form, "BoBear", "bo@parks.example", "bo@parks.example", "campfire2024");
        // An all-lowercase password is refused with the password alert.
        assertEquals(form.getString(R.string.password_too_short), alert());

        // Confirmation e-mail that differs from the e-mail only in letter case is accepted, and
        // the account is created.
        fill(form, "BoBear", "bo@parks.example", "BO@parks.example", "Campfire2024");
        waitForToast(form.getString(R.string.register_success));
        assertEquals(GeocacheMenuActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new address proves the account exists on the server; logIn throws if
        // it fails.
        GeoTours.logIn("bo@parks.example", "Campfire2024");

        fill(form, "Hiker2", GeoTours.HIKER, GeoTours.HIKER, "Campfire2024");
        // Registering again with an address that already has an account ends with the
        // already-registered toast.
        waitForToast(form.getString(R.string.email_already_registered));
    }

    @Test
    public void loginSignsTheRequestsFillsTheUserTablesAndRegistersTheDevice() throws Exception {
        GeocacheLoginActivity login = GeoTours.start(GeocacheLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.username)).setText(GeoTours.RANGER);
        ((EditText) login.findViewById(R.id.password)).setText("wrong password");
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.password));
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password ends with the incorrect-login toast and leaves no user logged in.
        waitForToast(login.getString(R.string.incorrect_login));
        assertFalse(GeoLocationUserService.getInstance().isUserLoggedIn());

        ((EditText) login.findViewById(R.id.password)).setText(GeoTours.RANGER_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        final GeocacheLoginActivity screen = login;
        // A started screen is the sign that the login request and the follow-up sync have
        // finished.
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(screen).getNextStartedActivity() != null;
            }
        });
        assertEquals("u-ranger", OAuthSession.getInstance().getUserId());
        // After login the user tables hold the ranger's three synced objectives and a started
        // challenge "c2".
        assertEquals("3", GeoTours.userValue("SELECT COUNT(*) FROM ObjectiveMet WHERE Synched = 'true'"));
        assertEquals("true", GeoTours.userValue("SELECT Started FROM ChallengeStatus WHERE ChallengeId = 'c2'"));
        // The server kept a device registration for this user id.
        assertTrue(GeoTours.server("kept/devices").contains("\"UserId\":\"u-ranger\""));
        // Login also starts the location update service.
        assertTrue(GeoTours.startedServices().contains(LocationUpdateService.class.getName()));
        // The challenge status request was made after login.
        assertTrue(StubServer.requests().contains("GET /ocn/Challenge/Status/"));
    }

    @Test
    public void loginMenuHandsFacebookToItsSdkAndForwardsTheAccountLogin() {
        GeocacheLoginMenuActivity menu = GeoTours.start(GeocacheLoginMenuActivity.class, new Intent().putExtra("ChallengeStarted", true));
        menu.findViewById(R.id.facebook_login_button).performClick();
        // The Facebook button starts the Facebook SDK's login screen for a result.
        ShadowActivity.IntentForResult facebook = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(com.facebook.LoginActivity.class.getName(), facebook.intent.getComponent().getClassName());

        menu.findViewById(R.id.prx_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(GeocacheLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The account login screen gets the "ChallengeStarted" extra the menu was opened with.
        assertTrue(login.intent.getBooleanExtra("ChallengeStarted", false));
        // A RESULT_OK from the login screen closes the menu with RESULT_OK as well.
        shadowOf(menu).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
    }

    @Test
    public void forgottenPasswordIsSentForKnownAddressesOnly() throws Exception {
        // The "Email" extra fills in the address, so the send button can be clicked straight away.
        Intent intent = new Intent().putExtra("Email", GeoTours.HIKER);
        GeocacheForgotPasswordActivity forgot = GeoTours.start(GeocacheForgotPasswordActivity.class, intent);
        forgot.findViewById(R.id.send_button).performClick();
        // The reset message names the address it was sent to, and the server keeps a record of the
        // reset.
        waitForToast(String.format(forgot.getString(R.string.password_reset_message), GeoTours.HIKER));
        assertTrue(GeoTours.server("kept/passwordresets").contains(GeoTours.HIKER));

        ((EditText) forgot.findViewById(R.id.useremail)).setText("nobody@parks.example");
        forgot.findViewById(R.id.send_button).performClick();
        // An address with no account gets an error toast naming that address.
        waitForToast("No account is registered with nobody@parks.example.");
    }

    @Test
    public void logoutFromTheMenu() {
        // The user must be logged in before the menu is built, so its login button shows the
        // logout text.
        GeoTours.logIn(GeoTours.HIKER, GeoTours.HIKER_PASSWORD);
        GeocacheMenuActivity menu = GeoTours.start(GeocacheMenuActivity.class, new Intent());
        TextView login = (TextView) menu.findViewById(R.id.prx_login);
        assertEquals(menu.getString(R.string.logout_button_text), login.getText().toString());
        login.performClick();
        // Logging out needs a confirmation dialog.
        GeoTours.confirm();
        assertFalse(GeoLocationUserService.getInstance().isUserLoggedIn());
        assertNull(OAuthSession.getInstance().getAccessToken());
        // After logout the access token is cleared and geolocations are no longer shown.
        assertFalse(GeoLocationManager.isGeoLocationsVisible());
    }

    private static void fill(UserRegistrationActivity form, String nickname, String email, String confirm, String password) {
        ((EditText) form.findViewById(R.id.nickname)).setText(nickname);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.confirm_email)).setText(confirm);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        // Each call fills all four fields and submits, so every case starts from a complete form.
        form.findViewById(R.id.register_btn).performClick();
    }

    private static String alert() {
        // Reads the message of the newest alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void waitForToast(final String text) throws Exception {
        // Polls until the newest toast has exactly this text, failing after GeoTours' 20-second
        // limit.
        GeoTours.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
