/*
 * Reads and writes text-message recipients in the ShareText table of the user database. They use
 * the same ShareObject base as e-mail recipients, so both can share one list. Booleans are stored
 * as the strings "true" and "false". Every access holds the database lock, which is released in a
 * finally block even when the query or write throws.
 */
package com.zenvevia.amp.pbn.map.gps_map.share;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the phone numbers that the user shares with by text message in the user database table
 * ShareText, as ShareEmailService stores the e-mail addresses.
 */
public class ShareTextService {

    /**
     * Adds only the phone number to ShareObject; the id, the on/off state and the SOS flag are set
     * through the inherited setters.
     */
    public static class ShareText extends ShareEmailService.ShareObject {
        private String phoneNumber;

        public ShareText(int id, String phoneNumber, boolean shareWith, boolean isSos) {
            setId(id);
            this.phoneNumber = phoneNumber;
            setShareWith(shareWith);
            setSos(isSos);
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /**
     * The saved numbers whose SOS flag is isSos.
     */
    public static List<ShareEmailService.ShareObject> getSavedTexts(boolean isSos) {
        List<ShareEmailService.ShareObject> texts = new ArrayList<ShareEmailService.ShareObject>();
        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try {
            database.lock();
            // isSos is matched as the string "true" or "false", the same form saveNewText writes.
            Cursor cursor = database.rawQuery("SELECT ID, PhoneNumber, Active FROM ShareText WHERE isSos = ?", Boolean.toString(isSos));
            while (cursor.moveToNext()) {
                // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
                // stored Active value reads as off. The SOS flag is taken from the argument, not
                // from a column.
                texts.add(new ShareText(cursor.getInt(0), cursor.getString(1), Boolean.parseBoolean(cursor.getString(2)), isSos));
            }
            cursor.close();
        } finally {
            database.unlock();
        }
        return texts;
    }

    /**
     * Saves an active number and returns it with its row id.
     */
    public static ShareText saveNewText(String phoneNumber, boolean isSos) {
        ContentValues values = new ContentValues();
        values.put("PhoneNumber", phoneNumber);
        values.put("Active", Boolean.toString(true));
        values.put("isSos", Boolean.toString(isSos));
        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        long id;
        try {
            database.lock();
            id = database.insert("ShareText", values);
        } finally {
            database.unlock();
        }
        // The row id returned by the insert is narrowed to int and becomes the recipient's id,
        // which updateText and deleteText later match on.
        return new ShareText((int) id, phoneNumber, true, isSos);
    }

    /**
     * Saves whether the number is shared with.
     */
    public static int updateText(ShareText text) {
        ContentValues values = new ContentValues();
        values.put("Active", Boolean.toString(text.isShareWith()));
        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try {
            database.lock();
            // Only the Active column changes; returns the count of rows matched by the id.
            return database.update("ShareText", values, "ID = ?", Integer.toString(text.getId()));
        } finally {
            database.unlock();
        }
    }

    public static int deleteText(ShareText text) {
        DatabaseService database = PbnDatabaseManager.getPbnUserDatabase();
        try {
            database.lock();
            return database.delete("ShareText", "ID = ?", Integer.toString(text.getId()));
        } finally {
            database.unlock();
        }
    }
}
