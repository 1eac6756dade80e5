/*
 * Shared Room statement that deletes every row of the dialogues table; it has no placeholders, so
 * nothing is bound before it runs.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DialogueDeleteAllStatement extends SharedSQLiteStatement {
  public DialogueDeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM dialogues";
  }
}
