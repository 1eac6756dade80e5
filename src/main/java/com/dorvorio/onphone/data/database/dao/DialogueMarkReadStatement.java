/*
 * Shared Room UPDATE that sets isRead for one from/to number pair. Its placeholders take isRead
 * first, then fromNumber, then toNumber, which is the order DialogueDaoImpl.updateRead binds them.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DialogueMarkReadStatement extends SharedSQLiteStatement {
  public DialogueMarkReadStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "UPDATE dialogues SET isRead = ? WHERE fromNumber = ? and toNumber = ?";
  }
}
