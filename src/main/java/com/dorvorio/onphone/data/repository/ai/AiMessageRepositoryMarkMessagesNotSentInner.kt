/*
 * Resets a chat's stored messages. Rows still marked receiveInProgress are deleted, and every
 * other row is written back with isSent set to false.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiMessageEntity
import unnamed.AiMessageDaoImpl
import unnamed.ListWriteBlock
import unnamed.LongQueryBlock
import unnamed.w2i

internal suspend fun AiMessageRepositoryImpl.markMessagesNotSentInner(chatLocalId: Long) {
    val messageDao = dao as AiMessageDaoImpl
    val messages =
        w2i.g(messageDao.db, true, false, LongQueryBlock(messageDao, chatLocalId, 2)) as List<AiMessageEntity>
    val inProgress = messages.filter { it.receiveInProgress }
    dao.delete(inProgress)
    // Filtering the list read before the delete keeps the deleted rows out of the write.
    val updatedMessages = messages.filter { it.receiveInProgress.not() }
        .map { message -> message.copy(isSent = false) }
    w2i.g(messageDao.db, false, true, ListWriteBlock(messageDao, updatedMessages, 3))
}
