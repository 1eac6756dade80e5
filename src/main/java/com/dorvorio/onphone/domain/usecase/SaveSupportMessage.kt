/*
 * Persists one support message by wrapping it in a single-element list for the repository's batch
 * save method.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository

class SaveSupportMessage(private val repo: ISupportMessagesRepository) {
    suspend operator fun invoke(message: SupportMessageResponse) {
        repo.saveSupportMessages(listOf(message))
    }
}
