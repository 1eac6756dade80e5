/*
 * Writes one page of remote AI messages for AiMessageRemoteMediator. On a REFRESH load it first
 * runs a LongQueryBlock keyed by messageId through w2i.g. It then maps every remote message to an
 * entity and runs AiMessageDaoQuery with those entities. Both steps cast messageDao to
 * AiMessageDaoImpl, which throws ClassCastException for any other implementation.
 */
package com.dorvorio.onphone.data.paging

import unnamed.AiMessageDaoImpl
import unnamed.AiMessageDaoQuery
import unnamed.AiMessageMapper
import unnamed.LongQueryBlock
import unnamed.RemoteAiMessage
import unnamed.tk7
import unnamed.w2i

internal class AiMessageRemoteMediatorLoadBlock(
  private val owner: AiMessageRemoteMediator,
  private val loadType: tk7,
  private val messageId: Long?,
  private val messages: List<RemoteAiMessage>,
) {
  suspend fun run() {
    val messageDao = owner.messageDao
    // Only REFRESH loads run this extra step. For them messageId must be non-null, or the !!
    // throws.
    if (loadType == tk7.REFRESH) {
      val longValue = messageId!!
      w2i.g((messageDao as AiMessageDaoImpl).database, false, true, LongQueryBlock(longValue, 3))
    }

    // Insert the new messages into the database.
    val entities =
      messages.map { remoteMessage ->
        AiMessageMapper.toEntity(owner.mappingContext, remoteMessage, messageId, owner.userContext)
      }
    val messageDaoImpl = messageDao as AiMessageDaoImpl
    w2i.g(messageDaoImpl.database, false, true, AiMessageDaoQuery(messageDaoImpl, entities, 1))
  }
}
