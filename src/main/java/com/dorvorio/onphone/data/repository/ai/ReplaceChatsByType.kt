/*
 * Deletes the given chats, then inserts the replacements; an empty insert list skips the insert.
 */
package com.dorvorio.onphone.data.repository.ai

internal suspend fun replaceChatsByType(
  repository: AiChatRepository,
  chatsToDelete: ArrayList<ChatEntity>,
  chatsToInsert: ArrayList<ChatEntity>,
) {
  val dao = repository.chatHistoryDao

  dao.deleteChats(chatsToDelete)

  if (chatsToInsert.isNotEmpty()) {
    dao.insertChats(chatsToInsert)
  }
}
