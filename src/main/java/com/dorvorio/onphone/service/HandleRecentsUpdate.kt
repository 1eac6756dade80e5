/*
 * Parses a recents payload, saves the badge count for its from and to numbers, recounts message
 * badges, then signals the data manager's update channel; without a payload nothing happens.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.response.RecentsResponse

internal suspend fun VoiceFirebaseMessagingService.handleRecentsUpdate(data: Map<String, String>) {
    data["payloads"]?.let {
        val response = gson.fromJson(it, RecentsResponse::class.java)
        // Recents pass isSms = false, unlike message handlers.
        saveMessagesBadgeCountLazy.value.execute(response.from, response.to, isSms = false)
        badgeRepository.updateMessageBadgesCount()
        dataManagerLazy.value.updateChannel.send(Unit)
    }
}
