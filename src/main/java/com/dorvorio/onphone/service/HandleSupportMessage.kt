/*
 * Saves a parsed support message payload, then saves the badge count with the fixed "support"
 * value as both from and to number.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.response.SupportMessageResponse

internal suspend fun VoiceFirebaseMessagingService.handleSupportMessage(data: Map<String, String>) {
    data["payloads"]?.let {
        val response = gsonLazy.value.fromJson(it, SupportMessageResponse::class.java)
        saveSupportMessageLazy.value.invoke(response)
        saveMessagesBadgeCountLazy.value.execute("support", "support", isSms = true)
    }
}
