/*
 * Implements blacklist access on a RoomDatabase. Inserts go through an INSERT OR REPLACE adapter
 * and deletion through one reusable compiled DELETE, each inside its own transaction. getAll
 * returns a Flow that re-reads the table whenever Room marks it changed.
 */
package com.dorvorio.onphone.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvorio.onphone.data.database.model.BlacklistEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class BlacklistDaoImpl implements BlacklistDao {
  public final RoomDatabase __db;

  public final BlacklistInsertionAdapter __insertionAdapterOfBlacklistEntity;

  public final DeleteBlacklistNumberStatement __preparedStmtOfDeleteBlacklistNumber;

  public BlacklistDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlacklistEntity = new BlacklistInsertionAdapter(__db);
    this.__preparedStmtOfDeleteBlacklistNumber = new DeleteBlacklistNumberStatement(__db);
  }

  @Override
  public void insert(final BlacklistEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlacklistEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities are inserted in one transaction, so an exception on any row rolls back the whole
   * batch, and an empty list writes no rows.
   */
  @Override
  public void insertAll(final ArrayList<BlacklistEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlacklistEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlacklistNumber.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    // The outer finally returns the statement to its shared slot even when the delete throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBlacklistNumber.release(_stmt);
    }
  }

  @Override
  public Flow<List<BlacklistEntity>> getAll() {
    final String _sql = "SELECT * FROM blacklist";
    // Kept until finalize, because every re-run of the Flow reuses this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"blacklist"}, new Callable<List<BlacklistEntity>>() {
      @Override
      @Nullable
      public List<BlacklistEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final List<BlacklistEntity> _result = new ArrayList<BlacklistEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BlacklistEntity _item;
            final String _tmpNumber;
            // A NULL number column reaches BlacklistEntity as null.
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item = new BlacklistEntity(_tmpNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query only once the callable is collected, when the Flow can no longer re-run
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
