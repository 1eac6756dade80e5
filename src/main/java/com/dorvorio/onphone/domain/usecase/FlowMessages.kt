/*
 * Streams messages for a number id and a counterpart number, returning the message repository's
 * Flow as is, without filtering or mapping.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import kotlinx.coroutines.flow.Flow

class FlowMessages(private val messagesRepository: IMessageRepository) {

    fun execute(numberId: String, withNumber: String): Flow<List<MessageResponse>> =
        messagesRepository.flowMessages(numberId, withNumber)

}
