/*
 * Checks that the main database attaches and detaches the user database without throwing when
 * calls repeat: a detach when nothing is attached, an attach of a database that is already
 * attached, and a second detach. The main database stays locked throughout.
 */
package com.zenvevia.amp.lib.persistance;

import android.database.Cursor;

import com.zenvevia.amp.pbn.persistance.PbnDatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseServiceTest {

    /**
     * GeoLocationManager attaches twice and detaches once, or detaches what it never attached.
     */
    @Test
    public void attachAndDetachAreRepeatSafe() {
        DatabaseService main = PbnDatabaseManager.getPbnMainDatabase();
        String user = PbnDatabaseManager.getPbnUserDbName();
        main.lock();
        try {
            main.detachDatabase(user);
            main.attachDatabase(PbnDatabaseManager.getPbnUserDatabase());
            // Second attach, this time by name, while the user database is already attached.
            main.attachDatabase(user);
            // The schema-qualified query resolves only while the user database is attached, and
            // its table starts empty.
            Cursor cursor = main.rawQuery("SELECT COUNT(*) FROM " + user + ".ObjectiveMet");
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
            cursor.close();
            main.detachDatabase(user);
            main.detachDatabase(user);
            main.attachDatabase(user);
            main.detachDatabase(user);
        } finally {
            // Unlocking in finally releases the lock even when a call or an assertion throws.
            main.unlock();
        }
    }
}
