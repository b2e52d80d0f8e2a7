/*
 * Shows one challenge, looked up by the "GameId" intent extra, with its name, points, dates and
 * description, and lets the user start it, quit it or view its status. changeButtonToggles decides
 * which of start, quit and status are enabled from the challenge's end date and the user's
 * started, quit and completed flags. It runs again on every resume, after the challenge is fetched
 * again. Starting requires a login: if the service reports no user, the login screen opens for a
 * result and onActivityResult retries startChallenge on success. Quitting marks each objective not
 * found before the service quits the challenge.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class GeocacheGameDetailActivity extends OcnActivity {

  private Challenge challenge;
  private Button startButton;
  private Button statusButton;
  private Button quitButton;
  boolean playingGame;
  /**
   * Assigned only in onResume, which Android runs after onCreate and before any click can reach
   * the start button listener.
   */
  private GeoLocationUserService service;
  private final String TAG = "GeocacheGameDetailActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    showSponsorBar = true;
    this.setContentView(R.layout.geocache_game_detail);
    super.onCreate(savedInstanceState);
    
    String gameId = getIntent().getStringExtra("GameId");
    Log.d(TAG, "gameId is " + gameId);
    challenge = GeoLocationManager.getChallenge(gameId);
    // An unknown id closes the screen at once; returning here skips every setup step that would
    // dereference challenge.
    if (challenge == null) {
      Log.d(TAG, "challenge is null");
      finish();
      return;
    }
    this.setTitle(challenge.getName());
    
    // Objective receives a position only when a last location is known; otherwise whatever it held
    // before stays.
    Location currentLocation = locationManager.getLastLocation();
    if( currentLocation != null) {
    GeoLocation gl = new GeoLocation(null);
    gl.setLatitude(currentLocation.getLatitude());
    gl.setLongitude(currentLocation.getLongitude());
    Objective.setUserLocation(gl);
    }
    
    this.changeButtonToggles();
    this.setupStartButton();
    this.setupQuitButton();
    this.setupStatusButton();
    this.setupRulesButton();
    this.setupGameDetails();
    this.setupGeolocationListButton();

  }

  @Override
  protected void onResume() {
    super.onResume();

    // Fetched again on every resume so that flags changed on other screens, such as status or
    // login, are reflected in the buttons.
    String gameId = getIntent().getStringExtra("GameId");
    challenge = GeoLocationManager.getChallenge(gameId);
    service = GeoLocationUserService.getInstance();
    this.changeButtonToggles();
  }

  /**
   * The checks run in order. An end date in the past disables start and quit whatever the user
   * did; otherwise a completed challenge does the same; otherwise started-and-not-quit means
   * playing, and anything else means not playing. In the first two cases the status button is left
   * as it was. Example: a challenge that was started and later quit falls to the last branch, so
   * start is enabled again.
   */
  private void changeButtonToggles() {
    // change buttons toggles based on status of challenge
    startButton = (Button) this.findViewById(R.id.start_button);
    quitButton = (Button) this.findViewById(R.id.quit_button);
    statusButton = (Button) this.findViewById(R.id.status_button);

    if (challenge.getEndDate() != null
        && challenge.getEndDate().before(new Date())) {
      startButton.setEnabled(false);
      quitButton.setEnabled(false);

      startButton.setTextColor(getResources().getColor(
          R.color.unselected_text_label_color));
      quitButton.setTextColor(getResources().getColor(
          R.color.unselected_text_label_color));

    } else {
      if (challenge.isUserCompleted()) {
        startButton.setEnabled(false);
        quitButton.setEnabled(false);

        startButton.setTextColor(getResources().getColor(
            R.color.unselected_text_label_color));
        quitButton.setTextColor(getResources().getColor(
            R.color.unselected_text_label_color));

      } else {
        if (challenge.isUserStarted() && !challenge.isUserQuitted()) {
          startButton.setEnabled(false);
          quitButton.setEnabled(true);
          statusButton.setEnabled(true);
          playingGame = true;

          quitButton.setTextColor(Color.WHITE);
          statusButton.setTextColor(Color.WHITE);
          startButton.setTextColor(getResources().getColor(
              R.color.unselected_text_label_color));
        } else {
          startButton.setEnabled(true);
          quitButton.setEnabled(false);
          statusButton.setEnabled(false);
          playingGame = false;

          startButton.setTextColor(Color.WHITE);
          quitButton.setTextColor(getResources().getColor(
              R.color.unselected_text_label_color));
          statusButton.setTextColor(getResources().getColor(
              R.color.unselected_text_label_color));

        }
      }
    }
  }

  private void setupStartButton() {

    // The login check is repeated inside startChallenge, so the retry from onActivityResult takes
    // the same path.
    startButton.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        if (service.isUserLoggedIn()) {
          startChallenge();
        } else {
          showLoginActivity();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    Log.d(TAG, "Game Detail activity result: " + resultCode);
    super.onActivityResult(requestCode, resultCode, intent);
    // 56446 matches the request code used in showLoginActivity; any other code, or a result other
    // than OK, does nothing.
    switch (requestCode) {
      case 56446:
        if (resultCode == Activity.RESULT_OK) {
          startChallenge();
        }
        break;
    }
  }

  /**
   * A null start date counts as already open; only a start date strictly after now shows the
   * not-started dialog instead of starting.
   */
  private void startChallenge() {
    Log.d(TAG, "startChallenge method");
    Date now = new Date();
    Date challengeDate = challenge.getStartDateUtc();

    if (service.isUserLoggedIn()) {
      Log.d(TAG, "startChallenge logged in");

      if (challengeDate != null && challengeDate.after(now)) {
        challengeNotStarted();
      } else {
        service.startChallenge(challenge);
        challengeAccepted();
      }
    } else {
      showLoginActivity();
    }

  }

  private void challengeNotStarted() {
    // Formatted in UTC, so the alert shows the UTC calendar day of the start, unlike the
    // device-zone date in setupGameDetails.
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

    String futureAlert = String.format(
        getString(R.string.challenge_in_future),
        sdf.format(challenge.getStartDateUtc()));

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(futureAlert);

    builder.setCancelable(false);

    builder.setNeutralButton(getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            Log.d(TAG, "startChallenge cancel");
            dialog.dismiss();
          }
        });
    builder.show();
  }

  private void challengeAccepted() {
    Log.d(TAG, "startChallenge challenge accepted");

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.challenge_accepted_title));
    builder.setMessage(getString(R.string.challenge_accepted_message));

    builder.setCancelable(false);
    // The buttons switch to the playing state only when the dialog is confirmed, just before the
    // status screen opens.
    builder.setPositiveButton(getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            startButton.setEnabled(false);
            quitButton.setEnabled(true);
            statusButton.setEnabled(true);
            playingGame = true;
            showStatusActivity();
          }
        });
    builder.show();
  }

  @Override
  public void showLoginActivity() {
    Intent intent = new Intent(this, GeocacheLoginMenuActivity.class);
    intent.putExtra("Name", "PRX Login");
    // Launched for a result so that onActivityResult can start the challenge once login succeeds.
    intent.putExtra("ChallengeStarted", true);

    startActivityForResult(intent,
        56446);

  }

  private void setupGeolocationListButton() {
    Button listButton = (Button) this
        .findViewById(R.id.geolocation_list_button);

    listButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(GeocacheGameDetailActivity.this,
            GeocacheGameDetailListActivity.class);
        intent.putExtra("Name", "GeoLocations");
        // Reads the id from this screen's own intent rather than from the challenge object.
        String gameId = getIntent().getStringExtra("GameId");
        intent.putExtra("GameId", gameId);
        startActivity(intent);

      }

    }

    );

  }

  private void setupQuitButton() {
    quitButton.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
            GeocacheGameDetailActivity.this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.geocache_quit_alert));
        // The negative handler is empty: the builder dismisses the dialog and nothing else
        // changes.
        builder.setNegativeButton(getString(R.string.no),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {

              }
            });
        builder.setPositiveButton(getString(R.string.yes),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                quitChallenge();
              }
            });

        builder.show();

      }
    });
  }

  private void quitChallenge() {

    // Every objective is reset before quitChallenge, so no found state carries over to a later
    // restart.
    GeoLocationUserService service = GeoLocationUserService.getInstance();
    for (Objective objective : challenge.getObjectives()) {
      service.markNotFound(objective);
    }

    service.quitChallenge(challenge);
    changeButtonToggles();

    // Sets the not-playing state explicitly after changeButtonToggles, whatever that method
    // derived from the challenge flags; the text colours still come from changeButtonToggles.
    quitButton.setEnabled(false);
    startButton.setEnabled(true);
    statusButton.setEnabled(false);

    playingGame = false;

  }

  private void showStatusActivity() {
    Log.d(TAG, "show status activity");
    Intent intent = new Intent(GeocacheGameDetailActivity.this,
        GeocacheStatusGroup.class);
    intent.putExtra("GameId", challenge.getId());
    intent.putExtra("Name", "PRX Status");
    startActivity(intent);

  }

  private void setupStatusButton() {
    // activate group intent
    statusButton.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
    	  showStatusActivity();
      }
    });
  }

  private void setupRulesButton() {
    Button rulesButton = (Button) this.findViewById(R.id.rules_button);

    rulesButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(GeocacheGameDetailActivity.this,
            GeocacheRulesActivity.class);
        intent.putExtra("RulesContent",
            challenge.getRules());
        intent.putExtra("Name", "Rules");
        startActivity(intent);

      }

    });

  }

  private void setupGameDetails() {

    TextView startView = (TextView) this.findViewById(R.id.startDate);
    TextView endView = (TextView) this.findViewById(R.id.endDate);
    TextView challengeName = (TextView) this.findViewById(R.id.challenge_name);
    TextView pointValue = (TextView) this.findViewById(R.id.point_value);

    challengeName.setText(challenge.getName());
    pointValue.setText(Integer.toString(challenge.getPointValue()));

    TextView descriptionView = (TextView) this.findViewById(R.id.description);

    // Held as Object because the value is either a String resource or the CharSequence returned by
    // DateFormat.format, and both are only concatenated below.
    Object startDateString;

    if (challenge.getStartDateUtc() == null) {
      startDateString = getString(R.string.geocache_ongoing);
    } else {
      Calendar startDate = new GregorianCalendar();
      startDate.setTime(challenge.getStartDateUtc());

      // Shown in the device's zone; e.g. at UTC-5, 03:00 UTC shows the previous date.
      startDateString = DateFormat.format("M/d/yyyy", startDate);
    }

    Object endDateString;
    if (challenge.getEndDate() == null) {
      endDateString = getString(R.string.geocache_ongoing);

    } else {
      Calendar endDate = new GregorianCalendar();
      endDate.setTime(challenge.getEndDate());
      // Formatted the same way as the start date, in the device's zone; the logs show the raw
      // millisecond value and the zone name.
      Log.d(TAG, "gmt time is " + endDate.getTimeInMillis());
      Log.d(TAG, "Default time zone is:" + TimeZone.getDefault().getDisplayName());

      endDateString = DateFormat.format("M/d/yyyy", endDate);

    }

    // Only the label is bold; the date or the ongoing text follows directly after it.
    startView.setText(Html.fromHtml("<b>Start:</b>" + startDateString));

    endView.setText(Html.fromHtml("<b>End:</b>" + endDateString));

    String desc = challenge.getDescription();
    descriptionView.setText(desc);

  }

  /**
   * Hands the found geocache and this screen to GeoLocationManager, which shows the found dialog.
   */
  @Override
  public void foundGeoLocation(GeoLocation geocache) {
    GeoLocationManager.showFoundDialog(geocache, this);

  }


  /**
   * Location updates are ignored here; the user position for objectives is set once, in onCreate.
   */
  @Override
  public void onLocationChanged(Location arg0) {
    // do nothing

  }

  @Override
  public void onLocationSourceUnavailable() {
    // do nothing

  }

}
