package com.dorvorio.onphone.service

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.item.getFullNameOrNull
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult
import com.dorvorio.onphone.service.utils.MessageTextUtils

internal suspend fun VoiceFirebaseMessagingService.handleTextMessage(payloads: Map<String, String>): MessageResult {
    // Without a "payloads" entry the push is reported unhandled and nothing is stored.
    val pushPayload = payloads["payloads"]
        ?: return MessageResult(handled = false, notificationTitle = null, notificationSubtitle = null)
    val messageResponse = gson.fromJson(pushPayload, MessageResponse::class.java)!!
    val messageBody = MessageTextUtils.buildText(messageResponse, applicationContext)
    // The subtitle falls back to the raw number when no contact name is found.
    val contactNumberName = getContactFromNumber.findSafe(messageResponse.toNumber)?.getFullNameOrNull()
        ?: messageResponse.toNumber
    val notificationTitle = applicationContext.getString(R.string.notification_sms_received, messageBody)
    val messageId = messageResponse.id.toInt()
    // The saved message is re-fetched by id; push fields only feed the notification.
    val messageDetails = smsRepository.getMessage(messageId)
    // Update scheduled messages
    val autoReplyEnabled = appRepository.preferences.isEnabled()
    // Scheduled messages for this conversation are refreshed only while the preference is enabled.
    if (autoReplyEnabled) {
        val scheduleMessages = getScheduledMessages
        scheduleMessages.update(
            messageDetails.usedNumberId,
            SimplifiedPhoneNumber.simplifiedPhoneNumber(messageDetails.toNumber)
        )
    }
    saveMessage.execute(messageDetails)

    // Refresh the dialogues of the used number
    getDialogues.update(messageDetails.usedNumberId)

    // Update badge count
    badgeRepository.updateBadge(
        messageDetails.fromNumber,
        messageDetails.toNumber,
        true
    )

    return MessageResult(
        handled = true,
        notificationTitle = notificationTitle,
        notificationSubtitle = contactNumberName
    )
}
