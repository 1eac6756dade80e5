package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.AutoReplyMessageSentPayload
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult

internal suspend fun VoiceFirebaseMessagingService.handleAutoReplySent(payloads: Map<String, String>): MessageResult {
    // A missing payload is still reported handled, with no notification text.
    val pushPayload = payloads["payloads"]
        ?: return MessageResult(handled = true, notificationTitle = null, notificationSubtitle = null)
    val autoReplyPayload = gson.fromJson(pushPayload, AutoReplyMessageSentPayload::class.java)
    val messageResponse = smsRepository.getMessage(autoReplyPayload.id)
    saveMessage.execute(messageResponse)
    // The stored badge count and the repository badge are updated for the same number pair.
    saveMessagesBadgeCount.execute(autoReplyPayload.from, autoReplyPayload.to, true)
    badgeRepository.updateBadge(autoReplyPayload.from, autoReplyPayload.to, true)
    return MessageResult(handled = true, notificationTitle = null, notificationSubtitle = null)
}
