package com.dorvorio.onphone.data.repository.ai

/**
 * Clears [session], then deletes all stored chats and all stored messages.
 */
internal suspend fun AiChatRepository.clearAllChats() {
    // The session is cleared before the stored rows are deleted.
    session.clearChats()
    chatHistoryDao.deleteAll()
    // Messages are deleted separately from their chats, after them.
    messageDao.deleteAll()
}
