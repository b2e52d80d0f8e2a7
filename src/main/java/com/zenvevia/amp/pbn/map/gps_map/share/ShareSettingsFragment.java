/*
 * Edits one of two recipient sets, chosen by the "isSos" argument: the sharing set or the SOS set.
 * Every change is written at once: the display name on each edit, a recipient's on/off state when
 * toggled, a deletion on long press, and a new address or number when the chooser activity
 * returns. After an addition or deletion, showRecipients rebuilds the list from storage.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.VisibilityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of sharing, or of SOS alerts (argument "isSos"): the display name and the saved
 * recipients, each switched on or off; a long press removes one.
 */
public class ShareSettingsFragment extends Fragment {
    /**
     * These request codes tell onActivityResult whether the chooser returned an e-mail address or
     * a phone number.
     */
    private static final int REQUEST_EMAIL = 1;
    private static final int REQUEST_NUMBER = 2;

    private boolean isSos;
    private ListView recipientsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, the fragment edits the sharing settings (isSos false).
        isSos = getArguments() != null && getArguments().getBoolean("isSos", false);
        View view = inflater.inflate(R.layout.share_settings, container, false);
        final EditText displayName = (EditText) view.findViewById(R.id.share_display_name);
        displayName.setText(ShareEmailService.getDisplayName(getActivity(), isSos));
        displayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves on every keystroke, so there is no separate save step, and leaving the
                // screen keeps the last text.
                ShareEmailService.saveDisplayName(getActivity(), s.toString(), isSos);
            }
        });
        view.findViewById(R.id.add_email_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), GPSShareEmailActivity.class).putExtra("emailChooser", true), REQUEST_EMAIL);
            }
        });
        View addNumber = view.findViewById(R.id.add_number_button);
        // Phone numbers are offered only for SOS; the sharing list holds e-mail recipients alone.
        addNumber.setVisibility(isSos ? View.VISIBLE : View.GONE);
        addNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), GPSShareEmailActivity.class).putExtra("emailChooser", false), REQUEST_NUMBER);
            }
        });
        recipientsList = (ListView) view.findViewById(R.id.share_recipients);
        recipientsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                Object recipient = parent.getItemAtPosition(position);
                // Any item that is not a ShareText is taken to be a ShareEmail, matching the two
                // kinds showRecipients puts in the list.
                if (recipient instanceof ShareTextService.ShareText) {
                    ShareTextService.deleteText((ShareTextService.ShareText) recipient);
                } else {
                    ShareEmailService.deleteEmail((ShareEmailService.ShareEmail) recipient);
                }
                showRecipients();
                // Returning true consumes the long press, so it does not also act as a normal
                // click.
                return true;
            }
        });
        showRecipients();
        return view;
    }

    private void showRecipients() {
        // E-mail recipients come first, then phone numbers, but only for SOS. A new adapter is set
        // each time, so the list shows the stored rows.
        List<ShareEmailService.ShareObject> recipients = new ArrayList<ShareEmailService.ShareObject>(ShareEmailService.getSavedEmails(isSos));
        if (isSos) {
            recipients.addAll(ShareTextService.getSavedTexts(true));
        }
        recipientsList.setAdapter(new VisibilityAdapter<ShareEmailService.ShareObject>(getActivity(), recipients) {
            @Override
            public String getName(ShareEmailService.ShareObject recipient) {
                return recipient instanceof ShareTextService.ShareText ? ((ShareTextService.ShareText) recipient).getPhoneNumber()
                        : ((ShareEmailService.ShareEmail) recipient).getAddress();
            }

            @Override
            public boolean isVisible(ShareEmailService.ShareObject recipient) {
                return recipient.isShareWith();
            }

            @Override
            public void setVisible(ShareEmailService.ShareObject recipient, boolean shareWith) {
                // The flag is changed on the object first, and the row is then updated from it, so
                // storage matches what the adapter shows.
                recipient.setShareWith(shareWith);
                if (recipient instanceof ShareTextService.ShareText) {
                    ShareTextService.updateText((ShareTextService.ShareText) recipient);
                } else {
                    ShareEmailService.updateEmail((ShareEmailService.ShareEmail) recipient);
                }
            }
        });
    }

    /**
     * Saves the address or number chosen in GPSShareEmailActivity; a blank one or an e-mail
     * address without "@" is not saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or missing data gives null, and the method returns below without
        // saving.
        String chosen = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("email") : null;
        if (chosen == null || chosen.trim().length() == 0) {
            return;
        }
        if (requestCode == REQUEST_EMAIL && chosen.contains("@")) {
            ShareEmailService.saveNewEmail(chosen.trim(), isSos);
        } else if (requestCode == REQUEST_NUMBER) {
            ShareTextService.saveNewText(chosen.trim(), isSos);
        }
        showRecipients();
    }
}
