package com.fentaren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentaren.common.db.LoginRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login record store that the login screen reads its cached phone from. */
@RunWith(RobolectricTestRunner.class)
public class CacheRecordUtilsTest {

    @Test
    public void keepsOneRecordPerPhoneAndFindsTheNewest() {
        assertNull(CacheRecordUtils.findByKey("13800000001"));
        CacheRecordUtils.save(new LoginRecordEntity(null, "old", null, "13800000001", "1", 100));
        CacheRecordUtils.save(new LoginRecordEntity(null, "other", null, "13800000002", "2", 200));
        CacheRecordUtils.save(new LoginRecordEntity(null, "new", null, "13800000001", "1", 300));

        assertEquals("new", CacheRecordUtils.findByKey("13800000001").getUserName());
        assertEquals("13800000001", CacheRecordUtils.findFirst().getUserPhone());
    }
}
