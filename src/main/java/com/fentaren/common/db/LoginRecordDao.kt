/*
 * Room access to login records: an insert replaces the row on a key conflict, and each query
 * returns only the newest row by login_time, or null when nothing matches.
 */
package com.fentaren.common.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface LoginRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: LoginRecordEntity)

    @Query("select * from login_record_entity where user_phone = :user_phone order by login_time desc limit 1")
    fun queryByPhone(user_phone: String): LoginRecordEntity?

    @Query("select * from login_record_entity order by login_time desc limit 1")
    fun queryLatest(): LoginRecordEntity?
}
