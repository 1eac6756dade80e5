/*
 * Handles an incoming text push. It parses the message and builds the notification title and
 * contact body, then fetches the full message by id. After that it refreshes scheduled messages if
 * enabled, saves the message, refreshes dialogues and recounts badges. It returns a notification
 * request carrying the title and the contact name.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber.Companion.simplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.item.fullNameOrNull
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult
import com.dorvorio.onphone.service.utils.MessageTextUtils

internal suspend fun VoiceFirebaseMessagingService.handleTextMessage(payloads: Map<String, String>): MessageResult {
    val pushPayload = payloads["payloads"]
        ?: return MessageResult(shouldShowNotification = false, titleText = null, bodyText = null)
    val messageResponse = gson.fromJson(pushPayload, MessageResponse::class.java)!!
    val messageBody = MessageTextUtils.getMessageTitle(messageResponse, applicationContext)
    // The body shows the contact's full name, or the raw number when none is found.
    val contactNumberName = getContactFromNumber.findSafe(messageResponse.toNumber)?.fullNameOrNull
        ?: messageResponse.toNumber
    val notificationTitle = applicationContext.getString(R.string.notification_sms_received, messageBody)
    val messageId = messageResponse.id.toInt()
    // The fetched details, not the push payload, supply the used number and recipient for the
    // scheduled update, the save and the dialogue refresh.
    val messageDetails = smsRepository.getMessage(messageId)
    // Update scheduled messages
    val autoReplyEnabled = appRepository.settings.isScheduledMessagesEnabled()
    if (autoReplyEnabled) {
        val scheduleMessages = getScheduledMessages
        scheduleMessages.update(
            messageDetails.usedNumberId,
            messageDetails.toNumber.simplifiedPhoneNumber().value
        )
    }
    saveMessage.execute(messageDetails)

    // Refresh the dialogues of the used number
    getDialogues.update(messageDetails.usedNumberId)

    // Update badge count
    badgeRepository.updateMessageBadgesCount()

    return MessageResult(
        shouldShowNotification = true,
        titleText = notificationTitle,
        bodyText = contactNumberName
    )
}
