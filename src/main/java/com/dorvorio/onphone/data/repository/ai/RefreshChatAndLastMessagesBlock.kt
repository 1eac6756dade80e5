/*
 * Loads the chat list from the chat service, then updates one chat's last-message time inside a
 * single Room transaction.
 */
package com.dorvorio.onphone.data.repository.ai

import androidx.room.withTransaction

internal suspend fun refreshChatAndLastMessagesBlock(
  repository: AiChatRepository,
  timestamp: Long,
  chatId: Long,
) {
  val allChats = requireNotNull(repository.chatService.getChats(null).data)
  val db = repository.database

  db.withTransaction {
    updateChatLastMessageTime(allChats, repository, timestamp, chatId)
  }
}
