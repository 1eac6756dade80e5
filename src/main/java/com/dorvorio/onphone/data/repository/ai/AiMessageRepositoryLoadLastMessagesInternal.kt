/*
 * Merges a page of messages fetched remotely into the chat's stored rows. Each remote message
 * becomes an entity. If a not yet matched stored row has the same text, the entity takes that
 * row's local id, so the write replaces the row instead of adding one. Stored rows left unmatched
 * are then deleted.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiMessageEntity
import unnamed.AiMessageDaoImpl
import unnamed.AiMessageEntityMapping
import unnamed.ListWriteBlock
import unnamed.LongQueryBlock
import unnamed.RemoteAiMessage
import unnamed.w2i
import unnamed.xb2

internal suspend fun AiMessageRepositoryImpl.loadLastMessagesInternalResult(
    chatLocalId: Long,
    messages: List<RemoteAiMessage>,
    chatRemoteId: Long
) {
    val messageDao = dao as AiMessageDaoImpl
    val messagesFromPage =
        w2i.g(messageDao.db, true, false, LongQueryBlock(messageDao, chatLocalId, 2)) as List<AiMessageEntity>
    // Holds the local ids already claimed, so that remote messages with equal text each match a
    // different row. For example, stored "Hi" rows 5 and 7 and two remote "Hi" messages give ids 5
    // and 7, not 5 twice.
    val processed = LinkedHashSet<Long>()
    val result = (xb2.e0(messages) as Iterable<RemoteAiMessage>).map {
        val messageFromPage = AiMessageEntityMapping.toEntity(mapper, it, chatRemoteId, chatLocalId)
        // A stored message with the same text keeps its local id, so the write replaces it.
        val messageEntity =
            messagesFromPage.firstOrNull { it.text == messageFromPage.text && !processed.contains(it.localId) }
        if (messageEntity != null) {
            // This throws if the matched stored row has no local id.
            val localId = requireNotNull(messageEntity.localId)
            processed.add(localId)
            messageFromPage.copy(localId = localId)
        } else {
            messageFromPage
        }
    }
    w2i.g(messageDao.db, false, true, ListWriteBlock(messageDao, result, 0))
    // Stored messages that matched none of the loaded ones are removed.
    dao.delete(messagesFromPage.filter { !processed.contains(it.localId) })
}
