/*
 * Fetches the messages for a number id and a counterpart number from the API, then saves the
 * returned result through the same repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.sms.IMessageRepository

class UpdateMessages(private val messagesRepository: IMessageRepository) {

    suspend fun execute(numberId: String, withNumber: String) {
        messagesRepository.getMessagesFromApi(numberId = numberId,
            withNumber = withNumber).let {
            messagesRepository.saveMessages(it)
        }
    }

}
