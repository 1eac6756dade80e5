/*
 * Handles a push saying that an auto-reply was sent. The JSON payload is parsed, and the message
 * it names is fetched by id and stored locally. Badge counts are then saved for its sender and
 * recipient and recomputed.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.model.AutoReplyMessageSentPayload
import com.dorvorio.onphone.domain.usecase.SaveMessage
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import com.google.gson.Gson

class AutoReplyMessageSentHandler(
    private val saveMessagesBadgeCount: SaveMessagesBadgeCount,
    private val badgeRepository: BadgeRepository,
    private val smsRepository: SmsRepository,
    private val saveMessage: SaveMessage,
    private val gson: Gson,
) : PayloadsHandler() {
    override suspend fun handlePayloads(payload: String): HandlerResult {

        val autoReplyMessageSentPayload = gson.fromJson(payload, AutoReplyMessageSentPayload::class.java)

        // Nothing here catches exceptions, so a malformed payload or a failed fetch propagates out
        // of handlePayloads before anything is saved.
        val message = smsRepository.getMessage(autoReplyMessageSentPayload.id)
            saveMessage.execute(message)
            saveMessagesBadgeCount.execute(
                autoReplyMessageSentPayload.from,
                autoReplyMessageSentPayload.to,
                true
            )
            badgeRepository.updateMessageBadgesCount()

        return HandlerResult(true)
    }
}
