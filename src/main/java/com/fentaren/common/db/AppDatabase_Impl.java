/*
 * Builds the SQLite open helper for a database holding one table, LOGIN_RECORD_ENTITY, and hands
 * out its single DAO. createOpenHelper gives RoomOpenHelper a delegate that creates, drops,
 * validates and opens the schema at version 2. onOpen stores the live connection and starts
 * invalidation tracking before user callbacks run. clearAllTables and getLoginRecordDao both work
 * through the helper returned here.
 */
package com.fentaren.common.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Lazily created DAO; volatile so a thread that sees it non-null in the unlocked check of
   * getLoginRecordDao also sees a fully built object.
   */
  private volatile LoginRecordDao _loginRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 2 is the schema version to open or migrate to; the two strings after the delegate are the
    // identity hashes Room compares with room_master_table when opening an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LOGIN_RECORD_ENTITY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `USER_NAME` TEXT, `HEAD_PORTRAIT` TEXT, `USER_PHONE` TEXT, `USER_ID` TEXT, `LOGIN_TIME` INTEGER NOT NULL)");
        // With this unique index, the DAO's INSERT OR REPLACE for a phone already stored replaces
        // that row instead of adding a second one.
        _db.execSQL("CREATE UNIQUE INDEX `index_LOGIN_RECORD_ENTITY_USER_PHONE` ON `LOGIN_RECORD_ENTITY` (`USER_PHONE`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one identity row in room_master_table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"af9e234a353ac9314101302ecd94335b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; after a destructive migration Room calls
        // createAllTables again to rebuild it.
        _db.execSQL("DROP TABLE IF EXISTS `LOGIN_RECORD_ENTITY`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so the invalidation tracker and callbacks below can query
        // through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of the table: six columns, no foreign keys, one unique index; the final
        // Column argument puts _id at primary-key position 1, and LOGIN_TIME is the only not-null
        // column.
        final HashMap<String, TableInfo.Column> _columnsLoginRecordEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsLoginRecordEntity.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsLoginRecordEntity.put("USER_NAME", new TableInfo.Column("USER_NAME", "TEXT", false, 0));
        _columnsLoginRecordEntity.put("HEAD_PORTRAIT", new TableInfo.Column("HEAD_PORTRAIT", "TEXT", false, 0));
        _columnsLoginRecordEntity.put("USER_PHONE", new TableInfo.Column("USER_PHONE", "TEXT", false, 0));
        _columnsLoginRecordEntity.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0));
        _columnsLoginRecordEntity.put("LOGIN_TIME", new TableInfo.Column("LOGIN_TIME", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginRecordEntity = new HashSet<TableInfo.Index>(1);
        _indicesLoginRecordEntity.add(new TableInfo.Index("index_LOGIN_RECORD_ENTITY_USER_PHONE", true, Arrays.asList("USER_PHONE")));
        final TableInfo _infoLoginRecordEntity = new TableInfo("LOGIN_RECORD_ENTITY", _columnsLoginRecordEntity, _foreignKeysLoginRecordEntity, _indicesLoginRecordEntity);
        final TableInfo _existingLoginRecordEntity = TableInfo.read(_db, "LOGIN_RECORD_ENTITY");
        // Any difference, such as a migration that left out the USER_PHONE index, aborts the open
        // with both descriptions in the message.
        if (! _infoLoginRecordEntity.equals(_existingLoginRecordEntity)) {
          throw new IllegalStateException("Migration didn't properly handle LOGIN_RECORD_ENTITY(com.fentaren.common.db.LoginRecordEntity).\n"
                  + " Expected:\n" + _infoLoginRecordEntity + "\n"
                  + " Found:\n" + _existingLoginRecordEntity);
        }
      }
    }, "af9e234a353ac9314101302ecd94335b", "ac7b5ec83f3281fe2105f56ca8c95ced");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "LOGIN_RECORD_ENTITY");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless main-thread queries were allowed, since the delete
    // and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LOGIN_RECORD_ENTITY`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction so freed pages leave the file; VACUUM
      // is skipped while an outer transaction is open because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LoginRecordDao getLoginRecordDao() {
    // Double-checked locking: the unlocked read skips synchronizing after the first call, and the
    // recheck under the lock stops two racing threads from building two DAOs.
    if (_loginRecordDao != null) {
      return _loginRecordDao;
    } else {
      synchronized(this) {
        if(_loginRecordDao == null) {
          _loginRecordDao = new LoginRecordDao_Impl(this);
        }
        return _loginRecordDao;
      }
    }
  }
}
