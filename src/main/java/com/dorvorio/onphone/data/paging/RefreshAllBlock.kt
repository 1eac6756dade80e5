/*
 * Reconciles local AI chats with the remote list. It deletes local chats that have no matching
 * remote chat. It then runs AiChatDaoQuery with entitiesToInsert and AiChatSyncDaoQuery with
 * entitiesToSave. Both entity lists arrive ready-made; remoteChats and localChats are used only to
 * choose what to delete.
 */
package com.dorvorio.onphone.data.paging

import com.dorvorio.onphone.data.database.model.AiChatEntity
import unnamed.AiChatDaoImpl
import unnamed.AiChatDaoQuery
import unnamed.AiChatSyncDaoImpl
import unnamed.AiChatSyncDaoQuery
import unnamed.RemoteAiChat
import unnamed.w2i

internal class RefreshAllBlock(
  private val owner: AiChatRemoteMediator,
  private val remoteChats: List<RemoteAiChat>,
  private val localChats: List<AiChatEntity>,
  private val entitiesToInsert: ArrayList<AiChatEntity>,
  private val entitiesToSave: ArrayList<AiChatEntity>,
) {
  suspend fun run() {
    val chatDao = owner.chatDao
    // A set of remote ids gives constant-time membership checks in the filter below.
    val remoteIds: Set<Long> = remoteChats.map { it.id }.toSet()
    // Local chats without a remote id, or whose remote id is not among the remote chats
    val unmatchedLocalChats =
      localChats.filter { localChat -> localChat.remoteId?.let { it in remoteIds } != true }

    // With remote ids {1, 2} and local remoteIds 1, 3 and null, the chats with 3 and null are
    // deleted. This deletion runs before the other two steps.
    chatDao.deleteChats(unmatchedLocalChats)
    val chatDaoImpl = chatDao as AiChatDaoImpl
    w2i.g(chatDaoImpl.database, false, true, AiChatDaoQuery(chatDaoImpl, entitiesToInsert, 1))
    val syncDaoImpl = owner.syncDao as AiChatSyncDaoImpl
    // The sync step runs after the chat step and casts syncDao to AiChatSyncDaoImpl, which throws
    // ClassCastException for any other implementation.
    w2i.g(syncDaoImpl.database, false, true, AiChatSyncDaoQuery(syncDaoImpl, 5, entitiesToSave))
  }
}
