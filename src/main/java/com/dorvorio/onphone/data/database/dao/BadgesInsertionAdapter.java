/*
 * Gives Room the INSERT OR REPLACE statement for badges and binds one BadgesEntity to its four
 * placeholders, so an insert that conflicts with an existing row replaces it.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvorio.onphone.data.database.model.BadgesEntity;

public final class BadgesInsertionAdapter extends EntityInsertionAdapter<BadgesEntity> {
  public BadgesInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "INSERT OR REPLACE INTO `badges` (`fromNumber`,`toNumber`,`count`,`isSms`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull BadgesEntity value) {
    // A null sender or recipient is bound as SQL NULL instead of a string.
    if (value.getFromNumber() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getFromNumber());
    }
    if (value.getToNumber() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getToNumber());
    }
    stmt.bindLong(3, value.getCount());
    // isSms is written as 1 or 0.
    final int _tmp = value.isSms() ? 1 : 0;
    stmt.bindLong(4, _tmp);
  }
}
