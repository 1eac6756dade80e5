/*
 * Implements badges access on a RoomDatabase. Writes go through an insertion adapter or a shared
 * compiled DELETE inside a database transaction, and reads map cursor rows into BadgesEntity
 * objects. The two list queries return Flows that Room re-runs whenever the badges table is
 * invalidated, while findBadge queries once and returns directly. Each write path first asserts
 * that the caller is not inside a suspending transaction. The shared delete statements and the
 * findBadge query are released in finally blocks, so they return for reuse even when execution
 * throws.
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

import com.dorvorio.onphone.data.database.model.BadgesEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class BadgesDaoImpl implements BadgesDao {
  /**
   * Database that every query, transaction and statement helper of this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Compiles and binds the INSERT OR REPLACE used by insert, so a conflicting row is overwritten
   * rather than rejected.
   */
  public final BadgesInsertionAdapter __insertionAdapterOfBadgesEntity;

  /**
   * One reusable compiled DELETE; each use is bracketed by acquire and release.
   */
  public final DeleteConversationStatement __preparedStmtOfDeleteConversation;

  /**
   * One reusable compiled DELETE; each use is bracketed by acquire and release.
   */
  public final DeleteByToNumberStatement __preparedStmtOfDeleteByToNumber;

  /**
   * Builds each helper once against the same database, so all of them reuse its compiled
   * statements across calls.
   */
  public BadgesDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBadgesEntity = new BadgesInsertionAdapter(__db);
    this.__preparedStmtOfDeleteConversation = new DeleteConversationStatement(__db);
    this.__preparedStmtOfDeleteByToNumber = new DeleteByToNumberStatement(__db);
  }

  /**
   * Writes one entity through the adapter in its own transaction. setTransactionSuccessful before
   * endTransaction is what commits, so an exception from the adapter skips it and the insert rolls
   * back.
   */
  public void insert(final BadgesEntity entity) {
    // Fails fast when called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBadgesEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConversation(final String fromNumber, final String toNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversation.acquire();
    int _argIndex = 1;
    if (fromNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fromNumber);
    }
    _argIndex = 2;
    if (toNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toNumber);
    }
    _argIndex = 3;
    // The third placeholder takes a fixed 1, so deleteConversation("A","B") removes an ("A","B")
    // row stored with isSms 1 but leaves one stored with isSms 0.
    final int _tmp = 1;
    _stmt.bindLong(_argIndex, _tmp);
    // The outer finally hands the statement back even if the transaction throws; without it the
    // shared statement would stay marked as in use.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteConversation.release(_stmt);
    }
  }

  @Override
  public void deleteByToNumber(final String toNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByToNumber.acquire();
    int _argIndex = 1;
    if (toNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toNumber);
    }
    _argIndex = 2;
    final int _tmp = 0;
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByToNumber.release(_stmt);
    }
  }

  @Override
  public Flow<List<BadgesEntity>> getAll() {
    final String _sql = "SELECT * FROM badges";
    // Every re-run of the Flow reuses this statement, so it is released only in finalize below and
    // not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"badges"}, new Callable<List<BadgesEntity>>() {
      @Override
      @NonNull
      public List<BadgesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up on each run; a missing column throws instead of reading
          // the wrong one.
          final int _cursorIndexOfFromNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNumber");
          final int _cursorIndexOfToNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "toNumber");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfIsSms = CursorUtil.getColumnIndexOrThrow(_cursor, "isSms");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<BadgesEntity> _result = new ArrayList<BadgesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BadgesEntity _item;
            final String _tmpFromNumber;
            if (_cursor.isNull(_cursorIndexOfFromNumber)) {
              _tmpFromNumber = null;
            } else {
              _tmpFromNumber = _cursor.getString(_cursorIndexOfFromNumber);
            }
            final String _tmpToNumber;
            if (_cursor.isNull(_cursorIndexOfToNumber)) {
              _tmpToNumber = null;
            } else {
              _tmpToNumber = _cursor.getString(_cursorIndexOfToNumber);
            }
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final boolean _tmpIsSms;
            final int _tmp;
            // isSms is stored as an integer, and any nonzero value maps to true.
            _tmp = _cursor.getInt(_cursorIndexOfIsSms);
            _tmpIsSms = _tmp != 0;
            _item = new BadgesEntity(_tmpFromNumber,_tmpToNumber,_tmpCount,_tmpIsSms);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected, returning the query to Room's pool once the
      // Flow can no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the lookup once on the calling thread and returns the matching row or null. For example,
   * findBadge("A","B",true) binds "A", "B" and 1, so it returns null if the only such row has
   * isSms 0.
   */
  @Override
  public BadgesEntity findBadge(final String fromNumber, final String toNumber,
      final boolean isSms) {
    final String _sql = "SELECT * FROM badges WHERE fromNumber = ? and toNumber = ? and isSms = ? LIMIT 1";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (fromNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromNumber);
    }
    _argIndex = 2;
    if (toNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toNumber);
    }
    _argIndex = 3;
    // Booleans bind as 1 or 0, matching how the insertion adapter stores isSms.
    final int _tmp = isSms ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFromNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNumber");
      final int _cursorIndexOfToNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "toNumber");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfIsSms = CursorUtil.getColumnIndexOrThrow(_cursor, "isSms");
      final BadgesEntity _result;
      // LIMIT 1 leaves at most one row, and an empty cursor leaves the result null.
      if(_cursor.moveToFirst()) {
        final String _tmpFromNumber;
        if (_cursor.isNull(_cursorIndexOfFromNumber)) {
          _tmpFromNumber = null;
        } else {
          _tmpFromNumber = _cursor.getString(_cursorIndexOfFromNumber);
        }
        final String _tmpToNumber;
        if (_cursor.isNull(_cursorIndexOfToNumber)) {
          _tmpToNumber = null;
        } else {
          _tmpToNumber = _cursor.getString(_cursorIndexOfToNumber);
        }
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final boolean _tmpIsSms;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSms);
        _tmpIsSms = _tmp_1 != 0;
        _result = new BadgesEntity(_tmpFromNumber,_tmpToNumber,_tmpCount,_tmpIsSms);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Wraps insert in an outer transaction, and insert's own begin and end nest inside it. Nothing
   * is committed until this outer endTransaction runs with both levels marked successful.
   */
  @Override
  public void insertInTransaction(final BadgesEntity entity) {
    __db.beginTransaction();
    try {
      insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<BadgesEntity>> getForNumber(final String number) {
    final String _sql = "SELECT * FROM badges WHERE fromNumber = ? OR toNumber = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The same value fills both placeholders, one for each side of the OR. A null number binds
    // NULL twice, so the Flow emits empty lists.
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex = 2;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    // Re-runs on every invalidation of the badges table, even for changes to rows unrelated to
    // number, and emits the filtered list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"badges"}, new Callable<List<BadgesEntity>>() {
      @Override
      @Nullable
      public List<BadgesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFromNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNumber");
          final int _cursorIndexOfToNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "toNumber");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfIsSms = CursorUtil.getColumnIndexOrThrow(_cursor, "isSms");
          final List<BadgesEntity> _result = new ArrayList<BadgesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BadgesEntity _item;
            final String _tmpFromNumber;
            if (_cursor.isNull(_cursorIndexOfFromNumber)) {
              _tmpFromNumber = null;
            } else {
              _tmpFromNumber = _cursor.getString(_cursorIndexOfFromNumber);
            }
            final String _tmpToNumber;
            if (_cursor.isNull(_cursorIndexOfToNumber)) {
              _tmpToNumber = null;
            } else {
              _tmpToNumber = _cursor.getString(_cursorIndexOfToNumber);
            }
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final boolean _tmpIsSms;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSms);
            _tmpIsSms = _tmp != 0;
            _item = new BadgesEntity(_tmpFromNumber,_tmpToNumber,_tmpCount,_tmpIsSms);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
