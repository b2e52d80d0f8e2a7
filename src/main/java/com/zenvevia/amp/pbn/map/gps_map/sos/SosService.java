package com.zenvevia.amp.pbn.map.gps_map.sos;

import android.app.Activity;

import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingService;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareEmailService;
import com.zenvevia.amp.pbn.map.gps_map.share.ShareTextService;

import java.util.List;

import javax.inject.Inject;

/**
 * Sends an SOS alert with the user's position to the SOS recipients that are switched on: by
 * e-mail through the e-mail service, and by text message.
 */
public class SosService {

    @Inject
    GpsSharingService gpsSharingService;

    private final Activity activity;
    /**
     * These hold the outcome of the last sendAlert and mean something only after it has run.
     * sentWithoutLocation depends on them.
     */
    private boolean emailed;
    private boolean texted;

    @Inject
    public SosService(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return false when no recipient is switched on or no channel got the alert through
     */
    public boolean sendAlert(String message) {
        List<ShareEmailService.ShareObject> emails = ShareEmailService.getSavedEmails(true);
        List<ShareEmailService.ShareObject> texts = ShareTextService.getSavedTexts(true);
        // && skips a channel that has no recipient switched on. Both channels are tried even when
        // the other one fails.
        emailed = hasActive(emails) && gpsSharingService.invokeEmailWebservice(activity, message, emails);
        texted = hasActive(texts) && gpsSharingService.sendTextMessages(activity, message, texts, null, null);
        // True when at least one channel got the alert through.
        return emailed || texted;
    }

    /**
     * @return whether the last alert went out without a known position
     */
    public boolean sentWithoutLocation() {
        return !GpsSharingService.hadValidLocations(emailed, texted);
    }

    /**
     * An empty list gives false.
     */
    public static boolean hasActive(List<ShareEmailService.ShareObject> recipients) {
        for (ShareEmailService.ShareObject recipient : recipients) {
            if (recipient.isShareWith()) {
                return true;
            }
        }
        return false;
    }
}
