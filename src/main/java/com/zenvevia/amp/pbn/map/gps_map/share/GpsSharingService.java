/*
 * Sends SOS alerts to the contacts marked as both SOS and share-with, by SMS and by an email web
 * service. Both paths take the last known location, GPS first and network second. The SMS path
 * builds text pieces in compileMessage, packs them into parts of at most 150 characters and sends
 * one multipart message per number. The email path posts a JSON body with addresses, name, date
 * and coordinates, and returns the service's "Success" value. Two static flags record whether the
 * latest send of each kind had a location, and hadValidLocations reads them; they are shared by
 * every instance.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.telephony.SmsManager;
import android.text.format.Time;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.pbn.di.HasPbnApplicationComponent;
import com.zenvevia.amp.pbn.lib.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpsSharingService {
	private static final String EMAIL_URL = "EmailService.svc/sendemail/alert";

	private static final String TAG = "GpsSharingService";

	@Inject protected AmpLocationManager locationManager;
	@Inject protected HostProvider hostProvider;

	/**
	 * Static flags set by the latest invokeEmailWebservice or sendTextMessages call and read by
	 * hadValidLocations.
	 */
	private static boolean haveEmailLocation;
	private static boolean haveTextLocation;
	
	/**
	 * Largest length of one SMS part built by arrangeMessagePieces.
	 */
	private static int MAXIMUM_MESSAGE_SIZE = 150;


	/**
	 * Injects itself through the application component, so LibraryApplication.context must
	 * implement HasPbnApplicationComponent or the cast fails.
	 */
	@Inject
	public GpsSharingService() {
		((HasPbnApplicationComponent) LibraryApplication.context)
				.getPbnComponent().inject(this);
	}

	private Location getLastLocation(Context ctx) {
		Location loc = locationManager.getLastKnownLocation("gps");
		// A null fix or one at exactly 0,0 counts as no GPS fix. The network result is returned as
		// is, and may itself be null.
		if (loc == null
				|| (loc.getLatitude() == 0 && loc.getLongitude() == 0)) {
			loc = locationManager.getLastKnownLocation("network");
		}
		
		return loc;
	}

	public boolean sendTextMessages(Context ctx, String user_message, 
			List<ShareEmailService.ShareObject> textContacts, 
			ArrayList<PendingIntent> spi, 
			ArrayList<PendingIntent> dpi) {
			
		Location loc = getLastLocation(ctx);
		if (loc != null && (loc.getLatitude() != 0 || loc.getLongitude() != 0)) {
			haveTextLocation = true;
		} else {
			haveTextLocation = false;
		}
				
		String fromName = ShareEmailService.getDisplayName(ctx, true);
		Log.d(TAG, "name:[" + fromName + "] message:["
				+ user_message + "]");
		
		for (ShareEmailService.ShareObject shareObj : textContacts) {
			// Only contacts flagged as both SOS and share-with are texted; each one must be a
			// ShareTextService.ShareText or the cast throws.
			if(shareObj.isSos() && shareObj.isShareWith()) {
				ShareTextService.ShareText shareText = (ShareTextService.ShareText) shareObj;
				String number = shareText.getPhoneNumber();
				// The message is rebuilt for each contact with the same inputs, and the same sent
				// and delivery intent lists go to every send.
				sendSMS2(number, compileMessage(ctx, fromName, user_message, loc), spi, dpi);
			}
		}		
		return true;
	}

	
	private static void sendSMS2(String phoneNumber, ArrayList<String> message, ArrayList<PendingIntent> spi, ArrayList<PendingIntent> dpi) {
		SmsManager sms = SmsManager.getDefault();
		// The parts go out as one multipart SMS, and the null service center address selects the
		// default.
		sms.sendMultipartTextMessage(phoneNumber, null, message, spi, dpi);
		
	}


	public boolean invokeEmailWebservice(Context ctx, String message,
			List<ShareEmailService.ShareObject> emailContacts) {
	
		Location loc = getLastLocation(ctx);
		if (loc != null && (loc.getLatitude() != 0 || loc.getLongitude() != 0)) {
			haveEmailLocation = true;
		} else {
			haveEmailLocation = false;
		}
		
		// Without a location, zeros are sent as the coordinates.
		double alt = 0.0;
		double lat = 0.0;
		double lon = 0.0;
		
		if (loc != null) {
			 alt = loc.getAltitude();
			 lat = loc.getLatitude();
			 lon = loc.getLongitude();
		}
		
		String fromName = ShareEmailService.getDisplayName(ctx, true);
		Log.d(TAG, "name:[" + fromName + "] message:["
				+ message + "]");
		
		 List<String> emails =  new ArrayList<String>();
		 
		for (ShareEmailService.ShareObject shareObj : emailContacts) {
			if(shareObj.isSos() && shareObj.isShareWith()) {
				ShareEmailService.ShareEmail shareEmail = (ShareEmailService.ShareEmail) shareObj;
				emails.add(shareEmail.getAddress());
			}
		}

		// The application context goes to sendEmail, and its result becomes this method's result.
		return sendEmail(message, alt, lat, lon, fromName, ctx.getApplicationContext(), emails);

	}


	/*
	 * This method would build a complex message.  Because Android limits the number of characters 
	 * that can be sent in a text message this method determines from the total message size and 
	 * the content of the messages, how many messages to send and prepares and returns the
	 * list of messages.
	 */
	public static ArrayList<String> compileMessage(Context ctx, String fromName, String userMessage, Location loc) {
		boolean badLoc;
		String latString, lonString;
		// US symbols force "." as the decimal separator, with at most four decimals: 37.774929
		// becomes "37.7749".
		DecimalFormat df = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US));
		
		latString = "";
		lonString = "";
		badLoc = true;
		if (loc != null
				&& (loc.getLongitude() != 0 || loc.getLatitude() != 0)) {
			latString = df.format(loc.getLatitude());
			lonString = df.format(loc.getLongitude());
			badLoc = false;
		} 
		
		// add all the pieces here to assemble
		List<String> piecesToSend = new ArrayList<String>();
		piecesToSend.add(String.format(ctx.getString(R.string.sos_text_title),fromName));
		piecesToSend.add(" \nAlert MSG: " + userMessage);
		piecesToSend.add("\nLocation:");
		if (badLoc) {
			piecesToSend.add(" Unknown");
		} else {
			// The map link and coordinates are only added for a real fix; otherwise the location
			// reads " Unknown".
			piecesToSend.add(" http://maps.google.com/?q=" + latString + "," + lonString);
			piecesToSend.add("\nLatitude:" + latString);
			piecesToSend.add(" Longitude:" + lonString);
		}
		piecesToSend.add("\nPlease contact the user directly to confirm ALERT.");


		return arrangeMessagePieces(piecesToSend);
	}
	
	
	/**
	 * True only when every requested flag is true; with both checks off it returns true.
	 */
	public static boolean hadValidLocations(boolean checkEmail, boolean checkText) {
		boolean valid = true;
		
		if (checkEmail) {
			if (valid && haveEmailLocation)  {
				valid = true;
			} else {
				valid = false;
			}
		} 
		
		if (checkText) {
			if (valid && haveTextLocation) {
				valid = true;
			} else {
				valid = false;
			}
		}
		
		return valid;
	}
	
	
	/**
	 * Packs pieces in order into strings of at most 150 characters and inserts split remainders
	 * into the given list, so the list must be mutable. Example with pieces of 100, 80 and 300
	 * characters: 100 fits; 180 overflows, so the 100 is stored and 80 starts a new part; 380
	 * overflows, so the 80 is stored. The 300 then splits into 150 stored directly, with its other
	 * 150 inserted next, giving parts of 100, 80, 150 and 150.
	 */
	private static ArrayList<String> arrangeMessagePieces(List<String> piecesToSend) {
		int posInPieces = 0;
		ArrayList<String> messageList = new ArrayList<String>();
		String currMessage = "";
		String nextPiece = " ";
		
		while (posInPieces < piecesToSend.size() && nextPiece.length() > 0) {
			nextPiece = piecesToSend.get(posInPieces);
			
			int newLength = currMessage.length() + nextPiece.length();
			// A piece that fits is appended and consumed. Otherwise the current text is stored and
			// the same piece is retried on an empty message.
			if(newLength <= MAXIMUM_MESSAGE_SIZE) {
				currMessage += nextPiece;
				posInPieces++;
			} else {
				// put the current message on the list and retry this piece
				messageList.add(currMessage);
				Log.d(TAG, "adding1:" + currMessage);
				currMessage = "";
			}
			
			/*
			 * Big piece will be larger then max size, so just split into two parts that are at most
			 * the max size and retry with that string 
			 */
			if (currMessage.length() == 0 && nextPiece.length() > MAXIMUM_MESSAGE_SIZE) {
				String first = nextPiece.substring(0, MAXIMUM_MESSAGE_SIZE);
				messageList.add(first);
				Log.d(TAG, "adding2:" + first);
				currMessage = "";
				
				// try again afterwards
				piecesToSend.add(posInPieces + 1, nextPiece.substring(MAXIMUM_MESSAGE_SIZE));
				posInPieces++;
			}
		}
		
		// Whatever is left after the last piece becomes the final part.
		if (currMessage.length() > 0) {
			messageList.add(currMessage);
			Log.d(TAG, "adding3:" + currMessage);
		}
		
		return messageList;
	}

	/**
	 * Sends an alert email through the RESTful webservice
	 * 
	 * @param notes
	 *            the text of the alert message
	 * @param fromName
	 *            the user name set in the settings menu
	 * @param ctx
	 *            the context of the running program
	 * @param emailStrings
	 *            addresses to send the email to
	 */
	public boolean sendEmail(String notes, double alt, double lat, double lon, String fromName, Context ctx,
			List<String> emailStrings) {

		// Send geopoint
		JSONObject obj = new JSONObject();
		// If a put throws, the stack trace is printed and whatever was already added is still
		// sent.
		try {
			obj.put("AppDomainId", AppDomain.getAppDomainID());
			obj.put("ToEmailList", new JSONArray(emailStrings));
			obj.put("DisplayName", fromName);
			obj.put("Date", getDateField());
			obj.put("Notes", notes);
			obj.put("Latitude", lat);
			obj.put("Longitude", lon);
			obj.put("Altitude", alt);
		
			
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		JSONObject response = null;
		boolean sucess = false;
		// The relative endpoint path is appended to the host's data service base URL.
		String url = hostProvider.getDataServiceUrl() + this.EMAIL_URL;
		Log.d(TAG, "url:" + url);
		Log.d(TAG, "sending " + obj.toString());
		response = (new HttpAmpService(url)).getJsonForPost(obj.toString());

		// A null response, or one whose "Success" is missing or not a boolean, is reported as
		// failure.
		if (response != null) {
			Log.d(TAG, "response is " + response.toString());
			try {
				sucess = response.getBoolean("Success");
			} catch (Exception e) {
				e.printStackTrace();
				sucess = false;
			}
		} else {
			Log.d(TAG, "response is null.");
			sucess = false;
		}

		return sucess;
	}
	
	
	   // compile the date field
    private static String getDateField() { 	    	
    	// Uses the raw offset of the device's current time zone, so daylight saving time is not
    	// included.
    	String timezone = Time.getCurrentTimezone();
    	TimeZone tz = TimeZone.getTimeZone(timezone);
    	
    	// The offset as hhmm, for example +2h gives 200, shown as "+0200", and +5:30 gives 530.
    	int segMinuteHour = tz.getRawOffset() / 3600000 * 100 + tz.getRawOffset() / 60000 % 60;
    	DecimalFormat nf = new DecimalFormat("0000");
    	String gmtOffset;
    	
    	// Java's remainder keeps the sign, so -3:30 gives -300 + -30 = -330, formatted as "-0330".
    	if (segMinuteHour >= 0) {
    		gmtOffset = "+" + nf.format(Math.abs(segMinuteHour));
    	} else if (segMinuteHour < 0) {
    		gmtOffset = "-" + nf.format(Math.abs(segMinuteHour));
    	} else {
    		gmtOffset = nf.format(Math.abs(segMinuteHour));
    	}
    	    	
    	// Epoch milliseconds followed by the signed offset, e.g. millis 1000 at -5h gives
    	// "/Date(1000-0500)/".
    	String datetime = "/Date(" + System.currentTimeMillis() + gmtOffset + ")/";
    	return datetime;
    }
}
