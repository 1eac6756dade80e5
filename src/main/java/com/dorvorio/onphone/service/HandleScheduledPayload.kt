package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.item.getFullNameOrNull
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult
import com.dorvorio.onphone.service.pushhandler.PushPayload
import com.dorvorio.onphone.utils.extensions.normalizeNumber

internal suspend fun VoiceFirebaseMessagingService.handleScheduledPayload(payloads: Map<String, String>): MessageResult {
    val payloadStr = payloads["payloads"]
        ?: return MessageResult(handled = false, notificationTitle = null, notificationSubtitle = null)
    val repository = appRepository
    val isAutoReplyEnabled = repository.preferences.isEnabled()
    // With the preference off, the push is left unhandled and no schedules change.
    if (!isAutoReplyEnabled) {
        return MessageResult(handled = false, notificationTitle = null, notificationSubtitle = null)
    }
    val payload = gson.fromJson(payloadStr, PushPayload::class.java)
    // The normalized number is used only for the contact lookup and the subtitle fallback, while
    // the schedule update takes the raw number.
    val toNumber = payload.toNumber.normalizeNumber()
    val contact = getContactFromNumber.findSafe(toNumber)
    val contactNumberName = contact?.getFullNameOrNull() ?: toNumber
    val scheduleMessages = getScheduledMessages
    scheduleMessages.update(
        payload.usedNumberId,
        SimplifiedPhoneNumber.simplifiedPhoneNumber(payload.toNumber)
    )
    // No title is produced, only the contact subtitle.
    return MessageResult(handled = true, notificationTitle = null, notificationSubtitle = contactNumberName)
}
