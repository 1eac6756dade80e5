/*
 * Room insertion adapter for RecordEntity, used by RecordDaoImpl.insert. It writes id and
 * record_path with INSERT OR REPLACE, so a row that clashes with an existing key replaces it. A
 * null field is bound as SQL NULL at its fixed position.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvorio.onphone.data.database.model.RecordEntity;

public final class RecordInsertionAdapter extends EntityInsertionAdapter<RecordEntity> {
  public RecordInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `records` (`id`,`record_path`) VALUES (?,?)";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull RecordEntity entity) {
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
    if (entity.getRecordPath() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getRecordPath());
    }
  }
}
