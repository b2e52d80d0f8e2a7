/*
 * Shows the screen for a just-found geocache: it names the location passed in the launching
 * intent, then checks on a background task whether that location's objectives belong to an active
 * challenge. The task's handleInChallenges looks up the challenge, counts unfound objectives into
 * numObjectivesLeft and wires the status button. onPostExecute then shows or hides the count and
 * the status button and dismisses the loading dialog. The done button only closes the screen,
 * while the status button opens the challenge status screen and closes this one.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;

import java.util.List;
import java.util.Map;

public class GeocacheFoundActivity extends OcnActivity {

  private TextView geocachesLeftView;
  private GeoLocation geoLocation;
  private Button statusButton;
  /**
   * Stays -1 until handleInChallenges finds the challenge's full record; it is read only when
   * inChallenge is true.
   */
  int numObjectivesLeft = -1;
  private static final String TAG = "GeocacheFoundDialogActivity";


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.geocache_found_dialog);
    // Fullscreen mode and the hidden action bar are undone in onDestroy.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.getSupportActionBar().hide();

    // dialog components
    TextView geocacheNameView = (TextView) this
        .findViewById(R.id.geocache_name);
    geocachesLeftView = (TextView) findViewById(R.id.number_left);
    statusButton = (Button) findViewById(R.id.status_button);

    // The launching intent must carry a GeoLocation under "geolocation", since getName() is called
    // on it without a check.
    geoLocation = (GeoLocation) getIntent().getSerializableExtra(
        "geolocation");

    this.setupDialogDoneButton();
    geocacheNameView.setText(geoLocation.getName());

    // start async task to determine if we are in a geocache game
    List<Objective> objectives  = geoLocation.getObjectives();
    GetGeocacheItems task = new GetGeocacheItems();
    task.execute(objectives);


  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.getSupportActionBar().show();
  }

  private void setupDialogDoneButton() {
    Button doneButton = (Button) this.findViewById(R.id.done_button);
    doneButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        GeocacheFoundActivity.this.finish();
      }
    });
  }

  /**
   * Clicks do nothing when currentChallenge is null; otherwise the status screen opens for its id
   * and this screen finishes, so back does not return here.
   */
  private void setupStatusButton(final Challenge currentChallenge,
      Button statusButton) {
    statusButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (currentChallenge != null) {
          Intent intent = new Intent(GeocacheFoundActivity.this,
              GeocacheStatusGroup.class);
          intent.putExtra("GameId", currentChallenge.getId());
          intent.putExtra("Name", "geocache");
          GeocacheFoundActivity.this.startActivity(intent);
          GeocacheFoundActivity.this.finish();

        }
      }
    });

  }

  /**
   * Runs on the background thread. The active challenge found for the objectives is only used as a
   * key: its full record is fetched by id from the map of all challenges, and only a found record
   * counts. Example: a record with 5 objectives, 2 of them marked found, leaves numObjectivesLeft
   * at 3.
   */
  private boolean handleInChallenges(List<Objective> objectives) {
    Map<String, Challenge> allGames = GeoLocationManager.getAllChallenges();

    boolean inChallenge = false;
    Challenge currentChallenge = GeoLocationManager
        .getActiveChallengeForGeolocation(objectives);

    Challenge actualChallengeData = null;
    if (currentChallenge != null) {
      actualChallengeData = allGames.get(currentChallenge.getId());
      if (actualChallengeData != null) {
        // update number left
        numObjectivesLeft = actualChallengeData.getObjectives().size();

        for (Objective gameObjective : actualChallengeData.getObjectives()) {
          if (gameObjective.isFound()) {
            numObjectivesLeft--;
          }
        }

      } else {
        Log.d(TAG, "actual game data is null");
      }

    }

    // A matching challenge whose record is missing from the map is treated as outside any
    // challenge, and the status button gets no listener.
    if (actualChallengeData != null) {
      // we are in a challenge
      inChallenge = true;
      this.setupStatusButton(currentChallenge, statusButton);
    }

    return inChallenge;
  }

  /**
   * Async task that determines whether the found geocache belongs to an
   * active challenge and how many objectives are left.
   */
  private class GetGeocacheItems extends AsyncTask<Object, Void, Boolean> {
    ProgressDialog loadingDialog;
    List<Objective> objectives;
    boolean inChallenge;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      this.loadingDialog = ProgressDialog.show(GeocacheFoundActivity.this, GeocacheFoundActivity.this.getString(R.string.found_geocache),
          GeocacheFoundActivity.this.getString(R.string.geocache_update_status), true);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Boolean doInBackground(Object... objs) {
      // Only the first element's id is checked, so a list whose first objective has a null id is
      // treated as outside any challenge.
      objectives = (List<Objective>) objs[0];
      // objectives may be missing or lack ids
      if (objectives == null || objectives.size() == 0 || objectives.get(0).getId() == null) {
        inChallenge = false;
      } else {
        inChallenge = handleInChallenges(objectives);
      }
      // The Boolean result is constant; the outcome reaches onPostExecute through the inChallenge
      // field instead.
      return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);

      // Runs on the UI thread after doInBackground, so the views are changed only here.
      if (!inChallenge) {
        // not in a geocache challenge so hide the number left and status button
        geocachesLeftView.setVisibility(View.INVISIBLE);
        statusButton.setVisibility(View.GONE);
      } else {
        geocachesLeftView.setVisibility(View.VISIBLE);
        statusButton.setVisibility(View.VISIBLE);
        // Zero or fewer objectives left selects the completion text; the count is still passed to
        // the format call in both branches.
        if (numObjectivesLeft <= 0) {
          geocachesLeftView.setText(String.format(GeocacheFoundActivity.this
              .getString(R.string.geocache_challenge_complete),
              numObjectivesLeft));
        } else {
          geocachesLeftView.setText(String.format(GeocacheFoundActivity.this
              .getString(R.string.geocache_more_left), numObjectivesLeft));
        }
      }
      // Runs after both branches, so the loading dialog closes whether or not a challenge was
      // found.
      if (loadingDialog != null)
        loadingDialog.dismiss();

    }

  }


}
