/*
 * Lets the user create or edit a personal geocache and save it to the UserGeocache table. onCreate
 * reads the coordinates and an optional GeocacheId from the launching intent, binds the form
 * views, wires the buttons, shows today's date, and then calls loadGeocache to fill the form from
 * the stored record. The save handler either updates the row for the known id or inserts a new
 * one. geocacheId is shared state across these steps: it starts as the intent extra, is replaced
 * by a newly inserted row id, and is what the share button passes on.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.share.GpsSharingActivity;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomGeocacheActivity extends OcnActivity {
 
	private static final String TAG = "CustomGeocacheActivity";
	private TextView dateTV;
	private RadioGroup difficultyGroup;
	private RadioButton easyButton, moderateButton, strenuousButton;
	private double latitude, longitude;
	
	private EditText nameET, locationET, descriptionET;
	private Date now;
	
	GeoLocation geocache;
	String geocacheId;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	showSponsorBar = true;
        setContentView(R.layout.geocache_creator_page);
        super.onCreate(savedInstanceState);
        
        // A missing extra yields 0, so a geocache opened without coordinates is inserted at 0,0.
        latitude = (double)getIntent().getDoubleExtra("Latitude", 0);
        longitude = (double)getIntent().getDoubleExtra("Longitude", 0);
        
        Log.d(TAG, "have location:"+latitude+","+longitude);
        
        nameET = (EditText) findViewById(R.id.custom_geo_name);
        locationET = (EditText) findViewById(R.id.custom_geo_location);
        dateTV = (TextView) findViewById(R.id.custom_geo_date);
        descriptionET = (EditText) findViewById(R.id.custom_geo_description);
   
        difficultyGroup = (RadioGroup)findViewById(R.id.difficulty_btn);
        easyButton = (RadioButton)findViewById(R.id.cus_easy_btn);
        moderateButton = (RadioButton)findViewById(R.id.cus_mod_btn);
        strenuousButton = (RadioButton)findViewById(R.id.cus_stren_btn);

        //Geocache editing has a geocache id that we can use to look up our database entry.
        geocacheId = getIntent().getStringExtra("GeocacheId");
        
        setupSaveBtn();
        setupShareBtn();
        setupCancelBtn();
        // Captured once, this instant is both the date shown on the page and the CreationDate
        // stored on insert. A geocache therefore records when the page was opened, not when save
        // was clicked.
        now = new Date();
        // Formats as the full month name, a zero-padded day and a four-digit year, in the default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        // This looks up the same custom_geo_date view already held in dateTV.
        TextView thisday = (TextView)findViewById(R.id.custom_geo_date);
        thisday.setText(dateFormat.format(now));
        // Runs after today's date is set, so a stored creation date replaces it when a record is
        // found.
        loadGeocache();
    }
    
    private void loadGeocache() {
        // A null, empty or whitespace-only id skips the lookup, which leaves geocache null and the
        // form blank.
        if (geocacheId != null && geocacheId.trim().length() > 0) {
        	geocache = GeoLocationManager.getMyGeoLocation(geocacheId, null);
        }
        if (geocache != null) {
            nameET.setText(geocache.getName());
            locationET.setText(geocache.getParkName());
            if (geocache.getCreationDate() != null) {
            	SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
            	// Only runs when the record has a creation date; otherwise the view keeps the
            	// current date set in onCreate.
            	dateTV.setText(format.format(geocache.getCreationDate()));
            }
            descriptionET.setText(geocache.getDescription());
            // A difficulty name that matches none of the three buttons leaves the radio group as
            // it is.
            setDifficulty(geocache.getDifficultyName());
        }
    }

    
    @Override
    protected  void onResume() {
    	super.onResume();
    }
	
	private void setupSaveBtn() {
	    Button saveButton = (Button)findViewById(R.id.cus_save_btn);
	    saveButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Log.d(TAG, "clicked save button");
	            String nameString = nameET.getText().toString().trim();
	            String locString = locationET.getText().toString().trim();
	            String descripString = descriptionET.getText().toString().trim();
	            // Returns an empty string when no difficulty is checked, and that empty value is
	            // what gets saved.
	            String diffiString = getDifficultyBtn();

                ContentValues values = new ContentValues();
                values.put("Name", nameString);
                values.put("Description", descripString);
                values.put("LocationName", locString);
                values.put("DifficultyName", diffiString);
	            DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
	            try {
	            	// The lock covers both the update and the possible insert, and the finally
	            	// block releases it even if either call throws.
	            	database.lock();
            	
                	int updated = 0;
                	// An update is tried only when a geocache id is known (loaded or inserted earlier);
                	// a result below 1 (no row matched) falls through to an insert.
                	if (geocacheId != null) {
                		updated = database.update("UserGeocache", values, "_id=?", geocacheId);
                	}
                	// CreationDate, Latitude and Longitude are added only on the insert path. An
                	// edit therefore keeps the row's original creation time and coordinates and
                	// changes just the four text columns.
                	if (updated < 1) {
                		values.put("CreationDate", now.getTime());
                		values.put("Latitude", latitude);
                		values.put("Longitude", longitude);
	            		long insertId = database.insert("UserGeocache", values);
	            		Log.d(TAG, "inserted game id is "+insertId);
	            		// A positive row id becomes geocacheId, so a later save from this activity
	            		// updates that row instead of inserting another, and share passes the new
	            		// id. An id of 0 or less leaves geocacheId unchanged.
	            		if (insertId > 0) {
	            			geocacheId = String.valueOf(insertId);
	            		}
	            	} else {
	            		Log.d(TAG, "updated entry for geocache");
	            	}
	            } finally {
	            	database.unlock();
	            }
	            
	            //Switch to the list of saved geocaches
	        	Intent intent = new Intent(CustomGeocacheActivity.this, GeocacheSaveListActivity.class);
	        	// Opens the saved-geocache list after every save, whether it updated, inserted or
	        	// inserted nothing, and this activity stays on the back stack.
	        	startActivity(intent);
	        }
	    });
	}

	private void setupShareBtn(){
	    Button shareButton = (Button)findViewById(R.id.cus_share_btn);
	    shareButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Intent intent = new Intent(CustomGeocacheActivity.this, GpsSharingActivity.class);
                Log.d(TAG, "passing id:"+geocacheId);
	            // May be null if the page was opened without an id and nothing has been saved yet.
	            intent.putExtra("GeocacheId", geocacheId);
	            intent.putExtra("Type", "Geocache");
	            startActivity(intent);
	       
	        }
	    });
	}
	
	private void setupCancelBtn(){
	    Button cancelButton = (Button)findViewById(R.id.cus_cancel_btn);
	    cancelButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            finish();
	         
	        }
	    });
	}
	
	/**
	 * Matches case-insensitively against the same three names that getDifficultyBtn produces.
	 */
	private void setDifficulty(String difficulty) {
		if (difficulty.equalsIgnoreCase("easy")) {
			easyButton.setChecked(true);
		} else if (difficulty.equalsIgnoreCase("moderate")) {
			moderateButton.setChecked(true);
		} else if (difficulty.equalsIgnoreCase("strenuous")) {
			strenuousButton.setChecked(true);
		}
	}
	
	private String getDifficultyBtn(){
		// Returns -1 when nothing is checked, which matches none of the ids below and leaves
		// difficulty empty.
		int diffBtn = difficultyGroup.getCheckedRadioButtonId();
		String difficulty = "";
		
		if(diffBtn == R.id.cus_easy_btn){
			difficulty = "easy";
		}
		else if(diffBtn == R.id.cus_mod_btn){
			difficulty = "moderate";
			
		} else if(diffBtn == R.id.cus_stren_btn){
			difficulty = "strenuous";
		}
		
		return difficulty;
	}

}
