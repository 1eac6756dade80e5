/*
 * Thin facade over the support messages repository: flow streams the stored messages, update
 * fetches messages from the API and saves them, and the three send overloads forward text, a file,
 * or both.
 */
package com.dorvorio.onphone.domain.usecase

import android.net.Uri
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import kotlinx.coroutines.flow.Flow

class SupportChat(private val repo: ISupportMessagesRepository) {
    fun flow(): Flow<List<SupportMessageResponse>> = repo.flowSupportMessages()

    suspend fun send(message: String) = repo.sendSupportMessage(message = message)

    /**
     * The API fetch runs first and its result goes straight to save, so if the fetch throws
     * nothing is saved.
     */
    suspend fun update() = repo.saveSupportMessages(repo.getSupportMessagesFromApi())

    suspend fun send(file: Uri?, mediaType: MediaFileType) =
        repo.sendSupportMessage(file = file, mediaType = mediaType)

    suspend fun send(message: String, file: Uri?, mediaType: MediaFileType) =
        repo.sendSupportMessage(message = message, file = file, mediaType = mediaType)
}
