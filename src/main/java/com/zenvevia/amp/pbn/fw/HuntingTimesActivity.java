package com.zenvevia.amp.pbn.fw;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util.HuntingListObject;
import com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util.HuntingListSaxXmlParser;
import com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util.HuntingtimesObject;
import com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util.HuntingtimesSaxXmlParser;

import hirondelle.date4j.DateTime;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HuntingTimesActivity extends FragmentActivity implements
		LocationListener, AdapterView.OnItemSelectedListener,
		DatePickerDialog.OnDateSetListener {
	private static final String ADS_HUNTINGLIST = "huntinglistxml";
	private static final String ADS_HUNTINGTIMES = "huntingtimesxml";

	// XML
	private List<HuntingtimesObject> regionNorthList; // North and Central
														// Regions
	private List<HuntingtimesObject> regionSouthList; // South Region
	private List<HuntingtimesObject> dstList; // Daylight Saving Time
	private List<HuntingtimesObject> otherList; // Other Data
	private ArrayList<HuntingListObject> animalArray; // List of all animals
	private List<HuntingListObject> locationArray; // List of all locations/regions

	// State
	private double latitude;
	private double longitude;
	private String HT_SR; // sunrise for selected day, location
	private String HT_SS; // sunset for selected day, location
	private DateTime animalStart; // Animal season start date
	private DateTime animalEnd; // Animal season end date
	private ArrayList<DateTime> offDates; // Out of season dates for selected animal
	private int dstOffset; // Daylight Saving Time offset
	private int zoneOffset; // offset from GMT for selected location
	private int animalSR; // offset from sunrise to start of hunting for animal
	private int animalSS; // offset from sunset to end of hunting for animal

	// workxx vars are based on location
	private DateTime workDate;

	private DateTime workSR;
	private DateTime workSS;
	private DateTime adjustSR;
	private DateTime adjustSS;

	// hunt times for the day animal-adjusted for location
	private DateTime huntSR;//Time hunting starts for current animal and day
	private DateTime huntSS; //Time hunting ends for current animal and day

	// viewstates
	private Locale localeCurrent;
	private int animalIndex;
	private int locationIndex;
	private String currentRegion;

	// location services
	private LocationManager manager;
	private String locationProvider;
	private boolean awaitingLocation;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Instantiate list objects and values.
		offDates= new ArrayList<DateTime>();
		currentRegion = new String();
		
		// Use US time
		localeCurrent = Locale.US;
		
		// Set layout view
		setContentView(R.layout.activity_time);
		
		// Set date to today
		workDate = DateTime.today(TimeZone.getDefault());
		int day = workDate.getDay();
		int month = workDate.getMonth();
		int year = workDate.getYear();
		// Only the date is kept, so later equality and range checks against date-only values
		// compare by day.
		workDate = DateTime.forDateOnly(year, month, day); // forget about the
															// time

		GetHuntingTimesData dl = new GetHuntingTimesData();
		String domainURL = LibraryApplication
				.getAppDomainSetting(HuntingTimesActivity.ADS_HUNTINGTIMES);
		dl.execute(new String[] { domainURL });

		// XML parsing retrieves animal info, location info
		GetHuntingListData dl2 = new GetHuntingListData();
		String domainURL2 = LibraryApplication
				.getAppDomainSetting(HuntingTimesActivity.ADS_HUNTINGLIST);
		dl2.execute(new String[] { domainURL2 });
	}

	/*
	 * Loads animal names with their SR/SS offsets and season dates, and the
	 * list of locations, then fills the spinners.
	 */
	private class GetHuntingListData extends
			AsyncTask<String, Void, ArrayList<List<HuntingListObject>>> {
		protected void onPostExecute(ArrayList<List<HuntingListObject>> result) {
			// pass the data to our spinners.
			loadAnimalSpinner(1);
			loadLocationSpinner(0);}

		// Get XML request
		private String getXmlFromUrl(String url) {
			StringBuffer output = new StringBuffer("");
			try {
				URL urlOBJ = new URL(url);
				URLConnection connection = urlOBJ.openConnection();
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream input_Stream = httpConnection.getInputStream();
					BufferedReader buffer_Reader = new BufferedReader(
							new InputStreamReader(input_Stream));
					String line;
					line = buffer_Reader.readLine();
					while (line != null) {
						output.append(line);
						line = buffer_Reader.readLine();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Any failure or non-200 response returns an empty string, which is then passed to the
			// parser.
			return output.toString();
		}

		// Parse XML request
		@Override
		protected ArrayList<List<HuntingListObject>> doInBackground(
				String... urL) {
			for (String urlFeed : urL) {
				String xmlString = getXmlFromUrl(urlFeed);
				InputStream html_inputStream = new ByteArrayInputStream(
						xmlString.getBytes());

				HuntingListSaxXmlParser parser = new HuntingListSaxXmlParser();
				parser.parse(html_inputStream);

				animalArray = parser.getHuntingListAnimalArray(); // assign
																	// animal
																	// data
				locationArray = parser.getHuntingListLocationArray(); // assign
																		// location
																		// data
			}

			ArrayList<List<HuntingListObject>> objects = new ArrayList<List<HuntingListObject>>();
			objects.add(animalArray);
			objects.add(locationArray);

			return objects;
		}
	}

	/*
	 * Fills the hunting time lists with sunrise and sunset time info.
	 */
	private class GetHuntingTimesData extends
			AsyncTask<String, Void, ArrayList<List<HuntingtimesObject>>> {
		protected void onPostExecute(ArrayList<List<HuntingtimesObject>> result) {
		}

		// Get XML request
		private String getXmlFromUrl(String url) {
			StringBuffer output = new StringBuffer("");
			try {
				URL urlOBJ = new URL(url);
				URLConnection connection = urlOBJ.openConnection();
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream input_Stream = httpConnection.getInputStream();
					BufferedReader buffer_Reader = new BufferedReader(
							new InputStreamReader(input_Stream));
					String line;
					line = buffer_Reader.readLine();
					while (line != null) {
						output.append(line);
						line = buffer_Reader.readLine();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return output.toString();
		}

		// Parse XML request
		@Override
		protected ArrayList<List<HuntingtimesObject>> doInBackground(
				String... urL) {
			for (String urlFeed : urL) {
				String xmlString = getXmlFromUrl(urlFeed);
				InputStream html_inputStream = new ByteArrayInputStream(
						xmlString.getBytes());

				HuntingtimesSaxXmlParser parser = new HuntingtimesSaxXmlParser();
				parser.parse(html_inputStream);

				regionNorthList = parser.getHuntingTimesRegionNorthList();
				regionSouthList = parser.getHuntingTimesRegionSouthList();
				dstList = parser.getHuntingTimesDstList();
				otherList = parser.getHuntingTimesOtherList();
			}

			ArrayList<List<HuntingtimesObject>> objects = new ArrayList<List<HuntingtimesObject>>();
			// The result order is south, north, DST, other, but onPostExecute ignores it and the
			// fields are read directly.
			objects.add(regionSouthList);
			objects.add(regionNorthList);
			objects.add(dstList);
			objects.add(otherList);

			return objects;
		}
	}

	protected void onResume() {
		super.onResume();
		if (awaitingLocation) {
			listenToLocationUpdates();
		}
	}

	protected void onPause() {
		super.onPause();
		if (awaitingLocation) {
			manager.removeUpdates(locationChangeListener);
		}
	}

	protected void onStop() {
		super.onStop();

		SharedPreferences settings = getPreferences(0);
		SharedPreferences.Editor editor = settings.edit();

		// The date and selections are saved on stop, but onCreate always starts from today and the
		// default spinner positions.
		editor.putInt("huntDay", workDate.getDay());
		editor.putInt("huntMonth", workDate.getMonth());
		editor.putInt("huntYear", workDate.getYear());
		editor.putInt("animal", animalIndex);
		editor.putInt("location", locationIndex);

		editor.commit();
	}

	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	LocationListener locationChangeListener = new LocationListener() {
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
			locationChanged(0.0, 0.0);
		}

		public void onLocationChanged(Location location) {
			if (location != null) {
				locationChanged(location.getLatitude(), location.getLongitude());
			}
			// The listener is removed after the first fix, so the device location is read once for
			// each time entry 0 is selected.
			awaitingLocation = false;
			manager.removeUpdates(this);
		};
	};

	private void listenToLocationUpdates() {
		Toast.makeText(this, getResources().getString(R.string.updating_location), Toast.LENGTH_LONG).show();
		
		this.manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		this.locationProvider = LocationManager.GPS_PROVIDER;
		awaitingLocation = true;
		// Fixes are requested every 5000 ms with no minimum distance, and only from GPS.
		manager.requestLocationUpdates(this.locationProvider, 5000, 0,
				locationChangeListener);
	}

	public void onLocationChanged(Location location) {
		if (location != null) {
			locationChanged(location.getLatitude(), location.getLongitude());
		}
		manager.removeUpdates(this);
	}

	public void onProviderDisabled(String value) {
		locationChanged(0.0, 0.0);
	}

	public void loadAnimalSpinner(int pos)
	{
		Spinner spinner = (Spinner) findViewById(R.id.spnAnimal);
		CustomAdapter mySpinnerArrayAdapter = new CustomAdapter(this,
				android.R.layout.simple_spinner_item, animalArray, 0);
		spinner.setAdapter(mySpinnerArrayAdapter);
		spinner.setOnItemSelectedListener(this);
		spinner.setSelection(pos);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if (parent.getId() == R.id.spnAnimal) {
			onAnimalItemSelected(pos);
		} else if (parent.getId() == R.id.spnLocation) {
			onLocationItemSelected(pos);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void onAnimalItemSelected(int pos) {

		//Clear out of season dates if we had any previous
		if(offDates!=null){offDates.clear();}
			
		animalIndex = pos;
		// Animal positions are fixed by index: entry 2 shows the small game warning, entry 5 shows
		// the migratory bird warning, and only entries 3 and 4 copy off-season dates. The animal
		// feed must keep this order and hold at least six entries.
		switch (animalIndex) {
		case 0:
			animalSR = animalArray.get(0).getItemA_sr();
			animalSS = animalArray.get(0).getItemA_ss();
			animalStart = animalArray.get(0).getItemA_start();
			animalEnd = animalArray.get(0).getItemA_end();			
			break;
		case 1:
			animalSR = animalArray.get(1).getItemA_sr();
			animalSS = animalArray.get(1).getItemA_ss();
			animalStart = animalArray.get(1).getItemA_start();
			animalEnd = animalArray.get(1).getItemA_end();			
			break;
		case 2: // Small Game
			showSmallGameSeasonWarning();
			animalSR = animalArray.get(2).getItemA_sr();
			animalSS = animalArray.get(2).getItemA_ss();
			animalStart = animalArray.get(2).getItemA_start();
			animalEnd = animalArray.get(2).getItemA_end();			
			break;
		case 3:
			animalSR = animalArray.get(3).getItemA_sr();
			animalSS = animalArray.get(3).getItemA_ss();
			animalStart = animalArray.get(3).getItemA_start();
			animalEnd = animalArray.get(3).getItemA_end();
			for(int i = 0; i<animalArray.get(3).getItemA_offdates().size();i++)
			{
			    offDates.add(animalArray.get(3).getItemA_offdates().get(i).truncate(DateTime.Unit.DAY));
			}
			
			break;
		case 4:
			animalSR = animalArray.get(4).getItemA_sr();
			animalSS = animalArray.get(4).getItemA_ss();
			animalStart = animalArray.get(4).getItemA_start();
			animalEnd = animalArray.get(4).getItemA_end();
			for(int i = 0; i<animalArray.get(4).getItemA_offdates().size();i++)
			{
			    offDates.add(animalArray.get(4).getItemA_offdates().get(i).truncate(DateTime.Unit.DAY));
			}
			
			break;
		case 5: // Migratory Birds
			showMigratoryBirdSeasonWarning();
			animalSR = animalArray.get(5).getItemA_sr();
			animalSS = animalArray.get(5).getItemA_ss();
			animalStart = animalArray.get(5).getItemA_start();
			animalEnd = animalArray.get(5).getItemA_end();				
			break;
		}
		
		//Strip off time values that were  included in our xml string 
		animalStart = DateTime.forDateOnly(animalStart.getYear(), animalStart.getMonth(), animalStart.getDay());
		animalEnd = DateTime.forDateOnly(animalEnd.getYear(), animalEnd.getMonth(), animalEnd.getDay());
		
		
		//Do time calculations and update user interface if required.
		calculateTimes();
		updateDisplay();
	}

	//Show Date set
	public void showDateSet(View view) {

		DatePickerFragment dpf = new DatePickerFragment(this,
				workDate.getYear(), workDate.getMonth(), workDate.getDay());
		dpf.show(getSupportFragmentManager(), "datePicker");
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The date picker months run from 0, while DateTime months run from 1.
		dateChanged(new DateTime(year, month + 1, day, 0, 0, 0, 0));
	}

	public void loadLocationSpinner(int pos)
	{
		Spinner spinner = (Spinner) findViewById(R.id.spnLocation);
		CustomAdapter mySpinnerArrayAdapter = new CustomAdapter(this,
				android.R.layout.simple_spinner_item, locationArray, 1);
		spinner.setAdapter(mySpinnerArrayAdapter);
		spinner.setOnItemSelectedListener(this); // as soon as user sets this
													// event is fired up
		spinner.setSelection(pos);
	}

	public void onLocationItemSelected(int pos) {
		setTV(R.id.tvHuntingStart, "Hunting Start : Calculating...");
		setTV(R.id.tvHuntingEnd, "Hunting End : Calculating...");

		this.locationIndex = pos;
		this.zoneOffset = locationArray.get(pos).getItem_offset();
		this.currentRegion = locationArray.get(pos).getItem_name();

		// Entry 0 takes the device's GPS position; other entries use the latitude and longitude
		// stored in the location feed.
		if (pos > 0) {
			locationChanged(locationArray.get(pos).getItem_latmin(),
					locationArray.get(pos).getItem_lonmin()); // lat / long of
																// the selected
																// location
		} else {
			// first entry uses the device's current location
			listenToLocationUpdates();
		}
	}

	public void onLocationNothingSelected(AdapterView<?> parent) {
	}

	public void locationChanged(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		loadTimes();
		calculateTimes();
		updateDisplay();
	}

	public void dateChanged(DateTime workDate) {
		this.workDate = workDate;
		this.workDate = DateTime.forDateOnly(workDate.getYear(), workDate.getMonth(), workDate.getDay());

		loadTimes();
		calculateTimes();
		updateDisplay();
	}

	private boolean loadTimes() {
		// The formatted date string is taken before normalising, so workSR/workSS are built from
		// the same calendar day as workDate; "YYYY-MM-DD" plus " HH:mm:00" gives e.g. "2013-11-02
		// 06:41:00".
		String work = workDate.format("YYYY-MM-DD");//Preparing Date for String Compare in next section
		workDate = DateTime.forDateOnly(workDate.getYear(), workDate.getMonth(), workDate.getDay()); // forget about
																// time

		// Entry 0 is the device's position: the place whose bounds hold it gives the table and the
		// offset, and a position outside every place has no times. A table that did not load
		// gives none either.
		int regionIndex = locationIndex;
		for (int i = 1; regionIndex == 0 && locationArray != null && i < locationArray.size(); i++) {
			HuntingListObject place = locationArray.get(i);
			if (latitude >= place.getItem_latmin() && latitude <= place.getItem_latmax()
					&& longitude >= place.getItem_lonmin() && longitude <= place.getItem_lonmax()) {
				regionIndex = i;
				zoneOffset = place.getItem_offset();
			}
		}
		if (regionIndex == 0) {
			HT_SR = null;
			workSR = null;
		}

		//get SRSS from found record
		if (regionIndex>0 && regionIndex<=6 && regionNorthList != null)  // North and Central Regions are always first in the list
		{
			
			//loop through db looking for a match on the date
			for(int i = 0; i < regionNorthList.size(); i++)
			{
				// Matching compares the feed's date text with workDate.toString(); a date-only
				// DateTime prints as YYYY-MM-DD, so the feed must use that exact form or no row
				// matches and the previous HT_SR/HT_SS stay in place.
				if(regionNorthList.get(i).getDate_Times().equalsIgnoreCase(workDate.toString()))
				{				
					HT_SR = regionNorthList.get(i).getSr_Times();
					HT_SS = regionNorthList.get(i).getSs_Times();					
				}
			}
		}
		else if (regionIndex > 6 && regionSouthList != null)// South Regions
		{
			//loop through db looking for a match on the date
			for(int i = 0; i < regionSouthList.size(); i++)
			{
				if(regionSouthList.get(i).getDate_Times().equalsIgnoreCase(workDate.toString()))
				{					
					HT_SR = regionSouthList.get(i).getSr_Times();
					HT_SS = regionSouthList.get(i).getSs_Times();					
				}				
			}
		}
		
		// HT_SR is only set once a matching row has been found, so a null here means no row has
		// matched for any date so far, or no place holds the position; after that, a date with no
		// row reuses the last times found.
		if (HT_SR != null) {
		
			//Plug in HT_SR value for this date
			String ISO_workSR = work+" "+HT_SR+":00";
			workSR = new DateTime(ISO_workSR); 

			//Plug in HT_SS value for this date
			String ISO_workSS = work+" "+HT_SS+":00";
			workSS = new DateTime(ISO_workSS);
		
			this.dstOffset = 0;
			
			//Daylight Saving Time check
			
			DateTime dstStart = dstList.get(0).getStartDST_DST().truncate(DateTime.Unit.DAY);		
			DateTime dstEnd   = dstList.get(1).getEndDST_DST().truncate(DateTime.Unit.DAY);
			

			// The DST window includes its start date and excludes its end date, and it adds a
			// fixed 60 minutes; entries 0 and 1 of dstList must hold the start and end.
			if (workDate.gteq(dstStart) && workDate.lt(dstEnd) ) 
			{
				this.dstOffset = 60;
			}
			return true;			
		}
		
		return false;
		
	}

	public void calculateTimes() {
		// plus for positive, prefer minus for negative values
		if (workSR != null) {
			// This section is taking solar times raw and adding our time zone
			// offset and DST offset to them
			adjustSR = workSR.plus(0, 0, 0, 0, zoneOffset + dstOffset, 0, 0,
					DateTime.DayOverflow.Spillover);
			adjustSS = workSS.plus(0, 0, 0, 0, zoneOffset + dstOffset, 0, 0,
					DateTime.DayOverflow.Spillover);

			// Time hunting starts for current animal and day
			// This section is taking solar time adjusted by the animal's sunrise offset
			if (animalSR < 0) {
				huntSR = adjustSR.minus(0, 0, 0, 0, Math.abs(animalSR), 0, 0,
						DateTime.DayOverflow.Spillover);
			} else {
				huntSR = adjustSR.plus(0, 0, 0, 0, animalSR, 0, 0,
						DateTime.DayOverflow.Spillover);
			}
			// Time hunting ends for current animal and day adjusted by the animal's sunset offset
			if (animalSS < 0) {
				huntSS = adjustSS.minus(0, 0, 0, 0, Math.abs(animalSS), 0, 0,
						DateTime.DayOverflow.Spillover);
			} else {
				huntSS = adjustSS.plus(0, 0, 0, 0, animalSS, 0, 0,
						DateTime.DayOverflow.Spillover);
			}
		}
	}

	public void updateDisplay() {
		NumberFormat nf = NumberFormat.getInstance();

		Button btnDate = (Button) findViewById(R.id.btnSetDate);
		btnDate.setText(workDate.format("MMM DD, YYYY", this.localeCurrent));

		setTV(R.id.tvLocationInfo, "Location :" + this.currentRegion + " ("+ nf.format(latitude) + ", " + nf.format(longitude) + ")");

		if (workSR == null) {
			setTV(R.id.tvHuntingStart, "Hunting Start : Unavailable");
			setTV(R.id.tvHuntingEnd, "Hunting End : Unavailable");
		}
		// check animal season warnings
		else if (!(workDate.gteq(animalStart) && workDate.lteq(animalEnd))
				|| offDates.contains(workDate)) {
			setTV(R.id.tvHuntingStart, "Hunting Start : Not in season");
			setTV(R.id.tvHuntingEnd, "Hunting End : Not in season");
		} else {
			// A coordinate of exactly 0.0 is read as "not set". The provider-disabled callbacks
			// pass 0.0, 0.0 to trigger this branch.
			if (latitude != 0.0 && longitude != 0.0) {
				setTV(R.id.tvHuntingStart, "Hunting Start : "
						+ this.huntSR.format("h12:mm a", this.localeCurrent));
				setTV(R.id.tvHuntingEnd, "Hunting End : "
						+ this.huntSS.format("h12:mm a", this.localeCurrent));
			} else {
				setTV(R.id.tvHuntingStart, "Hunting Start : Location not set");
				setTV(R.id.tvHuntingEnd, "Hunting End : Location not set");
			}

			if(workSR!=null)
			{
				setTV(R.id.tvDebug01, this.workDate.format("YYYY/MM/DD") + ">"
						+ this.workSR.format("h12:mm a", this.localeCurrent)
						+ "|"
						+ this.workSS.format("h12:mm a", this.localeCurrent));
			}
		}
		setTV(R.id.tvDebug02, nf.format(zoneOffset) + "|"
				+ nf.format(dstOffset) + "|" + nf.format(animalSR) + "|"
				+ nf.format(animalSS));
	}

	private void setTV(int id, CharSequence value) {
		TextView textiew = (TextView) findViewById(id);
		textiew.setText(value);
	}

	private void msg(String msg) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(msg)
				.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	public void showMigratoryBirdSeasonWarning() {
		// get last shown day
		// if none, or not today, show warning
		// else, show nothing
		SharedPreferences settings = getPreferences(0);
		SharedPreferences.Editor editor = settings.edit();

		int day = DateTime.today(TimeZone.getDefault()).getDay();
		// Only the day of the month is stored, so the warning shows again on a later day with a
		// different day number. A default of 0 never matches a real day, so the warning always
		// shows the first time.
		int lastSeen = settings.getInt("migratoryBirdWarning", 0);

		if (lastSeen != day) {
			msg(LibraryApplication.context.getResources().getString(
					R.string.hunting_season_warning));

			editor.putInt("migratoryBirdWarning", day);
			editor.commit();
		}
	}

	public void showSmallGameSeasonWarning() {
		// get last shown day
		// if none, or not today, show warning
		// else, show nothing
		SharedPreferences settings = getPreferences(0);
		SharedPreferences.Editor editor = settings.edit();

		int day = DateTime.today(TimeZone.getDefault()).getDay();
		int lastSeen = settings.getInt("smallGameWarning", 0);

		if (lastSeen != day) {
			msg(LibraryApplication.context.getResources().getString(
					R.string.hunting_season_warning));

			editor.putInt("smallGameWarning", day);
			editor.commit();
		}
	}

	/**
	 * The adapter draws from the list it was given rather than from ArrayAdapter's own storage.
	 * The type value picks the label: 0 uses the animal name, any other value uses the location
	 * name.
	 */
	private class CustomAdapter extends ArrayAdapter<HuntingListObject> {
		private List<HuntingListObject> itemList;
		private int type; // 0 animal 1 location

		public CustomAdapter(Context context, int textViewResourceId,
				List<HuntingListObject> itemList, int type) {
			super(context, textViewResourceId);
			this.itemList = itemList;
			this.type = type;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public HuntingListObject getItem(int position) {
			return itemList.get(position);
		}

		// This is what appears in the spinner when it is not open
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(android.R.layout.simple_spinner_item,
					parent, false);
			TextView make = (TextView) row.findViewById(android.R.id.text1);

			// Hooks up names of animal or region to spinner
			if (this.type == 0) {
				make.setText((itemList.get(position)).getItemA_name());
			} else {
				make.setText((itemList.get(position)).getItem_name());
			}

			return row;
		}

		// This row appears when dropdown list is open
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);

			TextView make = (TextView) row.findViewById(android.R.id.text1);
			if (this.type == 0) {
				make.setText((itemList.get(position)).getItemA_name());
			} else {
				make.setText((itemList.get(position)).getItem_name());
			}

			return row;
		}
	}

}
