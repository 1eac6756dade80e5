/*
 * Supplies the parameterized DELETE on the blacklist table that Room compiles once and reuses for
 * each delete by number.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBlacklistNumberStatement extends SharedSQLiteStatement {
  public DeleteBlacklistNumberStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM blacklist WHERE number = ?";
    return _query;
  }
}
