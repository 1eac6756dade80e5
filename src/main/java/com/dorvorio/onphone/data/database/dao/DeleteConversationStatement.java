/*
 * Supplies the reusable DELETE for one conversation's badges, with placeholders for sender,
 * recipient and isSms flag in the order deleteConversation binds them.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteConversationStatement extends SharedSQLiteStatement {
  public DeleteConversationStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM badges WHERE fromNumber = ? and toNumber = ? and isSms = ?";
    return _query;
  }
}
