/*
 * Holds one challenge's details, the user's started, quit and completed flags, and its objectives,
 * and sums the points of the objectives found. Only id and name are set in the constructor; every
 * other field comes from a setter. Objectives start as an empty list that addObjective appends to.
 * It implements Serializable, so each Objective in the list must be serializable too, or Java
 * serialization of a challenge fails.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A challenge (Geo Tour) with the user's status in it; its objectives are the geocaches to find.
 */
public class Challenge implements Serializable
{
	private String id;
	private String name;
	private Date dateCreated;
	private String description;
	private String difficulty;
	private Date startDateUtc;
	private Date endDate;
	private String rules;
	/**
	 * The challenge's own point value, set separately and not derived from the objectives.
	 */
	private int pointValue;
	/**
	 * The three status flags are independent; nothing stops two of them from being true at once.
	 */
	private boolean started;
	private boolean quit;
	private boolean completed;
	/**
	 * getObjectives returns this same list, so changes a caller makes to it change the challenge.
	 */
	private List<Objective> objectives = new ArrayList<Objective>();
	
	public Challenge(String id, String name)
	{
		this.id = id;
		this.name = name;
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setDateCreated(Date dateCreated)
	{
		this.dateCreated = dateCreated;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getDifficulty()
	{
		return difficulty;
	}
	
	public void setDifficulty(String difficulty)
	{
		this.difficulty = difficulty;
	}
	
	public Date getStartDateUtc()
	{
		return startDateUtc;
	}
	
	public void setStartDateUtc(Date startDateUtc)
	{
		this.startDateUtc = startDateUtc;
	}
	
	public Date getEndDate()
	{
		return endDate;
	}
	
	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}
	
	public String getRules()
	{
		return rules;
	}
	
	public void setRules(String rules)
	{
		this.rules = rules;
	}
	
	public int getPointValue()
	{
		return pointValue;
	}
	
	public void setPointValue(int pointValue)
	{
		this.pointValue = pointValue;
	}
	
	/**
	 * Reads the flag that setStarted writes. The getter and setter names differ, but they share
	 * the same field.
	 */
	public boolean isUserStarted()
	{
		return started;
	}
	
	public void setStarted(boolean started)
	{
		this.started = started;
	}
	
	public boolean isUserQuitted()
	{
		return quit;
	}
	
	public void setQuit(boolean quit)
	{
		this.quit = quit;
	}
	
	public boolean isUserCompleted()
	{
		return completed;
	}
	
	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}
	
	public List<Objective> getObjectives()
	{
		return objectives;
	}
	
	public void addObjective(Objective objective)
	{
		objectives.add(objective);
	}
	
	/**
	 * Points of the objectives found so far.
	 */
	public int getMyPoints()
	{
		// Adds the point values of found objectives only. For objectives worth 10, 20 and 5 where
		// the first and last are found, the result is 15. With no objectives, or none found, it
		// returns 0.
		int points = 0;
		for(Objective objective: objectives)
		{
			if(objective.isFound())
			{
				points += objective.getPointValue();
			}
		}
		return points;
	}
}
