/*
 * Checks the login-record store: a phone gets only one record, so a later save for that phone
 * replaces the earlier one, and findByKey and findFirst read back the saved data. The second test
 * writes a version-1 database file by hand with two rows for one phone. It then expects the store
 * to open that file and keep the row with the later login time.
 */
package com.fentaren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.fentaren.common.db.LoginRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login record store that the login screen reads its cached phone from. */
@RunWith(RobolectricTestRunner.class)
public class CacheRecordUtilsTest {

    @Test
    public void keepsOneRecordPerPhoneAndFindsTheNewest() {
        // Nothing has been saved yet, so the lookup gives null rather than throwing.
        assertNull(CacheRecordUtils.findByKey("13800000001"));
        CacheRecordUtils.save(new LoginRecordEntity(null, "old", null, "13800000001", "1", 100));
        CacheRecordUtils.save(new LoginRecordEntity(null, "other", null, "13800000002", "2", 200));
        // This is the same phone as the first save, with login time 300 against 100, so it must
        // replace the "old" row rather than add a second one.
        CacheRecordUtils.save(new LoginRecordEntity(null, "new", null, "13800000001", "1", 300));

        assertEquals("new", CacheRecordUtils.findByKey("13800000001").getUserName());
        // Time 300 is the newest of the three saves, and it belongs to this phone.
        assertEquals("13800000001", CacheRecordUtils.findFirst().getUserPhone());
    }

    /** A store of version 1, where the same phone logged in twice, is upgraded and keeps the newer record. */
    @Test
    public void upgradesAStoreWithTwoRecordsOfOnePhone() {
        // The file is written before CacheRecordUtils is used in this test, so the store must open
        // and upgrade it instead of creating a new one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("tips.db"), null);
        old.execSQL("CREATE TABLE `LOGIN_RECORD_ENTITY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_NAME` TEXT, `HEAD_PORTRAIT` TEXT, `USER_PHONE` TEXT, `USER_ID` TEXT, `LOGIN_TIME` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO LOGIN_RECORD_ENTITY (USER_NAME, USER_PHONE, USER_ID, LOGIN_TIME) VALUES ('old', '13800000001', '1', 100)");
        old.execSQL("INSERT INTO LOGIN_RECORD_ENTITY (USER_NAME, USER_PHONE, USER_ID, LOGIN_TIME) VALUES ('new', '13800000001', '1', 300)");
        // Version 1 is the schema version the store is expected to upgrade from; the file is
        // closed so that the store can open it.
        old.setVersion(1);
        old.close();

        assertEquals("new", CacheRecordUtils.findByKey("13800000001").getUserName());
    }
}
