/*
 * Loads the chat for the view model. For the ONPHONE_HELPER type it first shows the chat already
 * known locally, then syncs chats of that type and loads again with the id found after the sync.
 */
package com.dorvorio.onphone.viewmodel.ai

import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.domain.model.ai.AiChatInputType
import com.dorvorio.onphone.domain.model.ai.AiChatType

suspend fun AiChatViewModel.initAiAssistantChat(
    clearMessages: Boolean,
    isNew: Boolean
) {
    val params = createParams
    if (params == null || params.type == AiChatInputType.ONPHONE_HELPER) {
        val chatId = (chatUseCase.repository as AiChatRepository).getChatIdByType(AiChatType.ONPHONE_HELPER.code)
        // The first load passes true as its last argument and the second load passes false. Both
        // get the same clearMessages and isNew flags.
        loadChat(chatId, clearMessages, isNew, true)

        // If the sync fails, the error goes to handleError and the second load still runs, looking
        // up the id again.
        try {
            (chatUseCase.repository as AiChatRepository).syncChatsByType(AiChatType.ONPHONE_HELPER.code)
        } catch (e: Throwable) {
            handleError(e)
        }

        val syncedChatId = (chatUseCase.repository as AiChatRepository).getChatIdByType(AiChatType.ONPHONE_HELPER.code)
        loadChat(syncedChatId, clearMessages, isNew, false)

    } else {
        // Other chat types load once, with a null chat id and no sync.
        loadChat(null, clearMessages, isNew, false)
    }
}
