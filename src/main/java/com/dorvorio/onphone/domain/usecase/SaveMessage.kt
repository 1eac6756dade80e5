/*
 * Passes a message response to the message repository for saving, with no checks or changes of its
 * own.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository

class SaveMessage(
    private val messagesRepository: IMessageRepository
) {
    suspend fun execute(messageResponse: MessageResponse) {
        messagesRepository.saveMessage(messageResponse)
    }
}
