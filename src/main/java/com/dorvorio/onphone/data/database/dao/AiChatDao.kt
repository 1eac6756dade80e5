package com.dorvorio.onphone.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorvorio.onphone.data.database.model.AiChatEntity
import kotlinx.coroutines.flow.Flow

/** The AI chats kept on the device (ai_chats), newest message first. */
@Dao
interface AiChatDao {
    @Insert
    fun insert(entity: AiChatEntity): Long

    @Query("SELECT * FROM ai_chats ORDER BY lastMessageCreatedAt DESC, localId DESC")
    fun observeAll(): Flow<List<AiChatEntity>>

    @Query("SELECT * FROM ai_chats WHERE localId = ?")
    fun observe(localId: Long): Flow<AiChatEntity?>

    @Query("UPDATE ai_chats SET remoteId = ?, lastMessageCreatedAt = ? WHERE localId = ?")
    fun setRemoteId(remoteId: Long, lastMessageCreatedAt: Long, localId: Long)

    @Query("UPDATE ai_chats SET name = ? WHERE localId = ?")
    fun rename(name: String, localId: Long)
}
