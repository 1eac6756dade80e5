/*
 * Room data access for the support_messages table. Writes go through one insertion adapter that
 * binds text, file URL, incoming flag and creation time into an INSERT OR REPLACE, with the date
 * turned into a Long by DateConverter, while clear() reuses one shared DELETE statement. Reads
 * turn cursor rows back into SupportMessageEntity objects with the same converter, either as a
 * Flow that queries again whenever the table changes or as a single lookup of the newest row. The
 * blocking methods assert first, so they refuse to run inside a suspending transaction.
 */
package com.dorvorio.onphone.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvorio.onphone.data.database.converter.DateConverter;
import com.dorvorio.onphone.data.database.model.SupportMessageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class SupportMessageDaoImpl implements SupportMessageDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SupportMessageEntity> insertAdapter;

  public final SharedSQLiteStatement clearStatement;

  /**
   * Shared by bind and both readers, so Date-to-Long on write and Long-to-Date on read use one
   * mapping.
   */
  public final DateConverter converter = new DateConverter();

  public SupportMessageDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SupportMessageEntity>(database) {
      @Override
      @NonNull
      public final String createQuery() {
        // A row whose key conflicts with an existing one replaces it instead of failing; the four
        // placeholders are filled by index in bind and must keep this column order.
        return "INSERT OR REPLACE INTO `support_messages` (`text`,`fileUrl`,`isIncoming`,`createdAt`) VALUES (?,?,?,?)";
      }

      @Override
      public final void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SupportMessageEntity entity) {
        // Nullable strings are bound as SQL NULL, because bindString does not accept null.
        if (entity.getText() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getText());
        }
        if (entity.getFileUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileUrl());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; both readers read any
        // non-zero value back as true.
        final int _tmp = entity.isIncoming() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // A null result from the converter is written as SQL NULL in column 4 rather than as a
        // number.
        final Long _tmp_1 = converter.toTimestamp(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
      }
    };
    this.clearStatement = new ClearMessagesStatement(database);
  }

  @Override
  public void insert(final SupportMessageEntity message) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    database.beginTransaction();
    try {
      insertAdapter.insert(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<SupportMessageEntity> messages) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any row keeps none of them;
      // an empty list commits nothing.
      insertAdapter.insert(messages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in the outer finally, so
    // it returns to the pool even when the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      clearStatement.release(_stmt);
    }
  }

  @Override
  public Flow<List<SupportMessageEntity>> observeSupportMessages() {
    // Oldest first, by createdAt.
    final String _sql = "SELECT * FROM support_messages ORDER BY createdAt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs the Callable again each time support_messages is invalidated; false means the
    // read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"support_messages"}, new Callable<List<SupportMessageEntity>>() {
      @Override
      @NonNull
      public List<SupportMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
          final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The cursor's row count presizes the list, so adding rows never grows it.
          final List<SupportMessageEntity> _result = new ArrayList<SupportMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SupportMessageEntity _item;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            }
            final boolean _tmpIncoming;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIncoming);
            // Any non-zero value reads as true, matching the 1 or 0 written by bind.
            _tmpIncoming = _tmp != 0;
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // A NULL column passes null to the converter.
            _tmpCreatedAt = converter.toDate(_tmp_1);
            _item = new SupportMessageEntity(_tmpText,_tmpFileUrl,_tmpIncoming,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Each re-run of the flow reuses this query object, so it is released only when the
        // Callable is finalized, not after each read.
        _statement.release();
      }
    });
  }

  @Override
  public SupportMessageEntity getLast() {
    // LIMIT 1 with descending createdAt reads at most the single newest row.
    final String _sql = "SELECT * FROM support_messages ORDER BY createdAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final SupportMessageEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        final boolean _tmpIncoming;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIncoming);
        _tmpIncoming = _tmp != 0;
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = converter.toDate(_tmp_1);
        _result = new SupportMessageEntity(_tmpText,_tmpFileUrl,_tmpIncoming,_tmpCreatedAt);
      } else {
        // An empty table gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the flow, this one-shot query releases its statement as soon as the cursor is
      // closed.
      _statement.release();
    }
  }
}
