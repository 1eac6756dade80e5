/*
 * Handles the push for an incoming SMS that cannot be received. It reads the message id and number
 * fields from the JSON payload, fetches and saves that message, and refreshes the dialogues for
 * the payload's number id. It then records an SMS badge count for the from/to pair and recounts
 * message badges. The calls run in sequence in the caller's coroutine context, with no dispatcher
 * switch. The same destination is used both for the returned result and for the fallback passed to
 * PayloadsHandler.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.model.IncomingSmsCannotBeReceivedPayload
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.SaveMessage
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import com.google.gson.Gson

class IncomingSmsCannotBeReceivedHandler(
    private val saveMessagesBadgeCount: SaveMessagesBadgeCount,
    private val badgeRepository: BadgeRepository,
    private val getDialogues: GetDialogues,
    private val smsRepository: SmsRepository,
    private val saveMessage: SaveMessage,
    private val gson: Gson,
) : PayloadsHandler(
    fallbackResult = HandlerResult(
        handled = true,
        destination = "onphone.incoming-sms-cannot-be-received",
    ),
) {
    override suspend fun handlePayloads(payload: String): HandlerResult? {
        // Malformed JSON makes Gson throw JsonSyntaxException, which propagates out of this method
        // before anything is saved.
        val payloadObject =
            gson.fromJson(payload, IncomingSmsCannotBeReceivedPayload::class.java)
        val messageId = payloadObject.messageId
        // The payload carries only the id, so the full message is fetched from smsRepository
        // before saveMessage stores it.
        saveMessage.execute(smsRepository.getMessage(messageId))
        getDialogues.update(payloadObject.numberId)
        // The badge is counted as an SMS, as the incoming SMS handler does.
        saveMessagesBadgeCount.execute(
            fromNumber = payloadObject.fromNumber,
            toNumber = payloadObject.toNumber,
            isSms = true,
        )
        // Runs after the count for this from/to pair is saved, so the recount includes it.
        badgeRepository.updateMessageBadgesCount()
        return HandlerResult(
            handled = true,
            destination = "onphone.incoming-sms-cannot-be-received",
        )
    }
}
