/*
 * Stores and reads rows of the number_requests table, each a creation time and an integer state.
 * The insertion adapter writes both fields with INSERT OR REPLACE and is used by
 * insertNumberRequests inside one transaction. getAllNumberRequests reads the whole table on the
 * calling thread, while insertNumberRequests and deleteAll suspend through CoroutinesRoom.execute.
 * saveNumberRequests wraps a NumberRequestInsertLambda in withTransaction, so the interface's
 * NumberRequestsSaver.save runs inside one transaction.
 */
package com.dorvorio.onphone.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvorio.onphone.data.database.converter.DateConverter;
import com.dorvorio.onphone.data.database.model.NumberRequestsEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NumberRequestDaoImpl implements NumberRequestsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NumberRequestsEntity> __insertionAdapterOfNumberRequestsEntity;

  /**
   * Shared by the adapter and getAllNumberRequests, so createdAt is written and read through the
   * same Date-to-Long mapping.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Shared DELETE for deleteAll, acquired and released on each call.
   */
  public final NumberRequestDeleteAllStatement __preparedStmtOfDeleteAll;

  public NumberRequestDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNumberRequestsEntity = new EntityInsertionAdapter<NumberRequestsEntity>(__db) {
      @Override
      @NonNull
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `number_requests` (`createdAt`,`state`) VALUES (?,?)";
      }

      @Override
      public final void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NumberRequestsEntity entity) {
        // A null timestamp from the converter is stored as NULL; the int state is bound as a long.
        final Long _tmp = __dateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        statement.bindLong(2, entity.getState());
      }
    };
    this.__preparedStmtOfDeleteAll = new NumberRequestDeleteAllStatement(__db);
  }

  @Override
  public ArrayList<NumberRequestsEntity> getAllNumberRequests() {
    final String _sql = "SELECT * FROM number_requests";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final ArrayList<NumberRequestsEntity> _result = new ArrayList<NumberRequestsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NumberRequestsEntity _item;
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // A NULL createdAt reaches the converter as null rather than as the 0 that getLong would
        // return.
        _tmpCreatedAt = __dateConverter.toDate(_tmp);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item = new NumberRequestsEntity(_tmpCreatedAt,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insertNumberRequests(final List<NumberRequestsEntity> numbers, Continuation<? super Unit> continuation) {
    // true makes Room run the callable as a transaction. The begin and commit inside make the
    // whole list one unit, so a failure part-way inserts none of it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNumberRequestsEntity.insert(numbers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveNumberRequests(final ArrayList numberRequests, Continuation continuation) {
    // withTransaction runs the lambda, which holds this DAO and the list, inside one transaction.
    return RoomDatabaseKt.withTransaction(this.__db, new NumberRequestInsertLambda(this, numberRequests), continuation);
  }

  /**
   * Suspending delete of every number request; running it on an empty table is not an error.
   */
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
          final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
          try {
            __db.beginTransaction();
            try {
              _stmt.executeUpdateDelete();
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          } finally {
            // Runs even if the delete throws, handing the shared statement back for reuse.
            __preparedStmtOfDeleteAll.release(_stmt);
          }
      }
    }, continuation);
  }
}
