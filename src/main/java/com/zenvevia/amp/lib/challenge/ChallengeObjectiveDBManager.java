package com.zenvevia.amp.lib.challenge;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

/**
 * The status of each challenge objective (UNLOCKED, LOCKED, PASSED, FAILED), one row per
 * objective item in the ChallengeObjective table.
 */
public class ChallengeObjectiveDBManager {

	/**
	 * The objective's status, or null when it has none yet.
	 */
	public static String getObjectiveStatusValue(int objectiveItemId) {
		DatabaseService database = DatabaseManager.getDatabase(true);
		// The lock is released in finally, so a failing query does not leave the database locked
		// for other callers.
		database.lock();
		try {
			Cursor cursor = database.rawQuery("SELECT Status FROM ChallengeObjective WHERE ObjectiveItemId = ?", String.valueOf(objectiveItemId));
			// No row for the id gives null, not an empty string.
			String status = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			return status;
		} finally {
			database.unlock();
		}
	}

	/**
	 * Writes the objective's row, replacing any earlier one. The answer counts are -1 when the
	 * objective has no trivia answered.
	 */
	public static void insertIntoObjectivesTable(int objectiveItemId, int parentItemId, String status, int correctAnswers, int totalAnswers, boolean synched) {
		ContentValues values = new ContentValues();
		values.put("ObjectiveItemId", objectiveItemId);
		values.put("ParentItemId", parentItemId);
		values.put("Status", status);
		values.put("CorrectAnswers", correctAnswers);
		values.put("TotalAnswers", totalAnswers);
		// Stored as the text "true" or "false", not as 0 or 1.
		values.put("Synched", String.valueOf(synched));
		DatabaseService database = DatabaseManager.getDatabase(true);
		// Same lock as the read, so a reader never overlaps a write through these methods.
		database.lock();
		try {
			database.replace("ChallengeObjective", values);
		} finally {
			database.unlock();
		}
	}
}
