/*
 * Wraps the scheduled-message repository. Update and delete pass straight through. Sending now
 * runs on the IO dispatcher and turns send failures into domain errors. After a successful send it
 * refreshes the messages for the sender's number id and the recipient's number.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred

import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class ScheduledSms(
    private val messagesRepository: IScheduledMessageRepository,
    private val updateMessages: UpdateMessages,
) {

    suspend fun update(msg: ScheduledMessageModel) = messagesRepository.update(msg)

    suspend fun delete(messageId: String) = messagesRepository.delete(messageId)
    suspend fun sendNow(msg: ScheduledMessageModel) = withContext(Dispatchers.IO) {
        try {
            messagesRepository.sendNow(msg.id)
        } catch (ex: Exception) {
            // transformSendMessageException always throws, so a failed send never reaches the
            // refresh below.
            ex.transformSendMessageException()
        }
        updateMessages.execute(msg.phoneNumberId, msg.receiverPhoneNumber.value)
    }
}
