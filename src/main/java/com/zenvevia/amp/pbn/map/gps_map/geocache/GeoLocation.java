/*
 * Holds one geocache as the app shows it: server fields such as name, difficulty, park and
 * coordinates, plus per-user state such as whether and when it was found, the distance from the
 * user and whether it is shown. Only the id is fixed at construction. Every other field starts at
 * its Java default (null, 0 or false), apart from distance, and is filled through setters.
 * Objectives live in a list owned by the instance and are added one at a time.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A geocache of a challenge, or one the user made; its objectives tie it to the challenges.
 * Distance is in meters, -1 while unknown.
 */
public class GeoLocation implements Serializable
{
	private String id;
	private String name;
	private Date creationDate;
	private String description;
	private String difficultyName;
	private double latitude;
	private double longitude;
	private String parkName;
	private int pointValue;
	/**
	 * found and dateFound are set separately, and setFound leaves dateFound as it was.
	 */
	private boolean found;
	private Date dateFound;
	private double distance = -1;
	private boolean visible;
	private boolean userDefined;
	private List<Objective> objectives = new ArrayList<Objective>();
	
	/**
	 * The id has no setter, so it is the one field that stays as given here.
	 */
	public GeoLocation(String id)
	{
		this.id = id;
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public Date getCreationDate()
	{
		return creationDate;
	}
	
	public void setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getDifficultyName()
	{
		return difficultyName;
	}
	
	public void setDifficultyName(String difficultyName)
	{
		this.difficultyName = difficultyName;
	}
	
	public double getLatitude()
	{
		return latitude;
	}
	
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}
	
	public double getLongitude()
	{
		return longitude;
	}
	
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
	
	/**
	 * Builds a new pair from the two doubles on each call, so a later setLatitude or setLongitude
	 * does not change a pair already returned.
	 */
	public LatLngPair getPoint()
	{
		return new LatLngPair(latitude, longitude);
	}
	
	public String getParkName()
	{
		return parkName;
	}
	
	public void setParkName(String parkName)
	{
		this.parkName = parkName;
	}
	
	public void setPointValue(int pointValue)
	{
		this.pointValue = pointValue;
	}
	
	public boolean isFound()
	{
		return found;
	}
	
	public void setFound(boolean found)
	{
		this.found = found;
	}
	
	public Date getDateFound()
	{
		return dateFound;
	}
	
	public void setDateFound(Date dateFound)
	{
		this.dateFound = dateFound;
	}
	
	public double getDistance()
	{
		return distance;
	}
	
	public void setDistance(double distance)
	{
		this.distance = distance;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public boolean isUserDefined()
	{
		return userDefined;
	}
	
	public void setUserDefined(boolean userDefined)
	{
		this.userDefined = userDefined;
	}
	
	/**
	 * Returns the instance's own list, not a copy, so callers that add or remove entries change
	 * this geocache.
	 */
	public List<Objective> getObjectives()
	{
		return objectives;
	}
	
	/**
	 * Appends without checking for duplicates, so adding the same objective twice lists it twice.
	 */
	public void addObjective(Objective objective)
	{
		objectives.add(objective);
	}
}
