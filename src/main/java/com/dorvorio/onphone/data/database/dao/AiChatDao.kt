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

    /** The chats of the history, favourites first: all but those of [excludedType], none for a speech [feed]. */
    @Query("SELECT * FROM ai_chats WHERE (type IS NULL OR type != :excludedType) AND :feed IS NULL ORDER BY isFavorite DESC, lastMessageCreatedAt DESC, localId DESC")
    fun observe(excludedType: String, feed: String?): Flow<List<AiChatEntity>>

    /** [observe] narrowed to the chats whose name holds [query]. */
    @Query("SELECT * FROM ai_chats WHERE (type IS NULL OR type != :excludedType) AND :feed IS NULL AND name LIKE '%' || :query || '%' ORDER BY isFavorite DESC, lastMessageCreatedAt DESC, localId DESC")
    fun searchObserve(excludedType: String, feed: String?, query: String): Flow<List<AiChatEntity>>

    @Query("UPDATE ai_chats SET isFavorite = ? WHERE localId = ?")
    fun setFavorite(isFavorite: Boolean, localId: Long)

    @Query("DELETE FROM ai_chats")
    fun deleteAll()

    @Query("DELETE FROM ai_chats WHERE localId = ?")
    fun deleteByLocalId(localId: Long)

    /** The local id of the newest chat of [type]; null when there is none. */
    @Query("SELECT localId FROM ai_chats WHERE type = ? ORDER BY lastMessageCreatedAt DESC, localId DESC LIMIT 1")
    fun getIdByType(type: String): Long?

    @Query("SELECT localId FROM ai_chats WHERE remoteId = ?")
    fun getIdByRemoteId(remoteId: Long): Long?
}
