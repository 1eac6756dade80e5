package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository

class GetLastSupportMessage(private val repo: ISupportMessagesRepository) {
    /**
     * Null from the repository is returned as is.
     */
    suspend operator fun invoke(): SupportMessageResponse? {
        return repo.getLastMessage()
    }
}
