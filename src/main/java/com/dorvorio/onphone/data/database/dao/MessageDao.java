/*
 * Room data access for the messages table: blocking inserts that replace rows on conflict, a
 * status update by message id, and two reads of one conversation, one as a Flow and one as a
 * paging source.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dorvorio.onphone.data.database.model.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface MessageDao {

    @Transaction
    void insertAllInTransaction(final ArrayList<MessageEntity> messages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(final ArrayList<MessageEntity> messages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final MessageEntity message);

    @Query("UPDATE messages SET status = :status WHERE id = :id")
    void updateStatus(final String id, final String status);

    /**
     * Selects the messages of one used number whose sender or receiver is the given number, oldest
     * createdAt first. :number is bound in both comparisons, and from and to are backquoted
     * because they are SQL keywords.
     */
    @Query("SELECT * FROM messages WHERE usedNumberId = :numberId and (`from` = :number or `to` = :number) ORDER BY createdAt")
    Flow<List<MessageEntity>> observeMessages(final String numberId, final String number);

    @Query("SELECT * FROM messages WHERE usedNumberId = :numberId and (`from` = :number or `to` = :number) ORDER BY createdAt")
    MessagePagingSource getMessages(final String numberId, final String number);
}
