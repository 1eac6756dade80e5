/*
 * Starts loading a chat's latest messages. For an existing chat it reads one stored message and
 * passes that message's remote id as the cursor to loadLastMessagesInternal. A new chat skips the
 * read and passes null.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiMessageEntity
import unnamed.AiMessageDaoImpl
import unnamed.AppLogger
import unnamed.LongQueryBlock
import unnamed.w2i

internal suspend fun AiMessageRepositoryImpl.loadLastMessages(
    isChatNew: Boolean,
    chatLocalId: Long,
    pageSize: Long,
): Any {
    val recentMessage = if (isChatNew) null else {
        val messageDao = dao as AiMessageDaoImpl
        w2i.e(messageDao.db, true, false, LongQueryBlock(messageDao, chatLocalId, 0)) as AiMessageEntity?
    }
    AppLogger.debug("getRecentMessage: chatLocalId = $chatLocalId, result = $recentMessage")
    // This is null when the chat is new, when no message was found, or when the message has no
    // remote id.
    val cursorForRemote = recentMessage?.remoteId
    return loadLastMessagesInternal(pageSize, chatLocalId, cursorForRemote)
}
