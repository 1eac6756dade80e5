/*
 * Passes on the repository's paged message flow for the given numberId and withNumber pair
 * unchanged; paging and loading happen in that flow.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import kotlinx.coroutines.flow.Flow

class GetMessages(
    private val messagesRepository: IMessageRepository
) {
    fun execute(numberId: String, withNumber: String): Flow<PagingData<MessageResponse>> {
        return messagesRepository.getMessages(numberId, withNumber)
    }
}
