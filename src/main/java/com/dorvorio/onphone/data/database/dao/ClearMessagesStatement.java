package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every row of the support_messages table. One compiled statement is reused across
 * clear() calls.
 */
public final class ClearMessagesStatement extends SharedSQLiteStatement {
  public ClearMessagesStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM support_messages";
    return _query;
  }
}
