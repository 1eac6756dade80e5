/*
 * Shared Room statement with no placeholders that empties number_requests;
 * NumberRequestDaoImpl.deleteAll acquires it, runs it in a transaction and releases it.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NumberRequestDeleteAllStatement extends SharedSQLiteStatement {
  public NumberRequestDeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM number_requests";
  }
}
