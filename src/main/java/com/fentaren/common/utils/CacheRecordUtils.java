/*
 * Static shortcuts that store and look up login records through the login-record DAO of the
 * database returned by AppDatabase.Companion.getDatabase(), which is fetched anew on each call.
 */
package com.fentaren.common.utils;

import android.support.annotation.Nullable;

import com.fentaren.common.db.AppDatabase;
import com.fentaren.common.db.LoginRecordEntity;

/**
 * @description: local cached records helper
 */

public class CacheRecordUtils {
    public static void save(LoginRecordEntity record) {
        AppDatabase.Companion.getDatabase().getLoginRecordDao().insert(record);
    }

    @Nullable
    public static LoginRecordEntity findByKey(String key) {
        // The key is passed to queryByPhone, and null comes back when nothing matches it.
        return AppDatabase.Companion.getDatabase().getLoginRecordDao().queryByPhone(key);
    }

    @Nullable
    public static LoginRecordEntity findFirst() {
        return AppDatabase.Companion.getDatabase().getLoginRecordDao().queryLatest();
    }
}
