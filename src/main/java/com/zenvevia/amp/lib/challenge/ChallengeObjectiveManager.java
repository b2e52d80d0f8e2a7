package com.zenvevia.amp.lib.challenge;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The objectives of the challenge shown on the map and how many of them are completed.
 */
public class ChallengeObjectiveManager {
	/**
	 * Static state shared by every screen of the process; it is not cleared between challenges.
	 */
	private static List<Item> objectiveItemArray = new ArrayList<Item>();
	private static int completedObjectives;
	private static boolean displayImageOnChallengeCompletion = true;

	/**
	 * Keeps the caller's list itself, so later changes to that list show here. Passing null makes
	 * getTotalCount throw.
	 */
	public static void setObjectivesItemArray(List<Item> objectives) {
		objectiveItemArray = objectives;
	}

	public static List<Item> getObjectiveItemArray() {
		return objectiveItemArray;
	}

	public static int getTotalCount() {
		return objectiveItemArray.size();
	}

	/**
	 * Not checked against getTotalCount; the caller keeps the two consistent.
	 */
	public static void setCompletedObjectives(int count) {
		completedObjectives = count;
	}

	public static int getCompletedObjectives() {
		return completedObjectives;
	}

	public static boolean isDisplayImageOnChallengeCompletion() {
		return displayImageOnChallengeCompletion;
	}

	public static void setDisplayImageOnChallengeCompletion(boolean display) {
		displayImageOnChallengeCompletion = display;
	}

	/**
	 * For an objective at a location: "PASSED" when the device can track the user there (a
	 * location provider is on), else "FAILED". Null for an objective with no location.
	 */
	public static String checkGPSTracker(Activity activity, Item objective, String tag) {
		// Checked first, so objectives without a location never query the location service.
		AmpLocation location = LocationInfoManager.getLocationForItem(objective.getId());
		if (location == null) {
			return null;
		}
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Either provider counts. With GPS off but network location on, the objective still
		// passes.
		boolean tracking = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Log.d(tag, "objective " + objective.getId() + " tracking=" + tracking);
		// These strings match the status values stored in the ChallengeObjective table.
		return tracking ? "PASSED" : "FAILED";
	}
}
