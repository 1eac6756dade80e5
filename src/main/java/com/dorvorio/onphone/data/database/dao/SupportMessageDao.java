/*
 * Room data access for support_messages: inserts that replace on conflict, a Flow of all messages
 * oldest first, the newest message, and a delete of every row.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvorio.onphone.data.database.model.SupportMessageEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface SupportMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(final ArrayList<SupportMessageEntity> messages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final SupportMessageEntity message);

    @Query("SELECT * FROM support_messages ORDER BY createdAt")
    Flow<List<SupportMessageEntity>> observeSupportMessages();

    /**
     * Gives the message with the latest createdAt; on an empty table Room returns null.
     */
    @Query("SELECT * FROM support_messages ORDER BY createdAt DESC LIMIT 1")
    SupportMessageEntity getLast();

    @Query("DELETE FROM support_messages")
    void clear();
}
