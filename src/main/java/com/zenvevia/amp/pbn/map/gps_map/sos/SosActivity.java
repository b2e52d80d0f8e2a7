/*
 * Shows the SOS screen: it switches the shared sharing layout to SOS mode, hides the social
 * buttons and sends the message through SosService in a background task. The e-mail and text flags
 * come from the SOS recipient lists. The result alert depends both on the returned flag and on
 * sentWithoutLocation, which reads the state that the same SosService kept from that send.
 */
package com.zenvevia.amp.pbn.map.gps_map.sos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.share.AbstractSharingActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareSettingsActivity;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareTextService;

import javax.inject.Inject;

/**
 * The SOS screen: an alert with the user's position, by e-mail and text message, to the SOS
 * recipients kept in the share settings.
 */
public class SosActivity extends AbstractSharingActivity {

    @Inject
    SosService sosService;

    @Override
    protected void onCreate(Bundle b) {
        // Set before super.onCreate, so SOS mode is already in place if the base class reads it
        // while it is created.
        isSos = true;
        super.onCreate(b);
        ((PbnActivityComponent) getComponent()).inject(this);
    }

    @Override
    public void setupTitles() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.sos_title);
    }

    @Override
    public void setupButtons() {
        findViewById(R.id.facebook_button).setVisibility(View.GONE);
        findViewById(R.id.twitter_button).setVisibility(View.GONE);
        View.OnClickListener openSettings = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SosActivity.this, ShareSettingsActivity.class);
                intent.putExtra("isSos", true);
                startActivity(intent);
            }
        };
        findViewById(R.id.email_button).setOnClickListener(openSettings);
        // Both recipient buttons open the same settings screen with "isSos" set, where e-mail
        // addresses and phone numbers are edited.
        findViewById(R.id.text_button).setOnClickListener(openSettings);
        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button is not disabled on this screen, so this check is what stops an
                // alert with no active recipient.
                if (!shareEmail && !shareText) {
                    AlertService.presentAlert(SosActivity.this, getString(R.string.share_no_recipients_title),
                            getString(R.string.sos_no_recipients_message));
                } else {
                    new SendAlertTask().execute(((EditText) findViewById(R.id.share_message)).getText().toString());
                }
            }
        });
    }

    @Override
    public void loadSharingSettings() {
        shareEmail = SosService.hasActive(ShareEmailService.getSavedEmails(true));
        shareText = SosService.hasActive(ShareTextService.getSavedTexts(true));
    }

    /**
     * Only relabels the button; unlike the sharing screen, it stays enabled.
     */
    @Override
    protected void setupSharingButtons() {
        ((Button) findViewById(R.id.send_button)).setText(R.string.sos_send);
    }

    private class SendAlertTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... message) {
            // sendAlert runs off the main thread and records which channels succeeded;
            // sentWithoutLocation reads that record afterwards.
            return sosService.sendAlert(message[0]);
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            // The order matters: failure first, then success without a position, then plain
            // success, so sentWithoutLocation is asked only when something was sent.
            if (!sent) {
                AlertService.presentAlert(SosActivity.this, getString(R.string.sos_title), getString(R.string.sos_failed_message));
            } else if (sosService.sentWithoutLocation()) {
                AlertService.presentAlert(SosActivity.this, getString(R.string.sos_title), getString(R.string.sos_sent_no_location_message));
            } else {
                AlertService.presentAlert(SosActivity.this, getString(R.string.sos_title), getString(R.string.sos_sent_message));
            }
        }
    }
}
