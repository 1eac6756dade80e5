/*
 * Processes a push saying that a delayed message was sent. The message is fetched by id, and the
 * local scheduled messages, dialogues and badges are refreshed on the IO dispatcher. A result is
 * then built that carries notification text plus a title: the recipient's contact name, or else
 * the number. Failures during the local refresh are logged rather than thrown, so the result is
 * still returned.
 */
package com.dorvorio.onphone.service.pushhandler

import android.content.Context

import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber.Companion.simplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.item.fullNameOrNull
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetScheduledMessages
import com.dorvorio.onphone.domain.usecase.SaveMessage
import com.dorvorio.onphone.service.utils.MessageTextUtils
import com.dorvorio.onphone.utils.extensions.simplify
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class DelayedMessageSentHandler(
    private val applicationContext: Context,
    private val smsRepository: SmsRepository,
    private val saveMessage: SaveMessage,
    private val getDialogues: GetDialogues,
    private val badgeRepository: BadgeRepository,
    private val gson: Gson,
    private val appRepository: AppRepository,
    private val getScheduledMessages: GetScheduledMessages,
    private val getContactNameFromNumber: GetContactFromNumber,
) : PayloadsHandler(HandlerResult(false)) {

    /**
     * The payload id is converted to Int before the repository lookup, and parsing or lookup
     * errors are not caught here.
     */
    override suspend fun handlePayloads(payload: String) = withContext(Dispatchers.Default) {
        val id = gson.fromJson(payload, MessageIdPayload::class.java).id.toInt()
        val message = smsRepository.getMessage(id)
        val notificationMessage = MessageTextUtils.getMessageTitle(message, applicationContext)

        withContext(Dispatchers.IO) {
            try {
                // Scheduled messages are refreshed only when the setting is on, keyed by the used
                // number id and the simplified recipient number.
                if (appRepository.settings.isScheduledMessagesEnabled()) {
                    getScheduledMessages.update(message.usedNumberId, message.toNumber.simplifiedPhoneNumber().value)
                }
                saveMessage.execute(message)
                getDialogues.update(message.usedNumberId)
                badgeRepository.updateMessageBadgesCount()
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }

        // The simplified number serves both as the contact lookup key and as the fallback title.
        val number = simplify(message.toNumber)

        val contact = getContactNameFromNumber.findSafe(number)
        // Falls back to the number when the contact has no name
        HandlerResult(true, applicationContext.getString(R.string.error_code_invalid, notificationMessage), contact?.fullNameOrNull ?: number)
    }
}
