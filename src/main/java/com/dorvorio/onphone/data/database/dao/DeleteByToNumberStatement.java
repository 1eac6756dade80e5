/*
 * Supplies the reusable DELETE for badges, with placeholder one for the recipient and two for the
 * isSms flag, which the caller binds in that order.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByToNumberStatement extends SharedSQLiteStatement {
  public DeleteByToNumberStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM badges WHERE toNumber = ? and isSms = ?";
    return _query;
  }
}
