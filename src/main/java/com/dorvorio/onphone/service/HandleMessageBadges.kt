package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.response.RecentsResponse

/**
 * Handles a badge push: parse RecentsResponse, save the messages badge count, update the badge repository and signal the channel.
 */
internal suspend fun VoiceFirebaseMessagingService.handleMessageBadges(messageData: Map<String, String>) {
    // A push without "payloads" is dropped before any badge count is saved.
    val payloadStr = messageData.get("payloads") ?: return
    val recentsResponse = gson.fromJson(payloadStr, RecentsResponse::class.java)
    saveMessagesBadgeCount.execute(
        recentsResponse.from,
        recentsResponse.to,
        false
    )
    badgeRepository.updateMessageBadgesCount()
    // Sent only after both badge updates have been called.
    defaultFlagsHolder.updateChannel.send(Unit)
}
