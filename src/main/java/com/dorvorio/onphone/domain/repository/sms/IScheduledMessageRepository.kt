/*
 * Declares scheduled message storage: a paged flow for each phone number id and receiver pair,
 * cache refresh, saving a response, and sending, deleting or updating by message.
 */
package com.dorvorio.onphone.domain.repository.sms

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.model.response.ScheduledMessageResponse
import kotlinx.coroutines.flow.Flow

interface IScheduledMessageRepository {
    fun getScheduledMessages(
        phoneNumberId: String,
        receiverPhoneNumber: String
    ): Flow<PagingData<ScheduledMessageModel>>

    /**
     * lastMessageCreatedAt is nullable, so callers can refresh without passing a last creation
     * value.
     */
    suspend fun refreshCache(
        phoneNumberId: String,
        receiverPhoneNumber: String,
        lastMessageCreatedAt: Int?
    )

    /**
     * Unlike the other writes, save is not suspend and runs on the caller's thread.
     */
    fun save(dto: ScheduledMessageResponse)

    suspend fun sendNow(messageId: String)

    suspend fun delete(messageId: String)

    suspend fun update(msg: ScheduledMessageModel)
}
