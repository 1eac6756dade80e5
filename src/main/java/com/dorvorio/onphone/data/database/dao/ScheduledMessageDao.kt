/*
 * Declares the queries on scheduled_messages: a paged list for one phoneNumberId and receiver
 * pair, inserts that replace colliding rows, and deletes either by id or by the pair. The list
 * reads without suspending, while insertAll and the deletes are suspending calls.
 */
package com.dorvorio.onphone.data.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvorio.onphone.data.database.model.ScheduledMessageEntity

@Dao
interface ScheduledMessageDao {

    /** The messages waiting for one receiver, soonest first. */
    @Query("SELECT * FROM scheduled_messages WHERE phoneNumberId = :phoneNumberId AND receiverPhoneNumber = :receiver ORDER BY scheduledDate")
    fun pagingSource(phoneNumberId: String, receiver: String): PagingSource<Int, ScheduledMessageEntity>

    /**
     * REPLACE overwrites any row that collides with an existing key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: ScheduledMessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<ScheduledMessageEntity>)

    @Query("DELETE FROM scheduled_messages WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Removes every message of the pair and leaves the pair's phoneNumberId with other receivers
     * untouched.
     */
    @Query("DELETE FROM scheduled_messages WHERE phoneNumberId = :phoneNumberId AND receiverPhoneNumber = :receiver")
    suspend fun deleteByNumbers(phoneNumberId: String, receiver: String)
}
