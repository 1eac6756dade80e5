/*
 * Removes the chat from the chat store when a remote id exists, then deletes local history by
 * local id.
 */
package com.dorvorio.onphone.data.repository.ai

import unnamed.ChatHistory

internal suspend fun deleteChat(params: ChatHistory.DeleteChatParams, repository: AiChatRepository) {
    params.remoteId()?.let { repository.chatStore.remove(it) }
    repository.chatHistoryDao.deleteByLocalId(params.localId())
}
