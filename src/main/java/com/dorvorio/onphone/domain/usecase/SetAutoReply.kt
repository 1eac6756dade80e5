/*
 * Manages auto-reply texts and which text a user number uses for calls or messages, delegating
 * each change to the repository held by the base class. Every method that changes data calls
 * updateNumbers() after its repository call returns; getAutoReplyTexts only reads and skips it.
 * Selecting a reply text sends a partial UserNumberRequest through updateNumber for the given
 * number id.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.model.request.AutoReplyTextRequest
import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.model.response.AutoReplyTextsResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class SetAutoReply(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    suspend fun createUserAutoReplyTexts(request: AutoReplyTextRequest) {
        repo.createAutoReplyTexts(request)
        updateNumbers()
    }

    /**
     * Text ids are Int here and in the select methods but String in the delete methods, so callers
     * must pass the matching type.
     */
    suspend fun updateAutoReplyTexts(id: Int, request: AutoReplyTextRequest) {
        repo.updateAutoReplyTexts(id, request)
        updateNumbers()
    }

    suspend fun deleteAutoReplyTexts(id: String) {
        repo.deleteAutoReplyTexts(id)
        updateNumbers()
    }

    suspend fun deleteUserAutoReply(id: String, autoReplyType: AutoReplyType) {
        repo.deleteUserAutoReply(id, autoReplyType)
        updateNumbers()
    }

    suspend fun getAutoReplyTexts(): List<AutoReplyTextsResponse> = repo.getAutoReplyTexts()

    suspend fun selectAutoReplyCall(numberId: String, callsAutoReplyTextId: Int) {
        // Only callsAutoReplyTextId is set; the other request fields keep their constructor defaults.
        val request = UserNumberRequest(
            callsAutoReplyTextId = callsAutoReplyTextId
        )
        // If updateNumber throws, the updateNumbers call below never runs.
        repo.updateNumber(numberId, request)
        updateNumbers()
    }

    suspend fun selectAutoReplyMessage(numberId: String, messagesAutoReplyTextId: Int) {
        // Only messagesAutoReplyTextId is set, mirroring selectAutoReplyCall for messages.
        val request = UserNumberRequest(
            messagesAutoReplyTextId = messagesAutoReplyTextId
        )
        repo.updateNumber(numberId, request)
        updateNumbers()
    }
}
