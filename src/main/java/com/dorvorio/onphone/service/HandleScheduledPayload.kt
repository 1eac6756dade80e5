/*
 * Handles a scheduled-message push. When the setting is on, it refreshes the scheduled messages
 * for the payload's used number and recipient, then returns a notification whose body names the
 * recipient.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber.Companion.simplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.item.fullNameOrNull
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult
import com.dorvorio.onphone.service.pushhandler.PushPayload
import com.dorvorio.onphone.utils.extensions.normalizeNumber

internal suspend fun VoiceFirebaseMessagingService.handleScheduledPayload(payloads: Map<String, String>): MessageResult {
    val payloadStr = payloads["payloads"]
        ?: return MessageResult(shouldShowNotification = false, titleText = null, bodyText = null)
    val repository = appRepository
    val isAutoReplyEnabled = repository.settings.isScheduledMessagesEnabled()
    if (!isAutoReplyEnabled) {
        // With no payload, or with the setting off, no notification is shown and nothing is
        // refreshed.
        return MessageResult(shouldShowNotification = false, titleText = null, bodyText = null)
    }
    val payload = gson.fromJson(payloadStr, PushPayload::class.java)
    val toNumber = payload.toNumber.normalizeNumber()
    val contact = getContactFromNumber.findSafe(toNumber)
    // Falls back to the normalized number when no contact or full name is found.
    val contactNumberName = contact?.fullNameOrNull ?: toNumber
    val scheduleMessages = getScheduledMessages
    scheduleMessages.update(
        payload.usedNumberId,
        payload.toNumber.simplifiedPhoneNumber().value
    )
    return MessageResult(shouldShowNotification = true, titleText = null, bodyText = contactNumberName)
}
