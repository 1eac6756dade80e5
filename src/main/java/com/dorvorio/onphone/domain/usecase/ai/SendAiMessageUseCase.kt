/*
 * Runs one chat send as a cold flow, so nothing happens until it is collected, and each collection
 * repeats the whole sequence. It first emits a loading placeholder, then the chat's local id, then
 * relays the repository's error events. Three exception types become failure events, and any other
 * exception reaches the collector.
 */
package com.dorvorio.onphone.domain.usecase.ai

import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.domain.model.error.CommonError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.ChatError
import unnamed.ChatIdReceived
import unnamed.ChatOptions
import unnamed.ErrorChanged
import unnamed.GoProRequired
import unnamed.LoadingItemAdded
import unnamed.MessageConfig
import unnamed.MessageInput
import unnamed.RemoteFailure
import unnamed.SendFailure
import unnamed.SendMessageEvent

/**
 * Sends one chat message and reports its course: the awaited answer, the chat it went to, and how
 * it failed. A 403 means the feature needs a subscription; a 400 or an error event carries a code.
 */
class SendAiMessageUseCase(val repository: AiChatRepository) {

    fun execute(input: MessageInput, options: ChatOptions, config: MessageConfig): Flow<SendMessageEvent> = flow {
        emit(LoadingItemAdded)
        // With no local id, a chat is created first, titled with the first 40 characters of the
        // text. A 100-character message gives a 40-character title, and a shorter one is used
        // whole.
        val chatLocalId = options.chatLocalId
            ?: repository.createChat(input.text.take(TITLE_LENGTH), options.model, config.type)
        emit(ChatIdReceived(chatLocalId))
        try {
            // Only events typed "error" are re-emitted; the others are consumed here. An error
            // event with no code reports an empty code.
            repository.send(chatLocalId, input, options.model, config).collect { event ->
                if (event.type == "error") emit(RemoteFailure(event.code.orEmpty(), IllegalStateException(event.code)))
            }
        } catch (e: ForbiddenException) {
            emit(ErrorChanged(ChatError(null)))
            emit(GoProRequired)
        } catch (e: BadRequestException) {
            // A 400 whose body is not a CommonError, or that has no error code, falls back to a
            // plain SendFailure.
            val code = (e.errorBody as? CommonError)?.error
            emit(if (code != null) RemoteFailure(code, e) else SendFailure(e))
        } catch (e: java.io.IOException) {
            emit(SendFailure(e))
        }
    }

    private companion object {
        const val TITLE_LENGTH = 40
    }
}
