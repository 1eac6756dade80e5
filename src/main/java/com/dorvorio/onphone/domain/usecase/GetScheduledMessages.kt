/*
 * Pairs a paged flow of scheduled messages for one number and receiver with an update call that
 * refreshes the repository cache for the same pair.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class GetScheduledMessages(
    private val messagesRepository: IScheduledMessageRepository
) {

    fun execute(
        phoneNumberId: String,
        receiverPhoneNumber: String
    ): Flow<PagingData<ScheduledMessageModel>> {
        return messagesRepository.getScheduledMessages(phoneNumberId, receiverPhoneNumber)
    }

    suspend fun update(
        phoneNumberId: String,
        receiverPhoneNumber: String,
        lastMessageCreatedAt: Int? = null,
    ) {
        // Failures from refreshCache are logged with Timber and not rethrown, so update returns
        // normally even when the refresh fails.
        runCatching {
            messagesRepository.refreshCache(
                phoneNumberId,
                receiverPhoneNumber,
                lastMessageCreatedAt
            )
        }.onFailure {
            Timber.e(it)
        }
    }
}
