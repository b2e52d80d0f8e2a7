/*
 * Sends a user-written message about one item through up to three channels: e-mail runs in a
 * background task, while Facebook and Twitter go through their helpers. Each channel reports its
 * own outcome in a separate alert. The "Type" extra decides both the title and which post or mail
 * method is called, and any type other than "Track" or "Waypoint" is handled as a geocache. The
 * on/off state of Facebook and Twitter lives in shared preferences and is reread after every
 * toggle, while the e-mail state follows the saved non-SOS recipients.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.facebook.FacebookPostListener;
import com.zenvevia.amp.lib.sn.twitter.TwitterHelper;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocation;
import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationManager;
import com.zenvevia.amp.pbn.map.gps_map.sos.SosService;
import com.zenvevia.amp.pbn.map.gps_map.track.TrackManager;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.Waypoint;
import com.zenvevia.amp.pbn.map.gps_map.waypoint.WaypointsService;
import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;

import javax.inject.Inject;

/**
 * Shares a track, a waypoint or a user geocache ("Type"; "Id", or the String "GeocacheId" of a
 * geocache) with a message: by e-mail to the recipients switched on in the share settings, and
 * on Facebook and Twitter when the user picks them.
 */
public class GpsSharingActivity extends AbstractSharingActivity implements FacebookHelper.UploadFacebookPhotoDelegate {

    @Inject
    PbnFacebookHelper helper;

    @Inject
    ShareEmailService shareSvc;

    private String type;

    @Override
    protected void onCreate(Bundle b) {
        // Read before super.onCreate, so type is already set if any overridden setup method, such
        // as setupTitles, runs while the base class is created.
        type = getIntent().getStringExtra("Type");
        super.onCreate(b);
        ((PbnActivityComponent) getComponent()).inject(this);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setupTitles() {
        // A "titleText" extra wins; otherwise the title is built from the type, so "Track" gives
        // "Share Track".
        String title = getIntent().getStringExtra("titleText");
        ((TextView) findViewById(R.id.title_text)).setText(title != null ? title : "Share " + type);
    }

    @Override
    public void setupButtons() {
        findViewById(R.id.text_button).setVisibility(View.GONE);
        findViewById(R.id.facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state and the login status; toggleNetwork flips the stored
                // preference only when the user is logged in.
                toggleNetwork("shareFacebook", shareFacebook, helper.isLoggedIn(), "Facebook");
            }
        });
        findViewById(R.id.twitter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNetwork("shareTwitter", shareTwitter, TwitterHelper.sharedHelper(GpsSharingActivity.this).loggedIn, "Twitter");
            }
        });
        findViewById(R.id.email_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // E-mail has no toggle here; its state follows the recipients switched on in the
                // settings screen.
                startActivity(new Intent(GpsSharingActivity.this, ShareSettingsActivity.class));
            }
        });
        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(((EditText) findViewById(R.id.share_message)).getText().toString());
            }
        });
    }

    /**
     * Switches a social network on or off; one the user is not logged in to stays off.
     */
    private void toggleNetwork(String pref, boolean shared, boolean loggedIn, String network) {
        if (!loggedIn) {
            AlertService.presentAlert(this, network, getString(R.string.share_log_in_message, network));
            return;
        }
        // commit writes synchronously, so the reload right after reads the new value. The three
        // calls that follow rebuild the flags, the colors and the send button, in that order.
        getPrefs().edit().putBoolean(pref, !shared).commit();
        loadSharingSettings();
        setupSharingColors();
        setupSharingButtons();
    }

    /**
     * The e-mail channel is on while a recipient is switched on; Facebook and Twitter while the
     * user is logged in to them and left them on.
     */
    @Override
    public void loadSharingSettings() {
        // Example: a stored true for "shareFacebook" still gives false once the user is logged out
        // of Facebook, so a stale preference cannot turn a channel on.
        shareFacebook = getPrefs().getBoolean("shareFacebook", false) && helper.isLoggedIn();
        shareTwitter = getPrefs().getBoolean("shareTwitter", false) && TwitterHelper.sharedHelper(this).loggedIn;
        // Uses the non-SOS list (false), so SOS recipients do not make e-mail sharing available
        // here.
        shareEmail = SosService.hasActive(ShareEmailService.getSavedEmails(false));
    }

    /**
     * Sending needs a channel that is on.
     */
    @Override
    protected void setupSharingButtons() {
        findViewById(R.id.send_button).setEnabled(shareFacebook || shareTwitter || shareEmail);
    }

    private void share(final String message) {
        if (shareEmail) {
            // Runs on a background thread, and its result is shown in onPostExecute, independently
            // of the social posts below.
            new EmailTask().execute(message);
        }
        FacebookPostListener listener = new FacebookPostListener() {
            @Override
            public void finishedFacebookRequest(String response) {
                // A null response counts as failure; any other response counts as success.
                showResult(response != null);
            }
        };
        if (shareFacebook) {
            if ("Track".equals(type)) {
                helper.postTrack(this, getTrack(), message, listener, this, 0);
            } else if ("Waypoint".equals(type)) {
                // A missing "Id" extra reads as 0.
                helper.postWaypoint(this, WaypointsService.getWaypoint(getIntent().getIntExtra("Id", 0)), message, listener, this, 0);
            } else {
                helper.postGeocache(this, getGeocache(), message, listener, this);
            }
        }
        if (shareTwitter) {
            TwitterHelper.sharedHelper(this).postTweet(message, new TwitterHelper.TweetDelegate() {
                @Override
                public void handleTweetResult(boolean success) {
                    showResult(success);
                }
            });
        }
    }

    private Track getTrack() {
        return TrackManager.getTrack(getIntent().getIntExtra("Id", 0));
    }

    private GeoLocation getGeocache() {
        // Geocaches are looked up by the String "GeocacheId" extra, not the int "Id", and the last
        // known position from the base class's locationManager is passed along with it.
        return GeoLocationManager.getMyGeoLocation(getIntent().getStringExtra("GeocacheId"), locationManager.getLastLocation());
    }

    private void showResult(boolean shared) {
        AlertService.presentAlert(this, type, getString(shared ? R.string.share_sent_message : R.string.share_failed_message));
    }

    @Override
    public void finishedPhotoUpload() {
    }

    private class EmailTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... message) {
            String fromName = ShareEmailService.getDisplayName(GpsSharingActivity.this, false);
            if ("Track".equals(type)) {
                // doInBackground runs off the main thread, so the track, waypoint or geocache
                // lookup here and the mail sending all happen there. message[0] is the single
                // string passed to execute.
                return shareSvc.sendTrackEmail(getTrack(), fromName, message[0], GpsSharingActivity.this);
            } else if ("Waypoint".equals(type)) {
                return shareSvc.sendWaypointEmail(WaypointsService.getWaypoint(getIntent().getIntExtra("Id", 0)), fromName,
                        message[0], GpsSharingActivity.this, 0);
            }
            return shareSvc.sendGeocacheEmail(getGeocache(), fromName, message[0], GpsSharingActivity.this);
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            showResult(sent);
        }
    }
}
