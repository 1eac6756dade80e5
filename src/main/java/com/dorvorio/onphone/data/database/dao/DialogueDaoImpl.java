/*
 * Reads and writes rows of the dialogues table through a Room database. Each row holds two
 * numbers, a last message and its file URL, incoming, detained and read flags, and a creation
 * time. Every write of whole rows goes through one insertion adapter, which binds an entity's
 * eight fields in column order, and replaceAll reuses insertAll inside its own outer transaction.
 * Reads rebuild DialogueEntity objects field by field from a cursor: getDialoguesFrom returns a
 * Flow that Room reruns when the table changes, while findDialogue is a blocking lookup of one
 * row.
 */
package com.dorvorio.onphone.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvorio.onphone.data.database.converter.DateConverter;
import com.dorvorio.onphone.data.database.model.DialogueEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class DialogueDaoImpl implements DialogueDao {
  public final RoomDatabase __db;

  /**
   * Adapter for all whole-row writes; it is built once here and reused by every insertAll call.
   */
  public final EntityInsertionAdapter<DialogueEntity> __insertionAdapterOfDialogueEntity;

  /**
   * Shared by the adapter and both readers, so createdAt is written and read through the same
   * Date-to-Long mapping.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Shared UPDATE for updateRead; each call acquires it and releases it, so the compiled statement
   * can be reused.
   */
  public final DialogueMarkReadStatement __preparedStmtOfMarkRead;

  public DialogueDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDialogueEntity = new EntityInsertionAdapter<DialogueEntity>(__db) {
      @Override
      @NonNull
      public final String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key or unique constraint replaces
        // the stored row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `dialogues` (`fromNumber`,`toNumber`,`lastMessage`,`lastMessageFileUrl`,`isIncoming`,`isDetained`,`createdAt`,`isRead`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DialogueEntity entity) {
        // Each string goes to its numbered placeholder, 1 to 4, in the column order above. A null
        // field is bound as SQL NULL rather than skipped, so later positions never shift.
        if (entity.getFromNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFromNumber());
        }
        if (entity.getToNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getToNumber());
        }
        if (entity.getLastMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLastMessage());
        }
        if (entity.getLastMessageFileUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastMessageFileUrl());
        }
        // Booleans are stored as 1 or 0; an incoming, not detained, unread dialogue binds 1, 0 and
        // 0 at positions 5, 6 and 8.
        final int _tmp = entity.isIncoming() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isDetained() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        // When the converter yields null for createdAt, the column gets NULL.
        final Long _tmp_2 = __dateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        final int _tmp_3 = entity.isRead() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
      }
    };
    this.__preparedStmtOfMarkRead = new DialogueMarkReadStatement(__db);
    // The delete-all statement is constructed but never kept.
    new DialogueDeleteAllStatement(__db);
  }

  /**
   * Inserts every entity in the list in one transaction, so a throw part-way leaves none of them
   * stored.
   */
  public void insertAll(final ArrayList dialogues) {
    // Room's check that this blocking call is not being made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDialogueEntity.insert(dialogues);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction always ends: it commits only after
      // setTransactionSuccessful and rolls back after an exception.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the dialogues of [fromNumber] and then runs insertAll, both in one outer transaction,
   * so the number's rows are the listed ones; other numbers' dialogues stay. Room transactions
   * nest, so the inner end does not commit, and the batch commits or rolls back only when this
   * outer transaction ends.
   */
  @Override
  public void replaceAll(final String fromNumber, final ArrayList dialogues) {
    final SupportSQLiteStatement _stmt =
        __db.compileStatement("DELETE FROM dialogues WHERE fromNumber = ?");
    // The number is bound with bindString and has no null branch, so callers pass a non-null
    // fromNumber.
    _stmt.bindString(1, fromNumber);
    __db.beginTransaction();
    try {
      // Example: with rows (A,B), (A,C) and (D,B), replaceAll("A", [(A,B)]) deletes both A rows
      // and then inserts (A,B), leaving (A,B) and (D,B). A listed entity with another fromNumber
      // is inserted as well.
      _stmt.executeUpdateDelete();
      insertAll(dialogues);
      // Skipped if insertAll throws, so the delete and the inserts roll back together.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The returned Flow runs the query when collected and again each time Room reports a change to
   * dialogues. Each run emits a new list, in no set order, because the SQL has no ORDER BY.
   */
  @Override
  public Flow<List<DialogueEntity>> getDialoguesFrom(final String number) {
    final String _sql = "SELECT * FROM dialogues WHERE fromNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, and fromNumber = NULL is never true in SQL, so every emitted list
    // is then empty.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    // false runs the query outside a transaction; the table array is what Room watches to trigger
    // reruns.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"dialogues"}, new Callable<List<DialogueEntity>>() {
      @Override
      @NonNull
      public List<DialogueEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, and a missing column throws before any row
          // is read.
          final int _cursorIndexOfFromNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNumber");
          final int _cursorIndexOfToNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "toNumber");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageFileUrl");
          final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
          final int _cursorIndexOfIsDetained = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetained");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Sized to the row count; no matching rows gives an empty list, not null.
          final List<DialogueEntity> _result = new ArrayList<DialogueEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DialogueEntity _item;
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
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            final String _tmpLastMessageFileUrl;
            if (_cursor.isNull(_cursorIndexOfLastMessageFileUrl)) {
              _tmpLastMessageFileUrl = null;
            } else {
              _tmpLastMessageFileUrl = _cursor.getString(_cursorIndexOfLastMessageFileUrl);
            }
            // Any nonzero stored value reads as true, so both 1 and 2 give true.
            final boolean _tmpIsIncoming;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsIncoming);
            _tmpIsIncoming = _tmp != 0;
            final boolean _tmpIsDetained;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDetained);
            _tmpIsDetained = _tmp_1 != 0;
            final Date _tmpCreatedAt;
            final Long _tmp_2;
            // A NULL createdAt passes null to the converter instead of the 0 that getLong would
            // return.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateConverter.toDate(_tmp_2);
            final boolean _tmpIsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_3 != 0;
            _item = new DialogueEntity(_tmpFromNumber,_tmpToNumber,_tmpLastMessage,_tmpLastMessageFileUrl,_tmpIsIncoming,_tmpIsDetained,_tmpCreatedAt,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must outlive this run, because later
          // runs reuse it.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable is finalized, because until then
      // the Flow may run the query again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes every row with exactly this number pair in one transaction. Both numbers are bound
   * with bindString and have no null branch, so they must be non-null.
   */
  @Override
  public void delete(final String fromNumber, final String toNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt =
        __db.compileStatement("DELETE FROM dialogues WHERE fromNumber = ? and toNumber = ?");
    _stmt.bindString(1, fromNumber);
    _stmt.bindString(2, toNumber);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets isRead on each row with this number pair; zero matching rows changes nothing and is not
   * an error.
   */
  @Override
  public void updateRead(final String fromNumber, final String toNumber, final boolean isRead) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
    int _argIndex = 1;
    // Placeholders are bound in the order they appear in the SQL: isRead as 1 or 0, then
    // fromNumber, then toNumber.
    final int _tmp = isRead ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null number binds NULL and so matches no row.
    if (fromNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fromNumber);
    }
    _argIndex = 3;
    if (toNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toNumber);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Runs whether or not the update throws, handing the shared statement back for reuse.
      __preparedStmtOfMarkRead.release(_stmt);
    }
  }

  /**
   * The pair is directional: looking up (A,B) does not find a row stored as (B,A).
   */
  @Override
  public DialogueEntity findDialogue(final String firstNumber, final String secondNumber) {
    final String _sql = "SELECT * FROM dialogues WHERE fromNumber = ? and toNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (firstNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstNumber);
    }
    _argIndex = 2;
    if (secondNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secondNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFromNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fromNumber");
      final int _cursorIndexOfToNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "toNumber");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
      final int _cursorIndexOfLastMessageFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageFileUrl");
      final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
      final int _cursorIndexOfIsDetained = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetained");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final DialogueEntity _result;
      // Only the first row is read, and the query does not fix which row comes first when several
      // match.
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
        final String _tmpLastMessage;
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _tmpLastMessage = null;
        } else {
          _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        }
        final String _tmpLastMessageFileUrl;
        if (_cursor.isNull(_cursorIndexOfLastMessageFileUrl)) {
          _tmpLastMessageFileUrl = null;
        } else {
          _tmpLastMessageFileUrl = _cursor.getString(_cursorIndexOfLastMessageFileUrl);
        }
        final boolean _tmpIsIncoming;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsIncoming);
        _tmpIsIncoming = _tmp != 0;
        final boolean _tmpIsDetained;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDetained);
        _tmpIsDetained = _tmp_1 != 0;
        final Date _tmpCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __dateConverter.toDate(_tmp_2);
        final boolean _tmpIsRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_3 != 0;
        _result = new DialogueEntity(_tmpFromNumber,_tmpToNumber,_tmpLastMessage,_tmpLastMessageFileUrl,_tmpIsIncoming,_tmpIsDetained,_tmpCreatedAt,_tmpIsRead);
      } else {
        // No match, which includes a null for either number, gives null.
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
