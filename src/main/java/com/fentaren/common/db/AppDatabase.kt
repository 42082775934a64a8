/*
 * Provides one lazily built Room database for login records, stored in tips.db at schema version
 * 2. getDatabase builds it on first use from the application instance and caches it. The builder
 * registers the 1-to-2 migration, so existing version-1 files are upgraded.
 */
package com.fentaren.common.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import android.content.Context
import com.fentaren.common.BaseApplication

@Database(entities = [LoginRecordEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getLoginRecordDao(): LoginRecordDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        private val migration_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Keeps only the highest-rowid row for each non-null USER_PHONE, because the
                // unique index created next would fail on duplicate phones; rows with a null phone
                // stay.
                database.execSQL("DELETE FROM Login_Record_Entity WHERE USER_PHONE IS NOT NULL AND rowid NOT IN (SELECT MAX(rowid) FROM Login_Record_Entity WHERE USER_PHONE IS NOT NULL GROUP BY USER_PHONE)")
                database.execSQL("CREATE UNIQUE INDEX index_LOGIN_RECORD_ENTITY_USER_PHONE ON Login_Record_Entity (USER_PHONE)")
            }
        }

        fun getDatabase(): AppDatabase {
            var database = instance
            // The volatile read skips the lock once the database is built, and the second read
            // inside the lock stops two threads from both building it.
            if (database == null) {
                synchronized(this) {
                    database = instance
                    if (database == null) {
                        database = buildDatabase(BaseApplication.getInstance())
                        instance = database
                    }
                }
            }
            return database!!
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context.applicationContext,
                    AppDatabase::class.java, "tips.db")
                    .addMigrations(migration_1_2)
                    .allowMainThreadQueries()
                    .build()
        }
    }
}
