package com.dorvorio.onphone.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorvorio.onphone.data.database.model.AiMessageEntity
import kotlinx.coroutines.flow.Flow

/** The messages of the AI chats (ai_messages), oldest first. */
@Dao
interface AiMessageDao {
    @Insert
    fun insert(entity: AiMessageEntity): Long

    @Query("SELECT * FROM ai_messages WHERE chatLocalId = ? ORDER BY createdAt, localId")
    fun observeByChat(chatLocalId: Long): Flow<List<AiMessageEntity>>

    /** The reply as far as it has arrived; [receiveInProgress] stays set until the stream ends. */
    @Query("UPDATE ai_messages SET text = ?, receiveInProgress = ?, sentError = ? WHERE localId = ?")
    fun updateReply(text: String, receiveInProgress: Boolean, sentError: Boolean, localId: Long)

    @Query("DELETE FROM ai_messages")
    fun deleteAll()

    @Query("UPDATE ai_messages SET remoteId = ?, chatRemoteId = ?, visualizationUrl = ? WHERE localId = ?")
    fun setRemote(remoteId: Long?, chatRemoteId: Long?, visualizationUrl: String?, localId: Long)
}
