package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLastSupportMessage(private val repo: ISupportMessagesRepository) {
    /**
     * Null from the repository is returned as is.
     */
    suspend operator fun invoke(): SupportMessageResponse? {
        return repo.getLastMessage()
    }

    /** The newest support message, again on each change of the support chat; null while it is empty. */
    fun flow(): Flow<SupportMessageResponse?> =
        repo.flowSupportMessages().map { messages -> messages.maxByOrNull { it.createdAt } }
}
