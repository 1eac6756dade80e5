/*
 * Finds the chat with the given id, maps it with the timestamp and saves it; a missing chat throws
 * IllegalArgumentException.
 */
package com.dorvorio.onphone.data.repository.ai

internal suspend fun updateChatLastMessageTime(
    allChats: List<ChatEntity>,
    repository: AiChatRepository,
    timestamp: Long,
    chatId: Long
) {
    val chat =
        requireNotNull(
            allChats.find { it.id == chatId }?.let {
              repository.lastMessageMapper.map(it, timestamp)
            }
        )
    repository.chatHistoryDao.updateChat(chat)
}
