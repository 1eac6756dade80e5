/*
 * Writes and reads single rows of the records table, each an id and a record_path. insert runs
 * RecordInsertionAdapter inside its own transaction. get queries by id and rebuilds a RecordEntity
 * from the first row. Both methods block the calling thread.
 */
package com.dorvorio.onphone.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorvorio.onphone.data.database.model.RecordEntity;

public final class RecordDaoImpl implements RecordDao {
  public final RoomDatabase __db;

  public final RecordInsertionAdapter __insertionAdapterOfRecordEntity;

  public RecordDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // One adapter is built per DAO and reused for every insert.
    this.__insertionAdapterOfRecordEntity = new RecordInsertionAdapter(__db);
  }

  @Override
  public void insert(final RecordEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordEntity.insert(record);
      // Success is marked only after the insert returns; if it throws, endTransaction in finally
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the record with this id, or null when none matches. A null id binds NULL, which
   * matches no row.
   */
  @Override
  public RecordEntity get(final String id) {
    final String _sql = "SELECT * FROM records WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecordPath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_path");
      final RecordEntity _result;
      // Only the first row is read; a NULL id or record_path stays null in the entity.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpRecordPath;
        if (_cursor.isNull(_cursorIndexOfRecordPath)) {
          _tmpRecordPath = null;
        } else {
          _tmpRecordPath = _cursor.getString(_cursorIndexOfRecordPath);
        }
        _result = new RecordEntity(_tmpId,_tmpRecordPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
