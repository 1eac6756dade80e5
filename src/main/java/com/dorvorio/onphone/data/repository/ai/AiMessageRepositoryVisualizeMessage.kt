/*
 * Asks the API to visualize one answer and stores the returned image link on that message. The
 * stored message is first updated with EntityUpdateLambda(9). After a response it is updated with
 * the link. On any failure it is updated with EntityUpdateLambda(10), and the error is logged and
 * rethrown.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import unnamed.AiChatMessage
import unnamed.AiMessageDaoImpl
import unnamed.AppLogger
import unnamed.EntityTextUpdateLambda
import unnamed.EntityUpdateLambda
import unnamed.UpdateTransactionBlock
import unnamed.w2i

internal suspend fun AiMessageRepositoryImpl.visualizeMessage(params: AiChatMessage.Answer): String {
    // This throws before any update if the answer has no remote id.
    val messageId = requireNotNull(params.remoteId)
    val messageDao = dao as AiMessageDaoImpl
    try {
        w2i.f(messageDao.db, UpdateTransactionBlock(messageDao, messageId, EntityUpdateLambda(9), 2))

        val response = api.visualizeMessage(messageId)
        // A missing response body becomes UnknownNetworkErrorException, so it takes the same
        // failure path below.
        val imageLink = (response.body ?: throw UnknownNetworkErrorException()).imageLink
        w2i.f(messageDao.db, UpdateTransactionBlock(messageDao, messageId, EntityTextUpdateLambda(imageLink, 2), 2))
        return imageLink
    } catch (e: Throwable) {
        AppLogger.error(e)
        w2i.f(messageDao.db, UpdateTransactionBlock(messageDao, messageId, EntityUpdateLambda(10), 2))
        throw e
    }
}
