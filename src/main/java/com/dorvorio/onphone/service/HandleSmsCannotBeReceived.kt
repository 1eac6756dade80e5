/*
 * For a message that could not be received, fetches it by id from the SMS repository, saves it,
 * updates dialogues for the payload's number id, then saves and recounts badges.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.IncomingSmsCannotBeReceivedPayload
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService.MessageResult

internal suspend fun VoiceFirebaseMessagingService.handleSmsCannotBeReceived(data: Map<String, String>): MessageResult {
    data["payloads"]?.let {
        val payload = gson.fromJson(it, IncomingSmsCannotBeReceivedPayload::class.java)
        val message = smsRepositoryLazy.value.getMessage(payload.messageId)
        saveMessageLazy.value.execute(message)
        getDialoguesLazy.value.update(payload.numberId)
        saveMessagesBadgeCountLazy.value.execute(
            payload.fromNumber,
            payload.toNumber,
            isSms = true
        )
        badgeRepository.updateMessageBadgesCount()
    }
    // Shows a notification even when the payload is absent and nothing was fetched or saved.
    return MessageResult(true)
}
