package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult
import com.dorvorio.onphone.utils.extensions.toFileLabelRes

/**
 * Handles incoming message notifications.
 *
 * This handler processes new message data, saves it to the local database,
 * and updates the badge counts.
 *
 * @param data The data payload from the FCM message.
 * @param activeDialoguesNumber Number compared with the message's mate number; a match suppresses the notification.
 * @return A [MessageResult] indicating whether a notification should be shown.
 */
internal suspend fun VoiceFirebaseMessagingService.handleIncomingSms(
    data: Map<String, String>,
    activeDialoguesNumber: String
): MessageResult {
    // A missing payload means no notification and no updates, rather than a failure.
    val payload = data["payloads"]
        ?: return MessageResult(shouldShowNotification = false)
    val messageResponse = gson.fromJson(payload, MessageResponse::class.java)

    // A null or empty fileUrl leaves the text null; otherwise the text comes from the string
    // resource picked for that URL.
    val notificationMessage = messageResponse.fileUrl?.takeIf { it.isNotEmpty() }?.let {
        applicationContext.getString(it.toFileLabelRes())
    }

    // Storage and badge updates run before the suppression check, so they happen even when no
    // notification is shown.
    saveMessageLazy.value.execute(messageResponse)
    saveMessagesBadgeCountLazy.value.execute(
        messageResponse.fromNumber,
        messageResponse.toNumber,
        isSms = true
    )

    badgeRepository.updateMessageBadgesCount()
    // Suppressed only when the open dialogue's number equals the message's mate number.
    val shouldShowNotification =
        activeDialoguesNumber != messageResponse.getMateNumber()
    return MessageResult(shouldShowNotification, bodyText = notificationMessage)
}
