/*
 * Handles an auto-reply push by parsing its JSON payload, fetching and saving the full message,
 * and then updating badges. It asks for a notification with no title or body text.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.AutoReplyMessageSentPayload
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult

internal suspend fun VoiceFirebaseMessagingService.handleAutoReplySent(payloads: Map<String, String>): MessageResult {
    val pushPayload = payloads["payloads"]
        ?: return MessageResult(shouldShowNotification = true, titleText = null, bodyText = null)
    val autoReplyPayload = gson.fromJson(pushPayload, AutoReplyMessageSentPayload::class.java)
    val messageResponse = smsRepository.getMessage(autoReplyPayload.id)
    saveMessage.execute(messageResponse)
    // The badge count of the number pair is raised, then the badges are read again.
    saveMessagesBadgeCount.execute(autoReplyPayload.from, autoReplyPayload.to, true)
    badgeRepository.updateMessageBadgesCount()
    // A notification is requested on every path, even when the payload is missing.
    return MessageResult(shouldShowNotification = true, titleText = null, bodyText = null)
}
