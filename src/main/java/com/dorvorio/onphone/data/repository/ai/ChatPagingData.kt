/*
 * Filters a page of chat history entries down to the speech type that the current filter selects,
 * then maps each kept entry to a ChatHistoryItem. The filter is read once for each call.
 */
package com.dorvorio.onphone.data.repository.ai

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.dorvorio.onphone.domain.model.ai.AiChatHistoryFilter
import com.dorvorio.onphone.domain.model.ai.GeneratedSpeechType
import unnamed.ChatHistoryEntry
import unnamed.ChatHistoryFilterSource

internal fun chatPagingData(
    repository: AiChatRepository,
    page: PagingData<ChatHistoryEntry>,
    filterSource: ChatHistoryFilterSource,
): PagingData<ChatHistoryItem> {
    val generatedSpeechType = filterSource.currentFilter().toGeneratedSpeechType()
    return page
        .filter { generatedSpeechType == null || it.speechType == generatedSpeechType.code }
        .map { repository.chatMapper.map(it) }
}

/**
 * Any filter other than these two yields null, which keeps every entry.
 */
private fun AiChatHistoryFilter.toGeneratedSpeechType(): GeneratedSpeechType? = when (this) {
    AiChatHistoryFilter.TEXT_TO_SPEECHES -> GeneratedSpeechType.TEXT_TO_SPEECH
    AiChatHistoryFilter.VOICE_CLONINGS -> GeneratedSpeechType.SPEECH_TO_SPEECH
    else -> null
}
