/*
 * Runs markMessagesNotSentInner for the chat inside z1i.d over the repository database.
 */
package com.dorvorio.onphone.data.repository.ai

import unnamed.z1i

internal suspend fun AiMessageRepositoryImpl.markMessagesNotSent(chatLocalId: Long) {
    z1i.d(database) {
        markMessagesNotSentInner(chatLocalId)
    }
}
