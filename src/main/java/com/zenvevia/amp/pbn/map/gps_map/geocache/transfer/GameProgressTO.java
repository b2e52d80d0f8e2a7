package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

import android.content.ContentValues;

import com.zenvevia.amp.pbn.map.gps_map.geocache.GeoLocationManager;

import java.util.Comparator;
import java.util.Date;

/**
 * Leaderboard entry; only the name, points, objective count and completion date carry data, the
 * interface methods return null.
 */
public class GameProgressTO implements GeocacheObjectTO, Comparable<GameProgressTO> {

    private String screenName;
    private int totalUserPoints;
    private int numberOfCompletedObjectives;
    private String dateChallengeCompleted;

    @Override
    public String getDateCompleted() {
        return null;
    }

    @Override
    public ContentValues asContentValues() {
        return null;
    }

    @Override
    public void canonicalize() {

    }

    public void setNumberOfCompletedObjectives(int numberOfCompletedObjectives) {
        this.numberOfCompletedObjectives = numberOfCompletedObjectives;
    }

    public int getNumberOfCompletedObjectives() {
        return numberOfCompletedObjectives;
    }

    public void setUserName(String userName) {
        this.screenName = userName;
    }

    public String getUserName() {
        return screenName;
    }

    /**
     * Get the total points awarded to the user.
     *
     * @return an int representing the total points achieved by the user
     */
    public int getTotalUserPoints() {
        return totalUserPoints;
    }

    public void setTotalUserPoints(int totalUserPoints) {
        this.totalUserPoints = totalUserPoints;
    }

    public java.util.Date getLastAchievementDate() {

        java.util.Date date;
        // Null or blank completion text yields null, which compareTo treats as "no date".
        if (dateChallengeCompleted != null && dateChallengeCompleted.trim().length() != 0) {
            date = GeoLocationManager.parseDate(dateChallengeCompleted);
        } else {
            date = null;
        }

        return date;
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * Orders by earlier completion date first when both dates exist; an entry with a date sorts
     * before one without. When neither has a date, or on equal dates, more completed objectives
     * sort first. Points are never compared.
     */
    @Override
    public int compareTo(GameProgressTO another) {
        int result;

        int thisNumObjectives = getNumberOfCompletedObjectives();
        int otherNumObjectives = another.getNumberOfCompletedObjectives();
        Date thisCompleted = getLastAchievementDate();
        Date otherCompleted = another.getLastAchievementDate();

        // Entries with a date sort before entries without one, keeping the ordering transitive.
        if (thisCompleted != null && otherCompleted == null) {
            return -1;
        } else if (thisCompleted == null && otherCompleted != null) {
            return 1;
        }
        if (thisCompleted != null && otherCompleted != null) {

            if (thisCompleted.before(otherCompleted)) {
                return -1;
            } else if (thisCompleted.after(otherCompleted)) {
                return 1;
            }
        }

        if (thisNumObjectives > otherNumObjectives) {
            result = -1;
        } else if (thisNumObjectives < otherNumObjectives) {
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }

    static private Comparator<GameProgressTO> comparator = new Comparator<GameProgressTO>() {
        @Override
        public int compare(GameProgressTO gpto1, GameProgressTO gpto2) {
            return gpto1.compareTo(gpto2);
        }//end compare method
    };//end Comparator

    static public Comparator<GameProgressTO> getComparator() {
        return comparator;
    }

}
