package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.location.Location;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Natural ordering is by distance from the shared static user location, so sort results change
 * whenever that location is set.
 */
public class Objective implements Comparable<Objective>, Serializable
{
	private String id;
	private String targetId;
	private String name;
	private String description;
	private int pointValue;
	private String objectiveType;
	private Date dateUpdated;
	private Date dateFound;
	private boolean found;
	private GeoLocation geolocation;
	private Challenge challenge;
	
	/**
	 * Converts meters to miles: 1000 m * 0.000621371 = about 0.62 miles.
	 */
	public static double METER_TO_MILE_CONVERSION = .000621371;
	/**
	 * Static and shared by every objective, so setting it affects all distance comparisons at
	 * once.
	 */
	private static GeoLocation userLocation;
	private static Comparator<Objective> alphaComparator = new Comparator<Objective>(){
		/*(non-Javadoc)
		 * returns comparison of two objectives
		 * 
		 * @param obj1 - objective 1
		 * @param obj2 - objective 2
		 */
		public int compare(Objective obj1, Objective obj2) {
			// Case-insensitive by upper-casing; a null name throws here.
			String name1 = obj1.getName().toUpperCase();
			String name2 = obj2.getName().toUpperCase();
			return name1.compareTo(name2);// sort in alphabetical order
		};
	};
	private static Comparator<Objective> distanceComparator = new Comparator<Objective>(){
		/*(non-Javadoc)
		 * returns distance based comparison of two objectives
		 * 
		 * @param obj1 - objective 1
		 * @param obj2 - objective 2
		 */
		public int compare(Objective obj1, Objective obj2) {
			// Delegates to compareTo, so ordering is nearest first.
			return obj1.compareTo(obj2);// default compare, distance
		};
	};
	
	/**
	 * creates an objective with the given id
	 * 
	 * @param id
	 */
	public Objective(String id)
	{
		this.id = id;
	}
	
	/**
	 * get id for objective
	 */
	public String getId() 
	{
		return id;
	}

	/**
	 * set id for objective
	 * 
	 * @param id
	 */
	public void setId(String id) 
	{
		this.id = id;
	}
	
	/**
	 * get target id
	 */
	public String getTargetId() 
	{
		return targetId;
	}	
	
	/**
	 * set target id for objective
	 * 
	 * @param target id
	 */
	public void setTargetId(String targetId) 
	{
		this.targetId = targetId;
	}
	
	/**
	 * get name of objective
	 */
	public String getName() 
	{
		return name;
	}

	/**
	 * set name of objective
	 * 
	 * @param name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	/**
	 * get description of objective
	 */
	public String getDescription() 
	{
		return description;
	}

	/**
	 * set description of objective
	 * 
	 * @param description
	 */
	public void setDescription(String description) 
	{
		this.description = description;
	}

	/**
	 * get point value of objective
	 */
	public int getPointValue() 
	{
		return pointValue;
	}

	/**
	 * set point value for objective
	 * 
	 * @param pointValue
	 */
	public void setPointValue(int pointValue) 
	{
		this.pointValue = pointValue;
	}
	
	/**
	 * get objective type
	 */
	public String getObjectiveType() 
	{
		return objectiveType;
	}

	/**
	 * set objective type
	 * 
	 * @param objectiveType
	 */
	public void setObjectiveType(String objectiveType) 
	{
		this.objectiveType = objectiveType;
	}

	/**
	 * get date updated for objective
	 */
	public Date getDateUpdated() 
	{
		return dateUpdated;
	}

	/**
	 * set date updated for objective
	 * 
	 * @param dateUpdated
	 */
	public void setDateUpdated(Date dateUpdated)
	{
		this.dateUpdated = dateUpdated;
	}

	/**
	 * get date found for objective
	 */
	public Date getDateFound() 
	{
		return dateFound;
	}

	/**
	 * set date found for objective
	 * 
	 * @param dateFound
	 */
	public void setDateFound(Date dateFound) 
	{
		this.dateFound = dateFound;
	}

	/**
	 * get found status 
	 */
	public boolean isFound() 
	{
		return found;
	}

	/**
	 * set found status
	 * 
	 * @param found
	 */
	public void setFound(boolean found) 
	{
		this.found = found;
	}

	/**
	 * get geo location for objective
	 */
	public GeoLocation getGeolocation() 
	{
		return geolocation;
	}

	/**
	 * set geo location for objective
	 * 
	 * @param geolocation
	 */
	public void setGeolocation(GeoLocation geolocation) 
	{
		this.geolocation = geolocation;
	}

	/**
	 * get challenge for objective
	 */
	public Challenge getChallenge() 
	{
		return challenge;
	}

	/**
	 * set challenge for objective
	 * 
	 * @param challenge
	 */
	public void setChallenge(Challenge challenge) 
	{
		this.challenge = challenge;
	}

	
	/**
	 * method used to fulfill comparable interface
	 * will compare geocaches based on how far away they are from the user
	 */
	@Override
	public int compareTo(Objective another) 
	{
		// Returns 0 for equal distances; objectives with no location or no user location all get
		// -1 and sort ahead of real distances.
		int result = 0;
		double dist1 = this.getDistanceFromUser();
		double dist2 = another.getDistanceFromUser();
		if(dist1 < dist2)
		{
			result = -1;
		}
		else if (dist1 > dist2)
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * get the user location
	 */
	public static GeoLocation getUserLocation() 
	{
		return userLocation;
	}

	/**
	 * set the user location
	 * 
	 * @param userLocation
	 */
	public static void setUserLocation(GeoLocation userLocation) 
	{
		Objective.userLocation = userLocation;
	}
	
	/**
	 * get the user's distance from the objective
	 */
	public double getDistanceFromUser()
	{
		// Named km but holds miles once computed; -1 marks an unknown distance.
		double distanceInKm = -1.0;
		if(userLocation != null && getGeolocation() != null)
		{				
			// Location objects are built only to use distanceTo; the provider name is irrelevant
			// here.
			Location locationOne = new Location("");
			locationOne.setLatitude(userLocation.getLatitude());
			locationOne.setLongitude(userLocation.getLongitude());
			Location locationTwo = new Location("");
			locationTwo.setLatitude(getGeolocation().getLatitude());
			locationTwo.setLongitude(getGeolocation().getLongitude());
			// distanceTo gives meters, for example 1609 m * 0.000621371 = about 1.0 mile.
			distanceInKm = locationOne.distanceTo(locationTwo)*METER_TO_MILE_CONVERSION;
		}
		return distanceInKm;
	}
	
	/*(non-Javadoc)
	 * returns a Comparator<Objective> based on the given boolean
	 * if useAlphaCompare = true, then alpha compare  is used
	 * else compareTo is used
	 * 
	 * @param useAlphaCompare
	 */
	public static Comparator<Objective> getComparator(boolean useAlphaCompare)
	{
		return (useAlphaCompare)? alphaComparator : distanceComparator;
	}
}
