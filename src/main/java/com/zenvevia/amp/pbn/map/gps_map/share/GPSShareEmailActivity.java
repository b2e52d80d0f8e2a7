/*
 * Lets the user enter, or pick from contacts, one email address or one phone number, and hands it
 * back to the caller. The "emailChooser" extra picks the mode, which sets the hint and keyboard
 * type. The contacts button opens ContactAPI's picker. onActivityResult then reads the chosen
 * contact's addresses or numbers, and setSelectedEmail or setSelectedNumber takes the only one or
 * asks in a dialog. A text watcher keeps selectedEmail equal to the field, and onBackPressed (also
 * reached from Done and the back key) returns it in the "email" extra.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevia.amp.lib.map.gps_map.share.ContactAPI;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.OcnActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * GPSShareEmailActivity   This activity allows user to add an email address to share their location with
 *                         using access to the phones contact library.  Or if a number is provided as a email
 *                         it will share location to the provided number.
 */

public class GPSShareEmailActivity extends OcnActivity {
	
	/**
	 * Request codes for the contact picker; both take the same path in onActivityResult until the
	 * final branch on the code.
	 */
	public final int PICK_EMAIL = 1;
	public final int PICK_NUMBER = 2;
	
	/**
	 * Holds either an address or a phone number, despite the name; it stays null when no
	 * "emailAddress" extra is given and the field is never edited.
	 */
	private String selectedEmail;
	
    private final String TAG = "GPSShareEmailActivity";
    
    private int mapID;
    
    private ContactAPI contactApi;
    
    /**
     * True for email mode, false for phone mode; it is also echoed back in the result intent.
     */
    private boolean choosingEmail;
    

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);  
		setContentView(R.layout.gps_share_email);
		// The shared ContactAPI needs this activity's content resolver before onActivityResult
		// asks it for addresses or numbers.
		contactApi = ContactAPI.getAPI();
		contactApi.setCr(getContentResolver());
		choosingEmail = getIntent().getBooleanExtra("emailChooser", false);
		
		final Button contactsButton = (Button)findViewById(R.id.view_contacts_button);
		contactsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent contactIntent = contactApi.getContactIntent();
				contactIntent.putExtra("mapId", mapID);
				// The request code records which mode launched the picker, so the result handler
				// knows whether to read emails or phones.
				if (choosingEmail) {
					startActivityForResult(contactIntent, PICK_EMAIL);
				} else {
					startActivityForResult(contactIntent, PICK_NUMBER);
				}
				
			}
		});
		
		final Button doneButton = (Button)findViewById(R.id.done_button);
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Done goes through onBackPressed so it returns the same result as the back key.
				onBackPressed();
			}
		});

		
		final EditText emailText = (EditText)findViewById(R.id.selected_email);
		if (choosingEmail) {
			emailText.setHint(getString(R.string.share_add_email_hint));
		} else {
			emailText.setHint(getString(R.string.share_add_number_hint));
			// Phone mode also switches the field to a phone keypad.
			emailText.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		emailText.addTextChangedListener(new TextWatcher() {
			

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) { 
				// Each edit, including a setText from code, copies the whole field into
				// selectedEmail.
				selectedEmail = emailText.getText().toString();
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A non-empty field shows the clear button. Pressing it empties the field, which
				// fires the watcher again and sets selectedEmail to "".
				if(!emailText.getText().toString().equals("")) {
					Log.d(TAG,"show delete button: " +  emailText.getText().toString());
					
					final Button cancelButton = (Button) findViewById(R.id.clear_email);
					
					cancelButton.setVisibility(View.VISIBLE);
					
					cancelButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							emailText.setText("");
							cancelButton.setVisibility(View.GONE);
						}
					});
				}
				
			}
		});
		// Prefill: a missing extra leaves the field empty, and a non-empty value is shown as is.
		selectedEmail = getIntent().getStringExtra("emailAddress");
		if(selectedEmail != null) {
			if (!selectedEmail.equals("")) {
				Log.d(TAG, "selectedEmail: " + selectedEmail);
				emailText.setText(selectedEmail);
			} else {
				// Setting the placeholder fires the watcher, which copies the placeholder into
				// selectedEmail. The next line resets it to "" so the placeholder is never
				// returned as a selection.
				emailText.setText(getString(R.string.share_settings_email_placeholder));
				selectedEmail = "";
			}
		}
	
    } 

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
      super.onActivityResult(reqCode, resultCode, data); 
     
     
      switch (reqCode) { 
        case (PICK_EMAIL): 
        case (PICK_NUMBER): 
          // A cancelled pick leaves the current selection unchanged.
          if (resultCode == RESULT_OK) { 
            List<String> emailList = new ArrayList<String>();
        	List<String> phoneList = new ArrayList<String>();
            Uri contactData = data.getData(); 
            // If the cursor is empty, both lists stay empty and the matching "none found" dialog
            // is shown.
            Cursor c =  managedQuery(contactData, null, null, null, null); 
            if (c.moveToFirst()) {
            	int columnIndex = c.getColumnIndex(ContactsContract.Contacts._ID);
            	Log.d(TAG, "column index is " + columnIndex);
            	String contactId = c.getString(columnIndex);
            	Log.d(TAG, "contactId is " + contactId);
            	// The literal 1 equals PICK_EMAIL, so email mode reads addresses and number mode
            	// reads phone numbers.
            	if (reqCode == 1) {
            		List<ContactAPI.Email> emails = contactApi.getEmailAddresses(contactId);
            		for(ContactAPI.Email e : emails) emailList.add(e.getAddress());
            	} else {
            		List<ContactAPI.Phone> numbers = contactApi.getPhoneNumbers(contactId);
            		for(ContactAPI.Phone p : numbers) phoneList.add(p.getNumber());
            	}
            } 

            if (reqCode == PICK_EMAIL) {
            	setSelectedEmail(emailList);
            } else {
            	setSelectedNumber(phoneList);
            }
        }
        
      }
    }
         
    
    
	/**
	 * No numbers shows a message dialog. One number is taken directly. Several are listed in a
	 * dialog, and the tapped index picks from the same array that was shown.
	 */
	private void setSelectedNumber(final List<String> phoneList) {
		if(phoneList.size() <= 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("");
			alert.setMessage(R.string.share_no_numbers_message);
			AlertDialog alert2 = alert.create();
			alert2.show();
		} else if (phoneList.size() == 1) {
			selectedEmail = phoneList.get(0);
			updateTextView(selectedEmail);
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			final String [] phoneStrings = phoneList.toArray(new String[phoneList.size()]);
			alert.setTitle(R.string.share_choose_number_title);
			alert.setItems(phoneStrings, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int position) {
					Log.d(TAG, "Selected phone number " + phoneStrings[position]);
					selectedEmail = phoneStrings[position];
					updateTextView(selectedEmail);
					
				}
			});
			
			AlertDialog alert2 = alert.create(); 
			alert2.show();
		}
	}


	/*
     * If only one email address, then select the email, otherwise present a dialog
     * to the user for selection.  This is required to select email addresses from
     * the contact list.
     */
    private void setSelectedEmail(final List<String> emailList) {
    	
    	// An empty list only shows a message and leaves the selection unchanged.
    	if(emailList.size() <= 0) {
        	AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("");
			alert.setMessage(R.string.share_no_emails_message);
			AlertDialog alert2 = alert.create();
			alert2.show();
        } else if (emailList.size() == 1) {
    		selectedEmail = emailList.get(0);
    		updateTextView(selectedEmail);
    	} else {
        	AlertDialog.Builder alert = new AlertDialog.Builder(this);
        	final String [] emailStrings = emailList.toArray(new String[emailList.size()]);
        	alert.setTitle(R.string.share_choose_email_title);
    		alert.setItems(emailStrings, new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int position) {
    				Log.d(TAG, "Selected email " + emailStrings[position]);
    				selectedEmail = emailStrings[position];
    				updateTextView(selectedEmail);
    				
    			}
    		});
    		
        	AlertDialog alert2 = alert.create(); 
        	alert2.show();
    	}
	}

    /*
     * Put the selected email, or number in the text area.
     */
	private final void updateTextView(String selectedEmail) {
		// Writes into the same EditText, so the watcher sets selectedEmail again from the field's
		// text.
		if(selectedEmail != null) {
			TextView textView = (TextView) findViewById(R.id.selected_email);
			textView.setText(selectedEmail);
			
		} 
	}
    
    @Override
    protected void onResume() {
      super.onResume();    
    }
    
   
    @Override
 	public boolean onKeyDown(int keyCode,KeyEvent event) {
		Log.d(TAG,"onKeyDown");
		// Only the first press (repeat count 0) is handled; the event still goes to super
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			Log.d(TAG,"onKeyDown backpressed");
			onBackPressed();
		}	
		return super.onKeyDown(keyCode, event);
	}	
   
    @Override
    public void onBackPressed() {
    	// The launching intent is reused as the result; "email" may be null or "" when nothing was
    	// chosen.
    	getIntent().putExtra("email", selectedEmail);
    	getIntent().putExtra("emailChooser", choosingEmail);
    	setResult(RESULT_OK, getIntent());
    	finish();
    }
}
