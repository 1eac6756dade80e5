/*
 * Gives Room the INSERT OR REPLACE statement for the blacklist table and binds each entity's
 * number to its single placeholder, so inserting a number already present replaces that row.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvorio.onphone.data.database.model.BlacklistEntity;

public final class BlacklistInsertionAdapter extends EntityInsertionAdapter<BlacklistEntity> {
  public BlacklistInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "INSERT OR REPLACE INTO `blacklist` (`number`) VALUES (?)";
  }

  @Override
  public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull BlacklistEntity value) {
    // A null number is bound as SQL NULL.
    if (value.getNumber() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getNumber());
    }
  }
}
