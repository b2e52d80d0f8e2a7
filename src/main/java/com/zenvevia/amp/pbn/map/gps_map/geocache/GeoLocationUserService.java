/*
 * Keeps a user's geocache game state in step between the local user database and the web service
 * under the ocn_host root. Logging in goes through OAuthSession, and a login that returns a user
 * id starts a ContentSyncer sync of completed objectives and challenge status. Starting or
 * quitting a challenge and marking a geolocation found are first written locally with Synched set
 * to false, then pushed to the server. Only the entries the server accepts are passed back to
 * GeoLocationManager as synced. The one shared instance also keeps the last failed login's error
 * message and status.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.di.HasPbnApplicationComponent;
import com.zenvevia.amp.pbn.http.OAuthService;
import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.jsonutil.ArrayAdapter;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.ChallengeStatusTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GameProgressTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GeocacheObjectTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.ObjectiveFoundResponseTO;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.ObjectiveFoundTO;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

//organizes all the calls to webservices regarding stuff about a geolocation that belongs to a user
public class GeoLocationUserService {
	private final String REGISTER_SERVICE = "Loginservice.svc/user/create/";
	private final String GAME_STATUS_SERVICE =  "Challenge/";
	
	public static final String GEOLOCATION_PREFS = "GeoLocationPrefs";
	private final String PREFS_USERNAME = "Username";
	private final String PREFS_PASSWORD = "Password";
	
	private final String STATUS_IN_PROGRESS = "InProgress";
	private final String STATUS_QUIT = "Quit";
	
	public static final String GEOLOCATION_VISIBLE_PREF = "GeoLocationsVisible";
	public static final String GEOLOCATION_USERNAME = "GeoLocationUserName";
	
	/**
	 * Set by handleLoginResponse only when a non-null login response has no user id; a null
	 * response or a successful login leaves the earlier values unchanged.
	 */
	private String errorMessage;
	private int status;
	
	private final String TAG = "GeoLocationUserService";

	/**
	 * Filled in by the Pbn component in the constructor and used only by syncRemoteUserData.
	 */
	@Inject
	ContentSyncer contentSyncer;

	/**
	 * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
	 * get the service.
	 */
	private static GeoLocationUserService svc;
	
	private GeoLocationUserService()
	{
		((HasPbnApplicationComponent)LibraryApplication.context).getPbnComponent().inject(this);
	}

	public static GeoLocationUserService getInstance()
	{
		if(svc == null)
		{
			svc = new GeoLocationUserService();
		}
		return svc;
	}
	
	/**
	 * True only when the session has a non-blank user id and haveValidLogin also passes, so a user
	 * id of only spaces counts as logged out.
	 */
	public boolean isUserLoggedIn()
	{
		OAuthSession oauthSession = OAuthSession.getInstance();
		
		String userId = oauthSession.getUserId();
		if(null == userId || userId.trim().length() == 0)
		{
			return false;
		}
		//checks if token is valid
		if(oauthSession.haveValidLogin())
			return true;
		return false;
	}
	
	public String getCompletedObjectivesUrl()
	{
		String ocnRoot = LibraryApplication.context.getString(R.string.ocn_host);
		return ocnRoot + "challenge/completedobjectives";
	}
	
	public String getChallengeStatusUrl()
	{
		String ocnRoot = LibraryApplication.context.getString(R.string.ocn_host);
		return ocnRoot + "challenge/status";
	}
	
	/**
	 * Requests syncs of the completed-objectives and challenge-status endpoints, keyed by
	 * GeocacheId and ChallengeId; it runs only after a login returns a user id.
	 */
	private void syncRemoteUserData() {
		 contentSyncer.syncWebService("ObjectivesMet", getCompletedObjectivesUrl(), "GeocacheId", null, 0, false);
		 contentSyncer.syncWebService("ChallengeStatus", getChallengeStatusUrl(), "ChallengeId", null, 0, false);
	}
	
	/**
	 * Fetches one challenge's leaderboard from <host>Challenge/<id>/Leaderboard with a plain
	 * HttpAmpService rather than an OAuthService; a connect timeout returns null.
	 */
	public List<GameProgressTO> getUserProgressForChallenge(String challengeId) {
		String ocnRoot = LibraryApplication.context.getString(R.string.ocn_host);
		String url = ocnRoot + GAME_STATUS_SERVICE + challengeId + "/Leaderboard";
		Log.d(TAG, "url:" + url);
			
		HttpAmpService http = new HttpAmpService(url);
		JsonReader reader;
		
		try {
			reader = http.getReader();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return null;
		}
		GsonBuilder builder = new GsonBuilder();
		
		builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		
		Gson gson = builder.create();
		// The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
		// build GameProgressTO objects rather than untyped maps.
		Type listType = new TypeToken<List<GameProgressTO>>(){}.getType();		
		
		List<GameProgressTO> response = null;
		response = gson.fromJson(reader, listType);
		
		if(null == response)
		{
			Log.d(TAG, "response is null");
		}

		return response;
	}

	/**
	 * Reads completed objectives from <host>Challenge/CompletedObjectives/ with an OAuth-signed
	 * request; a connect timeout gives null, and other I/O failures propagate as IOException.
	 */
	public List<GeocacheObjectTO> getCompletedObjectives() throws IOException{
		String ocnRoot = LibraryApplication.context.getString(R.string.ocn_host);
		String url = ocnRoot + GAME_STATUS_SERVICE + "CompletedObjectives/";
		Log.d(TAG, "url for completed objectives: " + url);
			
		HttpAmpService http = new OAuthService(url);
		OAuthSession.getInstance();
		JsonReader reader;
		
		try {
			reader = http.getReader();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return null;
		}
		
		ArrayAdapter<ObjectiveFoundResponseTO> json = new ArrayAdapter<ObjectiveFoundResponseTO>(ObjectiveFoundResponseTO.class);
		List<GeocacheObjectTO> response = null;

		// The adapter parses a JSON array of ObjectiveFoundResponseTO; the raw List cast lets the
		// result be returned under the declared list type.
		response = (List) json.read(reader);
		
		if(null == response)
		{
			Log.d(TAG, "response is null");
		}

		return response;		
	}
	
	/**
	 * Same request and parsing steps as getCompletedObjectives, but against
	 * <host>Challenge/Status/ with ChallengeStatusTO elements.
	 */
	public List<GeocacheObjectTO> getChallengeStatus() throws IOException{
		String ocnRoot = LibraryApplication.context.getString(R.string.ocn_host);
		String url = ocnRoot + GAME_STATUS_SERVICE + "Status/";
		Log.d(TAG, "url for challenge status: " + url);
			
		HttpAmpService http = new OAuthService(url);
		OAuthSession.getInstance();
		JsonReader reader;
		
		try {
			reader = http.getReader();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return null;
		}
		
		ArrayAdapter<ChallengeStatusTO> json = new ArrayAdapter<ChallengeStatusTO>(ChallengeStatusTO.class);
		List<GeocacheObjectTO> response = null;

		response = (List) json.read(reader);
		
		if(null == response)
		{
			Log.d(TAG, "response is null");
		}

		return response;		
	}

	/**
	 * Shared by both login paths. A non-blank user id means success and starts the remote sync. A
	 * blank id stores the response's error message and status for the getters. A null response
	 * simply fails.
	 */
	boolean handleLoginResponse(OAuthSession.LoginResponse response) {
		boolean success;
		if(response != null)
		{
			String userId = response.getUserId();
			if(userId != null && userId.trim().length() > 0)
			{
				syncRemoteUserData();
				success = true;
			}
			else {
				success = false;
				this.errorMessage = response.getErrorMessage();
				this.status = response.getStatus();
			}
		}
		else {
			success = false;
		}
		
		return success;
	}

	/**
	 * Requests a request token before sending the credentials; the token overload below calls
	 * logIn directly.
	 */
	public boolean loginUser(String username, String password)
	{
		OAuthSession oauthSession = OAuthSession.getInstance();
		oauthSession.getRequestToken();
		OAuthSession.LoginResponse response; 
		response=  oauthSession.logIn(username, password);
		return handleLoginResponse(response);
	}

	public boolean loginUser(String token) {
		OAuthSession oauthSession = OAuthSession.getInstance();		
		OAuthSession.LoginResponse	response = oauthSession.logIn(token);
		return handleLoginResponse(response);
	}
	
	public void logoutUser()
	{
		OAuthSession oauthSession = OAuthSession.getInstance();
		oauthSession.logout();
	}
	
	/**
	 * Compares the new name with the stored one, ignoring case, before saving it. Changing from
	 * User1 to user1 keeps the data. The first save compares against the default none, so it wipes
	 * the user tables unless the name is none.
	 */
	public void saveUserName(String username)
	{
		SharedPreferences prefs = LibraryApplication.context.getSharedPreferences(GEOLOCATION_PREFS, 0);
		SharedPreferences.Editor e = prefs.edit();
		String currentUsername = prefs.getString(GEOLOCATION_USERNAME, "none");
		
		//if the current username is not the same as the previous one then the
		//database needs to be reset so that the previous user's downloaded
		//data doesn't show up as this new user's downloaded data
		if(currentUsername.equalsIgnoreCase(username))
		{
			Log.d(TAG, username + ": is the same as before");
		}
		else	//is a new user, so blow away the old data from before
		{
			Log.d(TAG, username + ": is different from before; resetting user database");
			resetUserDatabase();
		}
		
		// Written even when the name is unchanged, so the stored casing follows the latest login.
		e.putString(GEOLOCATION_USERNAME, username);
		e.commit();
		
	}
	
	/**
	 * Pushes each challenge whose status is not yet synced. It returns false at once when there is
	 * no network, and false if any single push fails; an empty list gives true. Challenges the
	 * server rejected are not marked synced, so the next call picks them up again.
	 */
	public boolean notifyServerChallengeStatuses(){
		boolean success = true;
		if(!ConnectivityService.networkAvailable())
		{
			success = false;
			return success;
		}
		//get all challenges that need to be synced
		List<Challenge> challenges = GeoLocationManager.getNonSyncedChallenges();
		List<Challenge> syncedChallenges = new ArrayList<Challenge>();
		
		Log.d(TAG, "have " + challenges.size() + " challenges that need syncing");
		
		for(Challenge c : challenges)
		{
			boolean successfullySynced = notifyServerChallengeStatusChanged(c);
			if(successfullySynced)
			{
				//keep the successfully synced challenges
				syncedChallenges.add(c);
			}else{
				success = false;
			}
			
		}
		
		//mark the challenges that were updated with the server
		if(syncedChallenges.size()>0)
		{
			GeoLocationManager.setSyncedChallenges(syncedChallenges);
		}
		
		return success;
	}
	
	/**
	 * These are the transfer object that are sent to the server when
	 * a challenge is either started or quitted by a player
	 */
	public static class GameStatusSendTO
	{
		private String challengeId;
		private String userId;
		/**
		 * ISO text made by GeoLocationManager.toIsoString from the Date given to the constructor;
		 * the setter stores raw text with no conversion.
		 */
		private String eventTimeUtc;
		
		public GameStatusSendTO(Date dateSubmitted, String gameid, String userid)
		{
			this.challengeId = gameid;
			userId = userid;
			eventTimeUtc = GeoLocationManager.toIsoString(dateSubmitted);
		}
		
		public String getEventTimeUtc() {
			return eventTimeUtc;
		}
		public void setEventTimeUtc(String eventTimeUtc) {
			this.eventTimeUtc = eventTimeUtc;
		}
		public String getChallengeId() {
			return challengeId;
		}
		public void setChallengeId(String challengeId) {
			this.challengeId = challengeId;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}

	}
	/**
	 * Sends one challenge's state to <host>Challenge/<id>. A quit challenge gets
	 * /?EventTimeUtc=<now in ISO> appended and is sent without a body, while a started one sends a
	 * GameStatusSendTO. A challenge that is neither started nor quit sends nothing and returns
	 * false.
	 */
	private boolean notifyServerChallengeStatusChanged(Challenge cc)
	{
		boolean success = false;
		
		String ocnRoot = LibraryApplication.context.getString(R.string.ocn_host);
		String url = ocnRoot + GAME_STATUS_SERVICE + cc.getId();
		Log.d(TAG, "challenge status url:" + url);
		
		if(cc.isUserQuitted())
		{
			Date d = new Date();
			url = url.concat("/?EventTimeUtc=" + GeoLocationManager.toIsoString(d));
			
		}
		
		Log.d(TAG, "challenge status url:" + url);
		
		HttpAmpService service = new OAuthService(url);
		
		String status = "";
		
		// Quit is checked first, so a challenge flagged both started and quit is reported as quit.
		if(cc.isUserQuitted())
		{
			status = this.STATUS_QUIT;
		}
		else if(cc.isUserStarted())
		{
			status = this.STATUS_IN_PROGRESS;
		}
		else {
			Log.d(TAG, "challenge started? " + cc.isUserStarted() + " challenge quitted?" + cc.isUserQuitted());
		}
		
		Log.d(TAG, "notify server challenge status: " + status);
		
		
		//notify server of game status
		if(status.trim().length()!=0)
		{	
			OAuthSession oauthSession = OAuthSession.getInstance();			
			GameStatusSendTO transfer = new GameStatusSendTO(new Date(), cc.getId(), oauthSession.getUserId());
			
			Log.d(TAG, "status change with transfer:" + transfer.toString());
			try {
				// status is set only from the constant fields above, so this takes the quit branch
				// exactly when the challenge was marked quit.
				if(status == this.STATUS_QUIT )
				{
					service.sendRequestOnly(2);
				}
				else service.sendRequestOnly(transfer, 1);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Send exceptions are only logged, so the result comes from isSuccess. It is then
			// forced to false if the session has no valid login after the call.
			success = service.isSuccess();
			
			if(success && !oauthSession.haveValidLogin())
				success = false;
			
		}
		return success;
	}
	
	/**
	 * Returns true only if at least one objective was accepted, so both an empty backlog and no
	 * network give false. Accepted objectives go to setSyncedObjectives so they are not sent
	 * again.
	 */
	public boolean notifyServerAllFound()
	{
		boolean success = false;
		
		//send a bunch of objectives
		if(ConnectivityService.networkAvailable())
		{
			List<Objective> objectives = GeoLocationManager.getNonSyncedObjectives();
			List<Objective> syncedObjectives = new ArrayList<Objective>();
			
			for(Objective o : objectives)
			{
				boolean synced = notifyServerObjectiveFound(o);
				if(synced)
				{
					syncedObjectives.add(o);
				}
			}
			
			//save off all the objectives that are sucessfully synced to the server
			//so that they'll never be synced again
			if(syncedObjectives.size() > 0)
			{
				success = true;
				GeoLocationManager.setSyncedObjectives(syncedObjectives);
			}
			
		}
		
		return success;
	}
	
	/**
	 * Posts an ObjectiveFoundTO to <host>challenge/<challenge id>/objective/<objective id>. Send
	 * exceptions are only logged, and the result is isSuccess. If reading the response status for
	 * the error log throws a RuntimeException, the method returns false early.
	 */
	private boolean notifyServerObjectiveFound(Objective o)
	{
		boolean success = false;
		String ocnRoot = LibraryApplication.context.getString(R.string.ocn_host);

		String objectiveSubmitUrl = ocnRoot + "challenge/" + o.getChallenge().getId() + "/objective/" + o.getId();

		HttpAmpService service = new OAuthService(objectiveSubmitUrl);
		
		//send user data to the service
		Log.d(TAG, "is objective null?" + (o==null));
		Log.d(TAG, "is challenge null?" + (o.getChallenge() == null));
			ObjectiveFoundTO transfer = new ObjectiveFoundTO(o.getDateFound(), o.getId(), OAuthSession.getInstance().getUserId(), o.getChallenge().getId());
			
			try {
				service.sendRequestOnly(transfer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!service.isSuccess())
			{
				try {
				Log.e(TAG, "there was a problem submitting found objective. " + service.getResponseStatus());
				} catch (RuntimeException ex) {
					return success;
				}
			}
			success = service.isSuccess();
		
		return success;
	}
	
	/**
	 * Marks the geolocation and all its objectives found at one instant, stores them locally, then
	 * pushes every unsynced objective. The return value reflects only the server push, so it is
	 * false when there is no access token even though the local write succeeded.
	 */
	public boolean markFound(GeoLocation gl)
	{
		boolean success = false;
		gl.setFound(true);
		ContentValues values = new ContentValues();
		// Synched is stored as the text false and DateFound as epoch milliseconds; the same
		// ContentValues are reused for the objective rows.
		values.put("GeocacheId", gl.getId());
		values.put("Synched", Boolean.toString(false));
		
		Date d = new Date();
		values.put("DateFound", Long.valueOf(d.getTime()));
		gl.setDateFound(d);
		
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try
		{
			db.lock();
			// Updating first and inserting only when no row matched keeps one GeocachesFound row
			// per GeocacheId; a repeat markFound updates its date.
			int updated = db.update("GeocachesFound", values, "GeocacheId=?", gl.getId());
			if(updated < 1)
			{
				db.insert("GeocachesFound", values);
			}
			
			//mark every objective of the geolocation as met
			values.remove("GeocacheId");
			// GeocacheId has been removed, so each ObjectiveMet row gets only ObjectiveId, Synched
			// and DateFound, with ObjectiveId overwritten on each pass.
			List<Objective> objectives = gl.getObjectives();
			if(objectives !=null)
			{
			for(Objective o : objectives)
			{
				o.setFound(true);
				o.setDateFound(d);
				values.put("ObjectiveId", o.getId());
				db.replace("ObjectiveMet", values);
			}
			}
		}
		finally
		{
			// In finally, so a failing update or insert still unlocks the user database.
			db.unlock();
		}
		
		//tell the server the objectives are completed
		OAuthSession oauthSession = OAuthSession.getInstance();
		
		if(oauthSession.getAccessToken() != null)
		{
			success = notifyServerAllFound();
		}
		else{
			Log.e(TAG, "Unable to update server.");
		}
		
		
		return success;
		
	}

	/**
	 * Undoes markFound for one objective, locally only: it clears the in-memory flags and deletes
	 * the ObjectiveMet row, and leaves the GeocachesFound row and the server unchanged.
	 */
	public void markNotFound(Objective o)
	{
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try
		{
			db.lock();
			o.setFound(false);
			o.setDateFound(null);
			db.delete("ObjectiveMet","ObjectiveId=?", o.getId() );
		}
		finally
		{
			db.unlock();
		}
	}
	
	/**
	 * Records the challenge as started, quit and not synced, clears the cached geolocations, then
	 * tries to sync. The sync result is ignored, so a quit made offline stays pending.
	 */
	public void quitChallenge(Challenge c)
	{
		ContentValues values = new ContentValues();
		values.put("Started", Boolean.toString(true));
		values.put("Quit", Boolean.toString(true));
		values.put("Synched", Boolean.toString(false));
		values.put("Completed", Boolean.toString(false));
		
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try
		{
			db.lock();
			int updated = db.update("ChallengeStatus", values, "ChallengeId=?", c.getId());
			if(updated < 1)
			{
				// The id column is added only on the insert path, because the update matches it
				// through the where clause.
				values.put("ChallengeId", c.getId());
				long inserted = db.replace("ChallengeStatus", values);
				if(inserted > 0)
				{
					Log.d(TAG, "inserted challenge:" + c.getId() + " set to quit");
				}
			}
			else
			{
				Log.d(TAG, "Updated challenge:" + c.getId() + " set to quit");
			}
		}
		finally
		{
			db.unlock();
		}
		c.setQuit(true);
		
		PbnLocationManager.clearGeoLocations();
		
		notifyServerChallengeStatuses();
	}
	
	//this is used on logging in as another user, when the user data is 'stale' 
	//and now needs to be refreshed
	public void resetUserDatabase(){
		// Empties the three user tables under one lock; saveUserName calls this when a different
		// name is stored.
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try
		{
			db.lock();

			db.deleteAll("ObjectiveMet");
			
			db.deleteAll("ChallengeStatus");

			db.deleteAll("GeocachesFound");
		}
		finally
		{
			db.unlock();
		} 
	}
	
	/**
	 * Stores the started state, clears the cached geolocations and tries to sync. It returns false
	 * only when the sync failed and the login is also invalid; for example, offline with a valid
	 * login gives true and leaves the status pending.
	 */
	public boolean startChallenge(Challenge c)
	{
		boolean success = false;
		
		Log.d(TAG, "starting game " + c.getName());
		ContentValues values = new ContentValues();
		
		values.put("Started", Boolean.toString(true));
		values.put("Quit", Boolean.toString(false));
		values.put("Synched", Boolean.toString(false));
		values.put("Completed", Boolean.toString(false));
		
		
		DatabaseService db = PbnDatabaseManager.getPbnUserDatabase();
		try
		{
			db.lock();
			int updated = db.update("ChallengeStatus", values, "ChallengeId=?", c.getId());
			if(updated < 1)
			{
				//insert the challenge id
				values.put("ChallengeId", c.getId());
				long inserted = db.insert("ChallengeStatus", values);
				Log.d(TAG, "inserted game:" + c.getName() + " id is " + inserted);
			}
			else{
				Log.d(TAG, "updated entry for game:" + c.getName() + " set to started");
			}
		}
		finally
		{
			db.unlock();
		}
		c.setQuit(false);
		c.setStarted(true);
		
		PbnLocationManager.clearGeoLocations();
		
		success = notifyServerChallengeStatuses();
		
		OAuthSession oauthSession = OAuthSession.getInstance();
		if(!success && !oauthSession.haveValidLogin()) {
			success = false;
		}
		else {
			success = true;	//fails only if the server was not notified and the login is not valid
		}
		
		return success;
	}
	

	
	public void setErrorMessage(String msg)
	{
		errorMessage = msg;
	}
	
	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
}
