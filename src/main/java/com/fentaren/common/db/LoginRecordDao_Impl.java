/*
 * Implements the login-record DAO over a RoomDatabase: one insert that overwrites on a conflict,
 * and two reads that map the newest matching row to a LoginRecordEntity. The insertion adapter
 * built in the constructor holds the insert SQL and its binding; insert wraps it in a transaction.
 * Each query takes a pooled RoomSQLiteQuery, reads at most one cursor row, and its finally block
 * closes the cursor and releases the query.
 */
package com.fentaren.common.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class LoginRecordDao_Impl implements LoginRecordDao {
  private final RoomDatabase __db;

  /**
   * Owns the INSERT OR REPLACE statement; bind fills its six placeholders in the column order of
   * createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLoginRecordEntity;

  public LoginRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginRecordEntity = new EntityInsertionAdapter<LoginRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on _id or on the unique USER_PHONE index
        // before inserting, e.g. inserting phone 123 a second time leaves one row for 123 carrying
        // the new login time.
        return "INSERT OR REPLACE INTO `LOGIN_RECORD_ENTITY`(`_id`,`USER_NAME`,`HEAD_PORTRAIT`,`USER_PHONE`,`USER_ID`,`LOGIN_TIME`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginRecordEntity value) {
        // A null id binds NULL into the INTEGER PRIMARY KEY column, so SQLite assigns the next
        // rowid.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getHeadPortrait() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeadPortrait());
        }
        if (value.getUserPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserPhone());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        // loginTime is a primitive long, so it is never null and fits the NOT NULL column.
        stmt.bindLong(6, value.getLoginTime());
      }
    };
  }

  @Override
  public void insert(LoginRecordEntity loginRecordEntity) {
    // The explicit transaction makes the insert atomic; endTransaction in finally rolls back if
    // the adapter throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginRecordEntity.insert(loginRecordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LoginRecordEntity queryByPhone(String phone) {
    // Ordering by login_time desc with limit 1 picks the most recent row for the phone; the unique
    // index already allows at most one.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from login_record_entity where user_phone = ? order by login_time desc limit 1", 1);
    int _argIndex = 1;
    // A null phone binds NULL, and user_phone = NULL is never true in SQL, so a null argument
    // always yields null even if rows with a null phone exist.
    if (phone == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, phone);
    }
    final Cursor _cursor = __db.query(_sql);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
      // schema mismatch fails here instead of producing wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("USER_NAME");
      final int _cursorIndexOfHeadPortrait = _cursor.getColumnIndexOrThrow("HEAD_PORTRAIT");
      final int _cursorIndexOfUserPhone = _cursor.getColumnIndexOrThrow("USER_PHONE");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USER_ID");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("LOGIN_TIME");
      final LoginRecordEntity _result;
      // On an empty result moveToFirst returns false and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new LoginRecordEntity();
        final Long _tmpId;
        // _id is read as a nullable Long to fit the entity's boxed id field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _result.setHeadPortrait(_cursor.getString(_cursorIndexOfHeadPortrait));
        _result.setUserPhone(_cursor.getString(_cursorIndexOfUserPhone));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setLoginTime(_cursor.getLong(_cursorIndexOfLoginTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Release returns the query to Room's shared pool, so _sql must not be used after this
      // point.
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public LoginRecordEntity queryLatest() {
    // Same mapping as queryByPhone but over the whole table, giving the record with the largest
    // LOGIN_TIME, or null when the table is empty.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from login_record_entity order by login_time desc limit 1", 0);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("USER_NAME");
      final int _cursorIndexOfHeadPortrait = _cursor.getColumnIndexOrThrow("HEAD_PORTRAIT");
      final int _cursorIndexOfUserPhone = _cursor.getColumnIndexOrThrow("USER_PHONE");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USER_ID");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("LOGIN_TIME");
      final LoginRecordEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LoginRecordEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _result.setHeadPortrait(_cursor.getString(_cursorIndexOfHeadPortrait));
        _result.setUserPhone(_cursor.getString(_cursorIndexOfUserPhone));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setLoginTime(_cursor.getLong(_cursorIndexOfLoginTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }
}
