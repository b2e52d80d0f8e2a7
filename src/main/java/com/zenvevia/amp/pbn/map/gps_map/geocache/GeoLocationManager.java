/*
 * Reads geocaches, challenges (held in the Game table) and objectives from the main PBN database
 * and joins them with per-user progress kept in the user database, turning the rows into
 * GeoLocation, Objective and Challenge objects. Each database method takes the database lock and
 * releases it in a finally block. Most also attach the user database under its name, so its
 * ObjectiveMet and ChallengeStatus tables can be joined with a prefix, and detach it after the
 * cursor is closed. Status flags are stored as the text 'true' or 'false', timestamps arrive as
 * text for parseDate or as epoch milliseconds, and the sync helpers flip Synched from 'false' to
 * 'true'. Smaller helpers work out challenge status, start an email or the found screen, and store
 * a map-visibility preference.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class GeoLocationManager
{
	private static final String TAG = "GeocacheLocationManager";
	private static final double MILES_TO_METERS_CONVERSION = 1609.34;
	
	/**
	 * Equals MAX_DISTANCE_MILES times MILES_TO_METERS_CONVERSION, 150 × 1609.34 = 241401 meters,
	 * and is the cutoff that tryToAddLastGeoLocation compares with the meters returned by
	 * Location.distanceTo.
	 */
	private static final long MAX_DISTANCE_METERS = 241401; 
	private static final long MAX_DISTANCE_MILES = 150;
	
	public static final String GEOCACHE_SHARE_TO = "caches@trails.example";
	
	/**
	 * These are the values getChallengeStatus returns; getActiveChallengeForGeolocation and
	 * tryToAddLastGeoLocation compare against them.
	 */
	public static final int STATUS_IN_PROGRESS = 1;
	public static final int STATUS_UPCOMING = 2;
	public static final int STATUS_AVAILABLE = 3;
	public static final int STATUS_EXPIRED = 4;
	public static final int STATUS_COMPLETED = 5;
	
	/**
	 * Preference file and key read by isGeoLocationsVisible and written by setGeoLocationsVisible.
	 */
	public static final String GEOLOCATION_PREFS = "GeoLocationPrefs";
	public static final String GEOLOCATION_VISIBLE_PREF = "GeoLocationsVisible";
	
	/**
	 * Returns one GeoLocation for each Objective row of the challenge, in the order the rows come
	 * back, since the query has no ORDER BY. The left join to ObjectiveMet supplies DateFound, so
	 * a geocache this user already found carries its found date.
	 */
	public static List<GeoLocation> getObjectivesForChallenge(final Challenge pChallenge)
	{
		List<GeoLocation> objectives = new ArrayList<GeoLocation>();
		
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		// SiteName is aliased to LocationName because geoLocationfromRow sets the park name only
		// when a column named LocationName exists. ObjectiveMet is reached through the user
		// database's attach name.
		final String query = "SELECT Geocache.*, ObjectiveMet.DateFound, Geocache.SiteName as LocationName" +
							" FROM Objective" +
							" LEFT JOIN Geocache ON Geocache._id = Objective.TargetId" +
							" LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ObjectiveMet ON Objective._id = ObjectiveMet.ObjectiveId" +
							" WHERE ChallengeId = ?";
		
		try
		{
			database.lock();

			// The user database must be attached before rawQuery so that the prefixed ObjectiveMet
			// join resolves.
			database.attachDatabase(PbnDatabaseManager.getPbnUserDatabase());
			database.attachDatabase(DatabaseManager.getMainDatabase());
			Cursor cursor = database.rawQuery(query, pChallenge.getId());

			while(cursor.moveToNext())
			{
				final GeoLocation geoLocation = geoLocationfromRow(cursor);
				
				objectives.add(geoLocation);
			}
			
			cursor.close();
			database.detachDatabase(PbnDatabaseManager.getPbnUserDatabase());
			database.detachDatabase(DatabaseManager.getMainDatabase());
		}
		finally
		{
			database.unlock();
		}
		
		return objectives;
	}
	
	/**
	 * Builds an Objective from an Objective row that also carries DateFound. The Challenge it
	 * attaches holds only the ChallengeId and an empty name, with no dates or flags.
	 */
	private static Objective objectiveFromRow(Cursor pCursor)
	{
		//create objective object
		String id = pCursor.getString(pCursor.getColumnIndex("_id"));
		String name = pCursor.getString(pCursor.getColumnIndex("Name"));
		Objective objective = new Objective(id);
		objective.setName(name);
		String dateStr = pCursor.getString(pCursor.getColumnIndex("DateUpdated"));
		objective.setDateUpdated(parseDate(dateStr));
		objective.setDescription(pCursor.getString(pCursor.getColumnIndex("Description")));
		String challengeId = pCursor.getString(pCursor.getColumnIndex("ChallengeId"));
		
		Challenge challenge = new Challenge(challengeId, "");
		objective.setChallenge(challenge);
		
		// PointValue is read as text and parsed, so the column must hold an integer string;
		// Integer.parseInt throws on null or non-numeric text.
		int pointValue = Integer.parseInt(pCursor.getString(pCursor.getColumnIndex("PointValue")));
		
		// DateFound holds epoch milliseconds; 0 means no found date, and the objective is then
		// marked not found.
		Long found = pCursor.getLong(pCursor.getColumnIndex("DateFound"));
		if(found != 0)
		{
			objective.setFound(true);
			Date foundDate = new Date(found);
			objective.setDateFound(foundDate);
		}
		else
		{
			objective.setFound(false);
		}
		
	    // A zero point value is skipped, which leaves the objective's point value as it was
	    // constructed.
	    if(pointValue != 0)
		{
			objective.setPointValue(pointValue);
		}
	    
	    return objective;
	}
	
	/**
	 * Like objectiveFromRow, but it builds a fuller Challenge from the columns aliased in
	 * getObjectiveFromGeoLocation's query: ChallengeStatusId, GameName, GameStartDate, GameEndDate
	 * and the status flags.
	 */
	private static Objective objectiveDetailedFromRow(Cursor pCursor)
	{
		//create objective object
		String id = pCursor.getString(pCursor.getColumnIndex("_id"));
		String name = pCursor.getString(pCursor.getColumnIndex("Name"));
		Objective objective = new Objective(id);
		objective.setName(name);
		String dateStr = pCursor.getString(pCursor.getColumnIndex("DateUpdated"));
		objective.setDateUpdated(parseDate(dateStr));
		objective.setDescription(pCursor.getString(pCursor.getColumnIndex("Description")));
		
		String challengeId = pCursor.getString(pCursor.getColumnIndex("ChallengeStatusId"));
		String challengeName = pCursor.getString(pCursor.getColumnIndex("GameName"));
		
		Challenge challenge = new Challenge(challengeId, challengeName);
		// The flags are set to false first. A null ChallengeStatusId means the left join found no
		// user status row, so they stay false. Otherwise Boolean.valueOf gives true only for the
		// text "true", in any case.
		challenge.setStarted(false);
		challenge.setCompleted(false);
		challenge.setQuit(false);
		
		if(challengeId != null)
		{
			challenge.setStarted(Boolean.valueOf(pCursor.getString(pCursor.getColumnIndex("Started"))));
			challenge.setCompleted(Boolean.valueOf(pCursor.getString(pCursor.getColumnIndex("Completed"))));
			challenge.setQuit(Boolean.valueOf(pCursor.getString(pCursor.getColumnIndex("Quit"))));
		}
		
		challenge.setStartDateUtc(parseDate(pCursor.getString(pCursor.getColumnIndex("GameStartDate"))));
		challenge.setEndDate(parseDate(pCursor.getString(pCursor.getColumnIndex("GameEndDate"))));
		
		objective.setChallenge(challenge);
		
		int pointValue = Integer.parseInt(pCursor.getString(pCursor.getColumnIndex("PointValue")));
		
		Long found = pCursor.getLong(pCursor.getColumnIndex("DateFound"));
		if(found != 0)
		{
			objective.setFound(true);
			Date foundDate = new Date(found);
			objective.setDateFound(foundDate);
		}
		else
		{
			objective.setFound(false);
		}
		
	    if(pointValue != 0)
		{
			objective.setPointValue(pointValue);
		}
	    
	    return objective;
	}
	
	/**
	 * Builds a GeoLocation from a Geocache row. LocationName and PointValue are optional because
	 * getColumnIndex returns -1 for an absent column. DateFound is read without that check, so
	 * every query that feeds this method selects it.
	 */
	private static GeoLocation geoLocationfromRow(Cursor pCursor)
	{
		String id = pCursor.getString(pCursor.getColumnIndex("_id"));
		String name = pCursor.getString(pCursor.getColumnIndex("Name"));
		GeoLocation geoLocation = new GeoLocation(id);
		geoLocation.setName(name);
		final String dateStr = pCursor.getString(pCursor.getColumnIndex("CreationDate"));
		// CreationDate is text for parseDate; null or unparseable text leaves the creation date
		// null.
		geoLocation.setCreationDate(parseDate(dateStr));
		geoLocation.setDescription(pCursor.getString(pCursor.getColumnIndex("Description")));
		geoLocation.setDifficultyName(pCursor.getString(pCursor.getColumnIndex("DifficultyName")));
		final double latitude = pCursor.getDouble(pCursor.getColumnIndex("Latitude"));
		final double longitude = pCursor.getDouble(pCursor.getColumnIndex("Longitude"));		
		geoLocation.setLatitude(latitude);
		geoLocation.setLongitude(longitude);
		
		int nameIdx = pCursor.getColumnIndex("LocationName");
		if (nameIdx != -1) {
			geoLocation.setParkName(pCursor.getString(nameIdx));
		}
		
		int ptIdx = pCursor.getColumnIndex("PointValue");
		if (ptIdx != -1) {
			geoLocation.setPointValue(pCursor.getInt(ptIdx));
		}
		
		Long found = pCursor.getLong(pCursor.getColumnIndex("DateFound"));
		if(found != 0)
		{
			geoLocation.setFound(true);
			Date foundDate = new Date(found);
			geoLocation.setDateFound(foundDate);
		}
		else 
		{
			geoLocation.setFound(false);
		}
		
		return geoLocation;
	}
	
	/**
	 * Lists the challenges whose user status row still has Synched = 'false', filled from the
	 * joined Game columns. setSyncedChallenges flips those rows, so they are not returned again.
	 */
	public static List<Challenge> getNonSyncedChallenges()
	{
		List<Challenge> games = new ArrayList<Challenge>();
		
		final String query = "SELECT Started, Completed, Quit, Game.* FROM " + PbnDatabaseManager.getPbnUserDbName() + ".ChallengeStatus LEFT JOIN Game ON " +
				"Game._id = ChallengeStatus.ChallengeId WHERE Synched = 'false'";
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try
		{
			database.lock();
			
			database.attachDatabase(PbnDatabaseManager.getPbnUserDatabase());
			// No bind arguments are used; the only dynamic part of the SQL is the user database
			// name joined into the string.
			Cursor cursor = database.rawQuery(query);

			while(cursor.moveToNext())
			{
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("Name"));
				final Challenge game = new Challenge(id, name);
				game.setDateCreated(parseDate(cursor.getString(cursor.getColumnIndex("DateCreated"))));
				game.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				game.setDifficulty(cursor.getString(cursor.getColumnIndex("Difficulty")));
				game.setEndDate(parseDate(cursor.getString(cursor.getColumnIndex("EndDateUtc"))));
				game.setRules(cursor.getString(cursor.getColumnIndex("Rules")));
				game.setPointValue(cursor.getInt(cursor.getColumnIndex("PointValue")));
				game.setStartDateUtc(parseDate(cursor.getString(cursor.getColumnIndex("StartDateUtc"))));
				// The flags are stored as text, and Boolean.parseBoolean turns anything other than
				// "true", in any case, into false.
				game.setStarted(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Started"))));
				game.setQuit(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Quit"))));
				game.setCompleted(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Completed"))));
				
				games.add(game);
			}

			cursor.close();
			database.detachDatabase(PbnDatabaseManager.getPbnUserDatabase());
		}
		finally
		{
			database.unlock();
		}
		
		return games;
	}
	
	/**
	 * Lists the found objectives that still have Synched = 'false' in ObjectiveMet, each built by
	 * objectiveFromRow. setSyncedObjectives flips them, so they drop out of the next result.
	 */
	public static List<Objective> getNonSyncedObjectives()
	{
		List<Objective> objectives = new ArrayList<Objective>();
		
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try 
		{
			database.lock();
			// The select list is ObjectiveMet.DateFound plus Objective.*, which covers every
			// column objectiveFromRow reads: _id, Name, DateUpdated, Description, ChallengeId and
			// PointValue.
			final String query = "SELECT ObjectiveMet.DateFound, Objective.* FROM " + PbnDatabaseManager.getPbnUserDbName() + ".ObjectiveMet " +
				"LEFT JOIN Objective on ObjectiveMet.ObjectiveId = Objective._id WHERE ObjectiveMet.Synched = 'false'";

			database.attachDatabase(PbnDatabaseManager.getPbnUserDatabase());
			Cursor cursor = database.rawQuery(query);

			while(cursor.moveToNext())
			{
				Objective objective = objectiveFromRow(cursor);
				objectives.add(objective);
			}

			cursor.close();
			database.detachDatabase(PbnDatabaseManager.getPbnUserDatabase());
		} 
		finally 
		{
			database.unlock();
		}
		
		return objectives;
	}
	
	/**
	 * Sets Synched to 'true' on each ObjectiveMet row whose ObjectiveId is in the list. An empty
	 * list returns at once, because trimming the trailing comma would otherwise remove the opening
	 * parenthesis.
	 */
	public static void setSyncedObjectives(List<Objective> pObjectives)
	{
		if(pObjectives.size() == 0)
		{
			return;
		}
		
		final StringBuilder whereClause = new StringBuilder("ObjectiveId in (");
		for(Objective obj: pObjectives)
		{
			whereClause.append("'").append(obj.getId()).append("'").append(",");
		}
		// Example: ids a and b build "ObjectiveId in ('a','b',". Dropping the last character and
		// appending ")" then gives "ObjectiveId in ('a','b')".
		whereClause.deleteCharAt(whereClause.length() - 1);
		whereClause.append(")");

		final ContentValues values = new ContentValues();
		// Boolean.toString(true) stores the text 'true', which matches the 'false' text the
		// non-synced queries test.
		values.put("Synched", Boolean.toString(true));

		// ObjectiveMet is updated directly in the user database, so no attach is needed here.
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();

		try
		{
			database.lock();
			database.update("ObjectiveMet", values, whereClause.toString());
		}
		finally
		{
			database.unlock();
		}
	}
	
	/**
	 * Builds the list the same way as setSyncedObjectives but applies it to ChallengeStatus rows
	 * keyed by ChallengeId, which getNonSyncedChallenges then stops returning. An empty list
	 * returns early for the same reason.
	 */
	public static void setSyncedChallenges(List<Challenge> pChallenges)
	{
		if(pChallenges.size() == 0)
		{
			return;
		}
		
		final StringBuilder whereClause = new StringBuilder("ChallengeId in (");
		for(Challenge game: pChallenges)
		{
			whereClause.append("'").append(game.getId()).append("'").append(",");
		}
		whereClause.deleteCharAt(whereClause.length() - 1);
		whereClause.append(")");

		final ContentValues values = new ContentValues();
		values.put("Synched", Boolean.toString(true));

		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();

		try
		{
			database.lock();
			database.update("ChallengeStatus", values, whereClause.toString());
		}
		finally
		{
			database.unlock();
		}
	}
	
	/*
	 * gets geolocations for active challenges only
	 */
	public static List<GeoLocation> getGeoLocations(Location pLocation, boolean filterByDistance)
	{
		// Passes true for filterBySyncedStatus, so the challenge filter in the full overload
		// applies.
		return getGeoLocations(pLocation, filterByDistance, true);
	}
	
	/**
	 * Loads every geocache with one row per objective and folds the rows of each geocache into a
	 * single GeoLocation that carries its objectives. When filterByDistance is set it keeps only
	 * those within MAX_DISTANCE_METERS, and when filterBySyncedStatus is set it drops those whose
	 * challenges are not in play. The result is sorted by distance, nearest first.
	 */
	public static List<GeoLocation> getGeoLocations(Location pLocation, boolean filterByDistance, final boolean filterBySyncedStatus)
	{
		List<GeoLocation> geoLocations = new ArrayList<GeoLocation>();
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try
		{
			database.lock();
			// The lastId grouping below starts a new GeoLocation whenever _id changes, so it
			// depends on the rows of one geocache arriving one after another.
			final String query = "SELECT Geocache.*, Geocache.SiteName as LocationName, Game.EndDateUtc, Objective.ChallengeId, Objective._id as ObjectiveId, Game.Name as GameName, ObjectiveMet.DateFound, Started, Completed, Quit " +
			" FROM Geocache LEFT JOIN Objective ON Geocache._id = Objective.TargetId LEFT JOIN Game on Objective.ChallengeId = Game._id " +
			" LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ChallengeStatus ON Objective.ChallengeId = ChallengeStatus.ChallengeId " +
			" LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ObjectiveMet ON Objective._id = ObjectiveMet.ObjectiveId " +
			" ORDER BY Geocache.Name, Objective.ChallengeId";
			
			database.attachDatabase(DatabaseManager.getDBName());
			database.attachDatabase(PbnDatabaseManager.getPbnUserDbName());
	 		Cursor cursor = database.rawQuery(query);
			
			String lastId = null;
			GeoLocation geoLocation = null;
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				// A change of _id means the previous GeoLocation is complete, so it is handed to
				// tryToAddLastGeoLocation before the next one is built.
				if(!id.equals(lastId)) {
					
					if(geoLocation != null && geoLocation.getObjectives() != null) {
						// attempt to add the previous geolocation
						tryToAddLastGeoLocation(geoLocations, geoLocation, filterByDistance);
					}
					
					// new geoloc
					geoLocation = geoLocationfromRow(cursor);
					// calculate distance
					if (pLocation != null)
					{
						// Location.distanceTo returns meters. Without pLocation the distance is
						// never set here and stays at whatever value GeoLocation holds.
						final Location loc = new Location("none");
						loc.setLatitude(geoLocation.getLatitude());
						loc.setLongitude(geoLocation.getLongitude());
						final double distance = loc.distanceTo(pLocation);
						geoLocation.setDistance(distance);
					}
					// Visible stays false unless tryToAddLastGeoLocation adds the geolocation.
					geoLocation.setVisible(false);
					lastId = id;
				}
				
				// Any row, including the first of a group, can add an objective. A geocache with
				// no objective gets a null ObjectiveId from the left join and so gets none.
				String challengeId = cursor.getString(cursor.getColumnIndex("ChallengeId"));
				String objectiveId = cursor.getString(cursor.getColumnIndex("ObjectiveId"));
					
				// add objective to current geoloc
				if(objectiveId != null && objectiveId.trim().length() > 0) {
					Objective objective = new Objective(objectiveId);
					// Each objective gets its own Challenge built from its row, so two objectives
					// of one challenge hold separate Challenge objects with the same id and flags.
					Challenge challenge = new Challenge(challengeId, cursor.getString(cursor.getColumnIndex("GameName")));
					challenge.setEndDate(parseDate(cursor.getString(cursor.getColumnIndex("EndDateUtc"))));
					challenge.setStarted(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Started"))));
					challenge.setQuit(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Quit"))));
					challenge.setCompleted(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Completed"))));
					objective.setChallenge(challenge);
					
					geoLocation.addObjective(objective);
				}
			}
			
			// The loop flushes only when the id changes, so the final group is added here.
			if(geoLocation != null && geoLocation.getObjectives() != null) {
				// attempt to add the last geolocation
				tryToAddLastGeoLocation(geoLocations, geoLocation, filterByDistance);
			}
			
			cursor.close();
			database.detachDatabase(DatabaseManager.getDBName());
			database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
		} 
		finally 
		{
			database.unlock();
		}
		
		
		//drop geolocations whose challenges are not in play for the user
		for(int i=0;i<geoLocations.size();i++)
		{
			// A geolocation is dropped only when at least one objective names a non-empty
			// challenge id and no objective's challenge is either started and not quit or has an
			// end date before now. With filterBySyncedStatus false, the first objective breaks out
			// with remove false, so nothing is dropped. Example: objective A's challenge is not
			// started and ends in the future, and objective B has no challenge id; A sets remove,
			// B leaves it set, so the geolocation goes. Geolocations with no objectives are kept.
			boolean remove = false;
			final GeoLocation geoloc =  geoLocations.get(i);
			
			final GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
			if(geoloc.getObjectives() != null)
			{
				if(geoloc.getObjectives().size() > 0)
				{
					for(Objective objective: geoloc.getObjectives())
					{
						final Challenge challenge = objective.getChallenge();

						if(challenge.getId() != null && challenge.getId().trim().length() > 0)
						{
							remove = true;
						}
						
						//a challenge the user is playing, no filtering, or an ended challenge keeps the geolocation
						if((challenge.isUserStarted() && !challenge.isUserQuitted())
								|| !filterBySyncedStatus
								|| (challenge.getEndDate() != null && challenge.getEndDate().before(calendar.getTime())))
						{
							remove = false;
							break;
						}
					}
				}
			}
			
			if(remove)
			{
				geoLocations.remove(i);
				// Stepping i back after a removal makes the next pass look at the index that now
				// holds the following element.
				i--;
			}
		}
		
		//sort by distance
		Collections.sort(geoLocations, new Comparator<GeoLocation>() 
		{
	         @Override
	         public int compare(GeoLocation p1, GeoLocation p2)
	         {
	             // Sorts by distance in meters, nearest first. Equal distances compare as 0, and
	             // Collections.sort is stable, so ties keep their query order.
	             final double distance = p1.getDistance();
	             final double distance2 = p2.getDistance();
	             if (distance < distance2)
	             {
		             return -1;
	             }
	             else if (distance > distance2)
	             {
		             return 1;
	             }
	             else
	             {
		             return 0;
	             }
	         }
		});
		
		return geoLocations;
	}
	
	/**
	 * Appends the geolocation and marks it visible when distance filtering is off or its distance
	 * is at most MAX_DISTANCE_METERS; otherwise the list is left unchanged and visible stays as it
	 * was.
	 */
	private static void tryToAddLastGeoLocation(List<GeoLocation> geoLocations,
			GeoLocation geoLocation, boolean filterByDistance) {

		if (geoLocation.getObjectives() != null) {
			
			for(Objective objective: geoLocation.getObjectives()) {
				
				final Challenge challenge = objective.getChallenge();
				int status = getChallengeStatus(challenge);
				if(status == STATUS_IN_PROGRESS) {
					break;
				}
			}
			
			// add to geolocations when need be
			if (!filterByDistance || geoLocation.getDistance() <= MAX_DISTANCE_METERS) 
			{
				geoLocations.add(geoLocation);
				geoLocation.setVisible(true);
			}
		}
	}
	
	/**
	 * Returns null when pId is null, and a GeoLocation holding only pId when no row matches. The
	 * left join to Objective gives one row per objective of the geocache, and each row rebuilds
	 * the result, so the last row's DateFound decides the found state.
	 */
	public static GeoLocation getGeoLocation(String pId, Location pLocation)
	{
		GeoLocation geoLocation = null;
		if(pId == null)
		{
			Log.e(TAG, "could not retrieve geolocation; id is null");
		}
		else
		{
			geoLocation = new GeoLocation(pId);
			DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
			
			try
			{
				database.lock();
				final String query = "SELECT Geocache.*, ObjectiveMet.DateFound, Geocache.SiteName as LocationName FROM Geocache " +
					"LEFT JOIN Objective ON Geocache._id = Objective.TargetId LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() +
					".ObjectiveMet ON Objective._id = ObjectiveMet.ObjectiveId WHERE Geocache._id = ?";

				database.attachDatabase(DatabaseManager.getDBName());
				database.attachDatabase(PbnDatabaseManager.getPbnUserDbName());
				Cursor cursor = database.rawQuery(query, pId);

				while(cursor.moveToNext())
				{
					geoLocation = geoLocationfromRow(cursor);
					// A position of exactly (0,0) gives a distance of -1 instead of a measured
					// one. pLocation is dereferenced here, so it must not be null.
					if(pLocation.getLatitude() == 0 && pLocation.getLongitude() == 0)
					{
						geoLocation.setDistance(-1);
					}
					else
					{
						final Location loc = new Location("none");
						loc.setLatitude(geoLocation.getLatitude());
						loc.setLongitude(geoLocation.getLongitude());
						final double distance = loc.distanceTo(pLocation);
						geoLocation.setDistance(distance);
					}
				}

				cursor.close();
				database.detachDatabase(DatabaseManager.getDBName());
				database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
			}
			finally
			{
				database.unlock();
			}
		}
		
		return geoLocation;
	}
	
	/**
	 * The first row whose GameId equals pChallengeId (ignoring case) is used, and scanning stops. A
	 * null challenge id matches no row. With no match, the returned objective carries only
	 * pGeocacheId as its id.
	 */
	public static Objective getObjectiveFromGeoLocation(GeoLocation pGeoLoc, String pGeocacheId, String pChallengeId)
	{
		Objective objective = new Objective(pGeocacheId);
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try
		{
			database.lock();
			final String query = "SELECT Objective.*, ObjectiveMet.DateFound, ChallengeStatus.ChallengeId as ChallengeStatusId, ChallengeStatus.Started, " +
				"ChallengeStatus.Completed, ChallengeStatus.Quit, Game._id as GameId, Game.Name as GameName, Game.StartDateUtc as GameStartDate, " +
				"Game.EndDateUtc as GameEndDate " +
				"FROM Objective LEFT JOIN Game ON Objective.ChallengeId = Game._id " +
				"LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ObjectiveMet ON Objective._id = ObjectiveMet.ObjectiveId " + 
				"LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ChallengeStatus  ON ChallengeStatusId = Game._id " +
				"WHERE Game._id = ? AND Objective.TargetId = ?";
			
			database.attachDatabase(PbnDatabaseManager.getPbnUserDbName());
			// String.valueOf turns a null challenge id into the text "null", which is what gets
			// bound to Game._id.
			Cursor cursor = database.rawQuery(query, String.valueOf(pChallengeId), pGeocacheId);
			
			while(cursor.moveToNext())
			{
				String tempChallengeId = cursor.getString(cursor.getColumnIndex("GameId"));
				if(pChallengeId == null)
				{
					objective = objectiveFromRow(cursor);
				}
				else if(pChallengeId.equalsIgnoreCase(tempChallengeId))
				{
					// objectiveDetailedFromRow reads the aliased ChallengeStatusId, GameName,
					// GameStartDate and GameEndDate columns that this query selects.
					objective = objectiveDetailedFromRow(cursor);
					break;
				}
				else
				{
					Log.d(TAG, "move to the next objective to see if challenge id's match");
				}
			}
			
			cursor.close();
			database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
		}
		finally
		{
			database.unlock();
		}
		
		return objective;
	}
	
	/**
	 * Reads a user-defined geocache from UserGeocache in the user database alone. With no matching
	 * row, the result holds only pId and is not marked as user-defined.
	 */
	public static GeoLocation getMyGeoLocation(final String pId, final Location pLocation)
	{
		GeoLocation geocache = new GeoLocation(pId);
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		      
		try 
		{
			database.lock();
			
			final String query = "SELECT UserGeocache.* " + 
					"FROM UserGeocache " +
					"WHERE UserGeocache._id = ?";

			final Cursor cursor = database.rawQuery(query, pId);
			while (cursor.moveToNext())
			{
				geocache = new GeoLocation(pId);
				geocache.setUserDefined(true);
				geocache.setName(cursor.getString(cursor.getColumnIndex("Name")));
				geocache.setDifficultyName(cursor.getString(cursor.getColumnIndex("DifficultyName")));
				geocache.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
				geocache.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
				geocache.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				// Here CreationDate is stored as epoch milliseconds, unlike the text dates that
				// geoLocationfromRow parses.
				long creationDate = cursor.getLong(cursor.getColumnIndex("CreationDate"));
				geocache.setCreationDate(new Date(creationDate));
				geocache.setParkName(cursor.getString(cursor.getColumnIndex("LocationName")));
				
				// The distance is -1 when there is no position or the position is exactly (0,0);
				// otherwise it is meters from Location.distanceTo.
				if (pLocation != null && (pLocation.getLatitude() != 0 || pLocation.getLongitude() != 0))
				{
					final Location loc = new Location("none");
					loc.setLatitude(geocache.getLatitude());
					loc.setLongitude(geocache.getLongitude());
					final double distance = loc.distanceTo(pLocation);
					geocache.setDistance(distance);
				}
				else
				{
					geocache.setDistance(-1);
				}
				
				database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
			}

			cursor.close();
		} 
		finally 
		{
			database.unlock();
		}	
		
		return geocache;
	}
	
	/**
	 * Builds a quoted IN list from the ids, so ids x and y give "('x','y')", and returns one
	 * GeoLocation per geocache and objective row. A geocache that is the target of several
	 * objectives therefore appears once per objective, each copy with that objective's found date.
	 */
	public static List<GeoLocation> getFoundStatuses(final List<String> pGeocacheIds)
	{
		final StringBuilder query = new StringBuilder("(");
		
		for(String str: pGeocacheIds)
		{
			query.append("'").append(str).append("'").append(",");
		}
		
		query.deleteCharAt(query.length() - 1);
		query.append(")");
		
		final String queryStr = "SELECT Geocache.*, ObjectiveMet.DateFound, Geocache.SiteName as LocationName FROM Geocache " +
				"LEFT JOIN Objective ON Geocache._id = Objective.TargetId LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ObjectiveMet " +
				"ON Objective._id = ObjectiveMet.ObjectiveId WHERE Geocache._id IN " + query.toString();

		List<GeoLocation> geoLocations = new ArrayList<GeoLocation>();
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try
		{
			database.lock();
			
			database.attachDatabase(DatabaseManager.getDBName());
			database.attachDatabase(PbnDatabaseManager.getPbnUserDbName());
			Cursor cursor = database.rawQuery(queryStr);

			while(cursor.moveToNext())
			{
				GeoLocation geocache = geoLocationfromRow(cursor);
				geoLocations.add(geocache);
			}
			
			cursor.close();
			database.detachDatabase(DatabaseManager.getDBName());
			database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
		}
		finally
		{
			database.unlock();
		}
		
		return geoLocations;
	}
	
	/**
	 * Returns null when no Game row has pId. The first row fills the challenge fields, and each
	 * row with a non-null ObjectiveId adds an Objective. That Objective's GeoLocation is built
	 * from the Geocache columns, so each objective carries its own found state and point value.
	 */
	public static Challenge getChallenge(final String pId)
	{
		Challenge challenge = null;
		
		final String query = "SELECT Game._id AS GameId, Game.Name as GameName, Game.DateCreated as GameDateCreated, " +
				"Game.Description as GameDescription, Game.Difficulty AS GameDifficulty, Game.EndDateUtc as GameEndDate, " +
				"Game.Rules as Rules, Game.StartDateUtc as GameStartDate, Game.PointValue as GamePointValue, Objective._id as ObjectiveId, Geocache._id as GeocacheId, " +
				"Objective.Name as ObjectiveName, Objective.DateUpdated as ObjectiveUpdateDate, " +
				"Geocache.Description as ObjectiveDescription, Geocache.DifficultyName as GeocacheDifficulty, Geocache.Latitude, " +
				"Geocache.Longitude, Objective.PointValue as ObjectivePointValue, Started, Quit, Completed, DateFound, Geocache.SiteName as LocationName " +
				"FROM Game LEFT JOIN Objective on Game._id = Objective.ChallengeId LEFT JOIN Geocache on Objective.TargetId = Geocache._id " +
				"LEFT JOIN UserGeocache on Objective.TargetId = UserGeocache._id LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ObjectiveMet ON Objective._id = ObjectiveMet.ObjectiveId " +
				"LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ChallengeStatus ON Game._id = ChallengeStatus.ChallengeId WHERE Game._id = ?";
		
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try
		{
			database.lock();

			database.attachDatabase(DatabaseManager.getDBName());
			database.attachDatabase(PbnDatabaseManager.getPbnUserDbName());
			Cursor cursor = database.rawQuery(query, String.valueOf(pId));

			while(cursor.moveToNext())
			{
				if(challenge == null)
				{
					final String name = cursor.getString(cursor.getColumnIndex("GameName"));
					challenge = new Challenge(pId, name);
					
					challenge.setDateCreated(parseDate(cursor.getString(cursor.getColumnIndex("GameDateCreated"))));
					challenge.setDescription(cursor.getString(cursor.getColumnIndex("GameDescription")));
					challenge.setDifficulty(cursor.getString(cursor.getColumnIndex("GameDifficulty")));
					final Date endDateUtc = parseDate(cursor.getString(cursor.getColumnIndex("GameEndDate")));
					challenge.setEndDate(endDateUtc);
					challenge.setRules(cursor.getString(cursor.getColumnIndex("Rules")));
					challenge.setStartDateUtc(parseDate(cursor.getString(cursor.getColumnIndex("GameStartDate"))));
					
					challenge.setStarted(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Started"))));
					challenge.setQuit(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Quit"))));
					
					challenge.setCompleted(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Completed"))));
					
					challenge.setPointValue(cursor.getInt(cursor.getColumnIndex("GamePointValue")));
				}
				
				String objectiveLocationId = cursor.getString(cursor.getColumnIndex("GeocacheId"));
				String objectiveId = cursor.getString(cursor.getColumnIndex("ObjectiveId"));
				if(objectiveId == null)
				{
					Log.i(TAG, "objective ID is null; objective not added to challenge.");
				}
				else
				{
					Objective objective = new Objective(objectiveId);
					GeoLocation geoLocation = new GeoLocation(objectiveLocationId);
					geoLocation.setName(cursor.getString(cursor.getColumnIndex("ObjectiveName")));
					
					// The objective's update date is used as the geolocation's creation date. The
					// name comes from ObjectiveName, which this query takes from Objective.Name.
					final String creationDate = cursor.getString(cursor.getColumnIndex("ObjectiveUpdateDate"));
					geoLocation.setCreationDate(parseDate(creationDate));
					geoLocation.setDescription(cursor.getString(cursor.getColumnIndex("ObjectiveDescription")));
					geoLocation.setDifficultyName(cursor.getString(cursor.getColumnIndex("GeocacheDifficulty")));
					geoLocation.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
					geoLocation.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
					geoLocation.setParkName(cursor.getString(cursor.getColumnIndex("LocationName")));
					
					// A non-zero DateFound marks both the objective and the geolocation as found,
					// sharing one Date instance.
					Long found = cursor.getLong(cursor.getColumnIndex("DateFound"));
					if(found != 0)
					{
						geoLocation.setFound(true);
						objective.setFound(true);
						Date foundDate = new Date(found);
						geoLocation.setDateFound(foundDate);
						objective.setDateFound(foundDate);
					}
					else
					{
						geoLocation.setFound(false);
						objective.setFound(false);
					}
					
					objective.setName(geoLocation.getName());
					objective.setGeolocation(geoLocation);
					objective.setPointValue(cursor.getInt(cursor.getColumnIndex("ObjectivePointValue")));
					
					challenge.addObjective(objective);
				}
			}
			
			cursor.close();
			database.detachDatabase(DatabaseManager.getDBName());
			database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
		}
		finally
		{
			database.unlock();
		}
		
		return challenge;
	}
	
	/**
	 * Returns every game keyed by its id, each with its objectives. Rows come ordered by GameName,
	 * and a new Challenge starts whenever GameId differs from the previous row's.
	 */
	public static Map<String, Challenge> getAllChallenges()
	{
		Map<String, Challenge> challenges = new HashMap<String, Challenge>();
		
		final String query = "SELECT Game._id AS GameId, Game.Name as GameName, Game.DateCreated as GameDateCreated, " +
				"Game.Description as GameDescription, Game.Difficulty AS GameDifficulty, Game.EndDateUtc as GameEndDate, " +
				"Game.Rules as Rules, Game.StartDateUtc as GameStartDate, Objective._id as ObjectiveId, Geocache._id as GeocacheId, " +
				"Geocache.Name as ObjectiveName, Objective.DateUpdated as ObjectiveUpdateDate, " +
				"Geocache.Description as ObjectiveDescription, Geocache.DifficultyName as GeocacheDifficulty, Latitude, " +
				"Longitude, Started, Quit, Completed, DateFound " +
				"FROM Game LEFT JOIN Objective on Game._id = Objective.ChallengeId LEFT JOIN Geocache on Objective.TargetId = Geocache._id " +
				"LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ObjectiveMet ON Objective._id = ObjectiveMet.ObjectiveId " +
				"LEFT JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ChallengeStatus ON Game._id = ChallengeStatus.ChallengeId ORDER BY GameName";
		
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try
		{
			database.lock();

			database.attachDatabase(PbnDatabaseManager.getPbnUserDbName());
			Cursor cursor = database.rawQuery(query);
			
			String lastId = null;
			Challenge challenge = null;
			while(cursor.moveToNext())
			{
				String id = cursor.getString(cursor.getColumnIndex("GameId"));
				if(!id.equals(lastId))
				{
					final String name = cursor.getString(cursor.getColumnIndex("GameName"));
					challenge = new Challenge(id, name);
					
					challenge.setDateCreated(parseDate(cursor.getString(cursor.getColumnIndex("GameDateCreated"))));
					challenge.setDescription(cursor.getString(cursor.getColumnIndex("GameDescription")));
					challenge.setDifficulty(cursor.getString(cursor.getColumnIndex("GameDifficulty")));
					final Date endDateUtc = parseDate(cursor.getString(cursor.getColumnIndex("GameEndDate")));
					challenge.setEndDate(endDateUtc);
					challenge.setRules(cursor.getString(cursor.getColumnIndex("Rules")));
					challenge.setStartDateUtc(parseDate(cursor.getString(cursor.getColumnIndex("GameStartDate"))));
					challenge.setStarted(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Started"))));
					challenge.setQuit(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Quit"))));
					
					// Completed starts as true for a challenge that is started and not quit, and
					// any objective row below without a found date clears it. Example: started,
					// not quit, with one objective found and one not, gives false. Started with
					// all objectives found stays true, and so does a started game with no
					// objectives.
					if(challenge.isUserStarted() && !challenge.isUserQuitted())
					{
						challenge.setCompleted(true);
					}
					else 
					{
						challenge.setCompleted(false);
					}
					
					challenges.put(id, challenge);
					lastId = id;
				}
				
				String geoLocationId = cursor.getString(cursor.getColumnIndex("GeocacheId"));
				String objectiveId = cursor.getString(cursor.getColumnIndex("ObjectiveId"));
				if(objectiveId == null)
				{
					Log.i(TAG, "objective ID is null; objective not added to challenge.");
				}
				else
				{
					final GeoLocation geoLocation = new GeoLocation(geoLocationId);
					Objective objective = new Objective(objectiveId);
					geoLocation.setName(cursor.getString(cursor.getColumnIndex("ObjectiveName")));
					
					final String creationDate = cursor.getString(cursor.getColumnIndex("ObjectiveUpdateDate"));
					geoLocation.setCreationDate(parseDate(creationDate));
					geoLocation.setDescription(cursor.getString(cursor.getColumnIndex("ObjectiveDescription")));
					geoLocation.setDifficultyName(cursor.getString(cursor.getColumnIndex("GeocacheDifficulty")));
					geoLocation.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
					geoLocation.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
					
					Long found = cursor.getLong(cursor.getColumnIndex("DateFound"));
					// Here only a positive DateFound counts as found, whereas getChallenge accepts
					// any non-zero value.
					if(found > 0)
					{
						Date foundDate = new Date(found);
						geoLocation.setFound(true);
						objective.setFound(true);
						objective.setDateFound(foundDate);
						geoLocation.setDateFound(foundDate);
					}
					else
					{
						geoLocation.setFound(false);	
						objective.setFound(false);
						challenge.setCompleted(false);
					}
					
					objective.setGeolocation(geoLocation);
					
					// contains relies on Objective.equals, so whether a repeated row is skipped
					// depends on how Objective defines equality.
					if(!challenge.getObjectives().contains(objective))
					{
						challenge.addObjective(objective);
					}
				}
			}
			
			cursor.close();
			database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
		}
		finally
		{
			database.unlock();
		}
		
		return challenges;
	}
	
	/**
	 * Checks completion first, then whether the user has started and not quit, then the dates
	 * against the current instant. Examples: completed gives COMPLETED whatever the dates are;
	 * started, not quit, with a start date after now gives UPCOMING; started, not quit, with an
	 * end date before now gives EXPIRED. A challenge that is not started, or started and quit,
	 * gives EXPIRED if its end date has passed and AVAILABLE otherwise. A null date skips its
	 * check.
	 */
	public static int getChallengeStatus(Challenge pChallenge)
	{
		int status = STATUS_IN_PROGRESS;
		final Date utcNow = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime();
		
		if(pChallenge.isUserCompleted())
		{
			status = STATUS_COMPLETED;
		}
		else if(pChallenge.isUserStarted() && !pChallenge.isUserQuitted())
		{
			if(pChallenge.getStartDateUtc() != null && utcNow.before(pChallenge.getStartDateUtc()))
			{
				status = STATUS_UPCOMING;
			}
			else if(pChallenge.getEndDate() != null && utcNow.after(pChallenge.getEndDate()))
			{
				status = STATUS_EXPIRED;
			}
			else
			{
				status = STATUS_IN_PROGRESS;
			}				
		}
		else
		{
			if(pChallenge.getEndDate() != null && utcNow.after(pChallenge.getEndDate()))
			{
				status = STATUS_EXPIRED;
			}
			else 
			{
				status = STATUS_AVAILABLE;
			}
		}	
		
		return status;
	}
	

	/**
	 * DATETIME('now') in SQLite is UTC, so a game counts as active from its start, inclusive, to
	 * its end, exclusive. It also needs a user status row reading Started 'true', Quit 'false' and
	 * Completed 'false'. An empty result, or any exception (logged and swallowed), returns null
	 * instead of an empty list.
	 */
	public static List<String> getActiveChallengeIds()
	{	
		List<String> ids = new ArrayList<String>();
		
		final String query = "SELECT DISTINCT Game._id FROM Game INNER JOIN " + PbnDatabaseManager.getPbnUserDbName() + ".ChallengeStatus ON Game._id = ChallengeStatus.ChallengeId WHERE "
				+ "DATETIME('now')>=DATETIME(Game.StartDateUtc) AND DATETIME('now')<DATETIME(Game.EndDateUtc)"
				+ " AND Started='true' AND Quit='false'" + " AND Completed='false'";
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try
		{
			database.lock();
			database.attachDatabase(PbnDatabaseManager.getPbnUserDbName());
			Cursor cursor = database.rawQuery(query);
			
			while(cursor.moveToNext()) 
			{
				// Column 0 is the single selected Game._id.
				ids.add(cursor.getString(0));
			}
			
			cursor.close();
			database.detachDatabase(PbnDatabaseManager.getPbnUserDbName());
		} 
		catch(Exception e) 
		{
			Log.e(TAG, "error retrieving active challenge IDs");
			e.printStackTrace();
		} 
		finally 
		{
			database.unlock();
		}
		
		if(ids.size() <= 0)
		{
			ids = null;
		}
		
		return ids;
	}
	
	/**
	 * Relies on getActiveChallengeIds returning null, not an empty list, when nothing is active or
	 * the query fails.
	 */
	public static boolean userIsActive()
	{
		final List<String> ids = getActiveChallengeIds();
		return ids != null;
	}
	
	/**
	 * Returns the distinct challenge ids whose objectives target the location, using only the main
	 * database. It returns null when there are no rows or the query fails.
	 */
	public static ArrayList<String> getChallengeIdsForLocation(final String pLocationId)
	{
		ArrayList<String> ids = new ArrayList<String>();
		
		final String query = "SELECT DISTINCT ChallengeId FROM Objective WHERE TargetId = ?";
		DatabaseService database = PbnDatabaseManager.getPbnMainDatabase();
		
		try 
		{
			database.lock();
			Cursor cursor = database.rawQuery(query, String.valueOf(pLocationId));
			
			while(cursor.moveToNext()) 
			{
				ids.add(cursor.getString(0));
			}
			
			cursor.close();
		} 
		catch(Exception e) 
		{
			Log.e(TAG, "error retrieving games from database");
			e.printStackTrace();
		} 
		finally 
		{
			database.unlock();
		}
		
		if(ids.size() <= 0)
		{
			ids = null;
		}
		
		return ids;
	}
	
	/**
	 * Returns null for null input, since the NullPointerException from indexOf is caught, and for
	 * text that fails to parse, since the ParseException is printed. Text containing Z is read as
	 * UTC; text without it is read in the JVM's default time zone.
	 */
	public static Date parseDate(String pDateStr)
	{
		Date date = null;
		
		try 
		{
			try
			{
				if(pDateStr.indexOf(".") != -1)
				{
					// Example: text ending in ".123" loses everything from the first dot onward
					// and gains a Z, so it takes the UTC branch.
					String dateLocal = pDateStr.substring(0, pDateStr.indexOf("."));
					dateLocal += "Z";
					pDateStr = dateLocal;
				}
				
				SimpleDateFormat formatter = null;
				if(pDateStr.contains("Z"))
				{
					// The Z is matched as a literal and marks a UTC time.
					formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
					formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				}
				else
				{
					formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				}
				
				date = formatter.parse(pDateStr);
			}
			catch(NullPointerException n)
			{
			}
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		
		return date;
	}
		
	/**
	 * The output parses back through parseDate's Z branch to the same instant, with the
	 * milliseconds dropped.
	 */
	public static String toIsoString(final Date pDate)
	{
		// The Z is written as a literal, and the time is formatted in UTC, mirroring how parseDate
		// reads it back.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		return formatter.format(pDate).toString();
	}
	
	
	/**
	 * Builds an ACTION_SEND intent typed text/html and addressed to GEOCACHE_SHARE_TO. Its subject
	 * and first line carry today's date in M/d/yyyy, and its body is a bulleted list of each found
	 * objective's geolocation name and found time. Every objective must carry a geolocation, as
	 * the ones built by getChallenge and getAllChallenges do. If no app can handle the intent, a
	 * short toast is shown instead.
	 */
	public static void sendChallengeStatusMessage(final Activity pContext, final Challenge pChallenge)
	{
		Date date = new java.util.Date();
		
		String dateFormat = "M/d/yyyy";
		CharSequence dateStr = DateFormat.format(dateFormat, date);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/html");
		String[] recipients = new String[] {GEOCACHE_SHARE_TO};
		intent.putExtra(Intent.EXTRA_EMAIL, recipients);

		String subject = String.format(pContext.getString(R.string.geocache_share_subject), dateStr);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);

		StringBuilder html = new StringBuilder();
		html.append(String.format(pContext.getString(R.string.geocache_share_date), dateStr)).append("<br><br>");
		html.append(pContext.getString(R.string.geocache_message_header)).append("<br><br>");
		html.append(pContext.getString(R.string.geocache_found_text)).append("<br>").append("<ul>");
		
		final List<Objective> objectives = pChallenge.getObjectives();
		for(Objective objective: objectives)
		{
			final GeoLocation geoLocation = objective.getGeolocation();
			// Only found geolocations are listed, and each entry's date switches to a format that
			// includes the time of day.
			if(geoLocation.isFound())
			{
				dateFormat = "M/d/yyyy   h:mm:ss AA";
				dateStr = DateFormat.format(dateFormat, geoLocation.getDateFound());
				
				html.append("<br>").append("<li>").append(" - ").append(geoLocation.getName()).append("<br>").append(dateStr).append("</li>");
			}
		}
		
		html.append("</ul>");
		
		// Html.fromHtml turns the built markup into styled text, so EXTRA_TEXT holds a Spanned
		// rather than raw HTML.
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html.toString()));
		intent.putExtra("Name", "geocache");

		try 
		{
			pContext.startActivity(intent);
		} 
		catch (ActivityNotFoundException ex) 
		{
			Toast.makeText(pContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Returns the challenge of the first objective, in list order, whose status is IN_PROGRESS or
	 * EXPIRED, or null when none qualifies. Every objective must have a challenge.
	 */
	public static Challenge getActiveChallengeForGeolocation(List<Objective> pObjectives) {
		Challenge tempChallenge = null;
		for(final Objective objective: pObjectives) {
			final int gameStatus = getChallengeStatus(objective.getChallenge());
			if(gameStatus == GeoLocationManager.STATUS_IN_PROGRESS || gameStatus == GeoLocationManager.STATUS_EXPIRED) {
				tempChallenge = objective.getChallenge();
				break;
			}
		}
		
		return tempChallenge;
	}

	
	/**
	 * Starts GeocacheFoundActivity with the geolocation as the "geolocation" extra, and does
	 * nothing while the activity is finishing. This putExtra overload needs GeoLocation to be
	 * Parcelable or Serializable.
	 */
	public static void showFoundDialog(final GeoLocation pGeoLoc, final Activity pContext)
	{
		if (!pContext.isFinishing())
		{
			Log.d(TAG, "Showing Geocache Found Dialog");
			Intent intent = new Intent(pContext, GeocacheFoundActivity.class);
			intent.putExtra("geolocation", pGeoLoc);
			pContext.startActivity(intent);
		}
	}
	
	public static boolean isGeoLocationsVisible()
	{
		// Mode 0 is Context.MODE_PRIVATE, and the value defaults to false when it has never been
		// written.
		SharedPreferences settings = LibraryApplication.context.getSharedPreferences(GEOLOCATION_PREFS, 0);
		boolean geoLocationsVisible = settings.getBoolean(GEOLOCATION_VISIBLE_PREF, false);
		return geoLocationsVisible;
	}
	
	public static void setGeoLocationsVisible(final boolean pIsVisible)
	{
		SharedPreferences settings = LibraryApplication.context.getSharedPreferences(GEOLOCATION_PREFS, 0);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(GEOLOCATION_VISIBLE_PREF, pIsVisible);
	    // commit writes the change to storage synchronously on the calling thread.
	    editor.commit();
	}
	
	/**
	 * Lists every user-defined geocache from the user database, ordered by name, with its distance
	 * in meters from pLocation, which must be non-null here. The creation date is set to the
	 * current time rather than read from the row, and every item ends up marked visible.
	 */
	public static List<GeoLocation> getMyGeoLocations(Location pLocation){
		List<GeoLocation> geoLocations = new ArrayList<GeoLocation>();
		DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
		
		try
		{
			database.lock();
			final String query = "SELECT UserGeocache.* " + 
					"FROM UserGeocache " +
					"ORDER BY UserGeocache.Name";
			
	 		Cursor cursor = database.rawQuery(query);
			
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("Name"));
				GeoLocation geoLocation = new GeoLocation(id);
				
				geoLocation.setUserDefined(true);
				geoLocation.setName(name);
				geoLocation.setCreationDate(new Date());
				geoLocation.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				geoLocation.setDifficultyName(cursor.getString(cursor.getColumnIndex("DifficultyName")));
				double latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"));
				double longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"));		
				geoLocation.setLatitude(latitude);
				geoLocation.setLongitude(longitude);
				geoLocation.setParkName(cursor.getString(cursor.getColumnIndex("LocationName")));
				
				final Location loc = new Location("none");
				loc.setLatitude(latitude);
				loc.setLongitude(longitude);
				final double distance = loc.distanceTo(pLocation);
				geoLocation.setDistance(distance);
				
				geoLocation.setVisible(false);
				geoLocations.add(geoLocation);
				geoLocation.setVisible(true);
			}
			
			cursor.close();
		} 
		finally 
		{
			database.unlock();
		}
		
		return geoLocations;
	}
}
